/*
 * Refreshes the cached subscription flag in the subscriptionData preferences from the realtime
 * database, then hands over to the dashboard. The first listener scans appdetails/subscriptions
 * for an entry whose email matches the signed-in user and whose active value contains Y. If it
 * finds one, it records Y in subStatus. The second, one-shot listener reads the user's myusers
 * node. It writes SubscriptionActivated as Yes only when the node's SubscriptionActivatedId equals
 * the cached id and subStatus is Y. Otherwise it writes No and clears SubscribedCourses. onCreate
 * only registers both listeners and starts the dashboard straight after, without waiting for
 * either callback.
 */
package in.peldatra.pgdca;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class ActivityCheckSubscriptionStatus extends AppCompatActivity {
    private FirebaseDatabase dbInstance;
    private String database_root;
    private String SubscriptionActivated;
    /**
     * Becomes Y once the subscriptions scan finds an active entry for this user. It starts as N,
     * and the scan never sets it back to N.
     */
    private String subStatus;
    /**
     * Id cached in preferences by an earlier check. The server's id must equal it before Yes is
     * written.
     */
    private String SubscriptionActivatedId;
    private FirebaseUser user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_subscription_status);

        SharedPreferences pref = getSharedPreferences("subscriptionData", Context.MODE_PRIVATE);
        SubscriptionActivated = pref.getString("SubscriptionActivated", "");
        SubscriptionActivatedId=pref.getString("SubscriptionActivatedId", "");

        // The user is dereferenced below without a check, so this activity requires someone to be
        // signed in.
        user = FirebaseAuth.getInstance().getCurrentUser();
        database_root = getString(R.string.database_root);
        subStatus="N";
        dbInstance=FirebaseDatabase.getInstance();
        DatabaseReference databaseReferenceSub=dbInstance.getReference().child(database_root)
                .child("appdetails").child("subscriptions");
        if(databaseReferenceSub!=null){
            // addValueEventListener stays attached. It fires with the current data and again on
            // every later change, and nothing here removes it.
            databaseReferenceSub.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    for(DataSnapshot dss:snapshot.getChildren()){
                        if(dss.hasChild("email")&&dss.hasChild("active")){
                            // Prefixing "" turns a null email into the text null before the
                            // comparison.
                            if(dss.child("email").getValue().equals(""+user.getEmail())){
                                // Any active value containing a capital Y counts, such as Y or
                                // YES. Lowercase yes does not.
                                if(dss.child("active").getValue(String.class).contains("Y")){
                                    subStatus="Y";
                                }
                            }
                        }
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {

                }
            });
        }

        //Get Active or not;
        DatabaseReference databaseReference=FirebaseDatabase.getInstance().getReference().child(database_root)
                .child("myusers").child(user.getUid());
        if(databaseReference!=null){
            databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    SharedPreferences pref = getSharedPreferences("subscriptionData", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    if(snapshot.hasChild("SubscriptionActivatedId")){
                        // A stored id of 0 means no subscription. The value must be a numeric
                        // string, or Integer.parseInt throws.
                        if(Integer.parseInt(snapshot.child("SubscriptionActivatedId").getValue(String.class))==0){
                            Log.i("SUBSCTIPTION","has Field");
                            editor.putString("SubscriptionActivated", "No");
                            editor.putString("SubscribedCourses","");
                            editor.apply();
                        }else{
                            // subStatus holds whatever the subscriptions listener has set by the
                            // time this callback runs. Yes needs both the id match and a Y already
                            // recorded.
                            if(snapshot.child("SubscriptionActivatedId").getValue(String.class).equals(SubscriptionActivatedId)&&subStatus.equals("Y")){
                                Log.i("SUBSCTIPTION","Equal");
                                editor.putString("SubscriptionActivated", "Yes");
                                editor.apply();
                            }else{
                                Log.i("SUBSCTIPTION","Not Equal");
                                editor.putString("SubscriptionActivated", "No");
                                editor.putString("SubscribedCourses","");
                                editor.apply();
                            }
                        }
                    }else{
                        // A user node with no SubscriptionActivatedId is treated the same as an id
                        // of 0.
                        Log.i("SUBSCTIPTION","No Field");
                        editor.putString("SubscriptionActivated", "No");
                        editor.putString("SubscribedCourses","");
                        editor.apply();
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {

                }
            });
        }

        // Runs right after the listeners are registered. The preference writes happen later, when
        // the database responds.
        Intent i=new Intent(ActivityCheckSubscriptionStatus.this,NewDashBoardActivity.class);
                    finish();
                    startActivity(i);
    }
}
