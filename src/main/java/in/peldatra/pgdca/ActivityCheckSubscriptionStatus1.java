/*
 * Delegates the subscription refresh to IsSubscriptionAvailable.ActivateSubscription, passing the
 * subscriptionData preferences, the signed-in user's email and the database root. It then finishes
 * and opens the dashboard.
 */
package in.peldatra.pgdca;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;

public class ActivityCheckSubscriptionStatus1 extends AppCompatActivity {
    private FirebaseDatabase dbInstance;
    private String database_root;
    private String SubscriptionActivated;
    private String SubscriptionActivatedId;
    private String SubscribedCourses;
    private String subStatus;
    private FirebaseUser user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_subscription_status);

        // The user is dereferenced below without a null check, so a signed-in user is required.
        user = FirebaseAuth.getInstance().getCurrentUser();
        database_root = getString(R.string.database_root);

        SharedPreferences pref = getSharedPreferences("subscriptionData", Context.MODE_PRIVATE);
        IsSubscriptionAvailable isSubscriptionAvailable=new IsSubscriptionAvailable();
        // Concatenating with an empty string passes the text null instead of a null reference when
        // the user has no email.
        isSubscriptionAvailable.ActivateSubscription(pref,""+user.getEmail(),database_root);

        Intent i=new Intent(ActivityCheckSubscriptionStatus1.this,NewDashBoardActivity.class);
        // finish runs before startActivity, so this screen is not kept on the back stack behind
        // the dashboard.
        finish();
        startActivity(i);
    }
}
