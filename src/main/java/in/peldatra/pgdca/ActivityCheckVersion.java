/*
 * Shows the activity_check_version layout and nothing more; it holds no state or logic of its own.
 */
package in.peldatra.pgdca;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class ActivityCheckVersion extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_version);
    }
}
