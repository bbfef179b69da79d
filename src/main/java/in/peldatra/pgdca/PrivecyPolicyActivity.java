package in.peldatra.pgdca;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the app's privacy policy (the privacy_policy string).
 */
public class PrivecyPolicyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout shows the privacy_policy string; nothing else needs setting up.
        setContentView(R.layout.activity_privecy_policy);
    }
}
