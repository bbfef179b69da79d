/*
 * The launcher first hides the action bar, then stops with a message if there is no network.
 * Otherwise it makes sure some Firebase user is signed in before moving on. An existing session
 * goes straight to openApp. With no session, an anonymous sign-in runs first, and openApp follows
 * only if it succeeds; on failure the error text stays on screen.
 */
package in.peldatra.pgdca;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

/**
 * The launcher: a visitor without an account is signed in as a guest (anonymously), then the app
 * opens through the subscription check, which goes on to the dashboard.
 */
public class NewSplashScreen extends AppCompatActivity {
    private TextView tvSplashMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_splash_screen);
        tvSplashMessage = findViewById(R.id.tvSplashMessage);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // With no network nothing else runs and the screen keeps the message, so the user has to
        // reopen the app.
        if (!new SubratSir(this).isNetworkAvailable()) {
            tvSplashMessage.setText("No internet connection!\nPlease connect to the internet and open the app again.");
            return;
        }
        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        if (mAuth.getCurrentUser() == null) {
            // Passing this activity makes the listener activity-scoped, so the callback is dropped
            // if the activity stops before sign-in completes.
            mAuth.signInAnonymously().addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                @Override
                public void onComplete(@NonNull Task<AuthResult> task) {
                    if (task.isSuccessful()) {
                        openApp();
                    } else {
                        tvSplashMessage.setText("Unable to start! Please try again later.");
                    }
                }
            });
        } else {
            openApp();
        }
    }

    private void openApp() {
        Intent i = new Intent(NewSplashScreen.this, ActivityCheckSubscriptionStatus1.class);
        // finish runs before startActivity so the splash leaves the back stack; Back from the next
        // screen does not come back here.
        finish();
        startActivity(i);
    }
}
