/*
 * Decides whether a course is unlocked and refreshes the locally cached subscription state from
 * Firebase Realtime Database. Check reads a comma-separated course list from the
 * "subscriptionData" preferences and matches the requested or default course against it.
 * ActivateSubscription listens on db_root/appdetails/subscriptions, picks the entry whose email
 * matches and whose active string contains Y, and builds the list of courses flagged Y. It then
 * reads the signed-in user's record under db_root/myusers once and writes either "Yes" with that
 * list or "No" with an empty list back to the same preferences. The fields carry state from the
 * call into these asynchronous callbacks, so Check sees new results only after those writes are
 * applied.
 */
package in.peldatra.pgdca;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.Arrays;
import java.util.List;

public class IsSubscriptionAvailable {


    private List<String> list;
    /**
     * Loaded from preferences on each call; SubscribedCourses is rebuilt by the subscriptions
     * listener before being written back.
     */
    private String SubscriptionActivated,SubscriptionActivatedId,SubscribedCourses;
    /**
     * subStatus starts as "N" in ActivateSubscription and becomes "Y" once an entry with a
     * matching email and an active Y is seen.
     */
    private String courseId,subStatus;
    private FirebaseDatabase dbInstance;
    private FirebaseUser user;
    /**
     * Compared against the email child of every subscription entry.
     */
    private String userEmail;


    /**
     * Returns true when course_id or default_course equals one whole item of the cached list. For
     * example, cached "c1,c7" with course_id "c7" gives true, but "c1" does not match "c10".
     */
    protected Boolean Check(Context context,String course_id,String default_course) {
        courseId = course_id;
        // Mode 0 is Context.MODE_PRIVATE; ActivateSubscription must write to this same file for
        // Check to see its results.
        SharedPreferences sp = context.getSharedPreferences("subscriptionData", 0);

        SubscriptionActivated = sp.getString("SubscriptionActivated", "");
        SubscriptionActivatedId = sp.getString("SubscriptionActivatedId", "");
        SubscribedCourses = sp.getString("SubscribedCourses", "");

        // Items are split on commas without trimming, so a cached "c1, c7" yields " c7", which
        // does not equal "c7".
        List<String> list = Arrays.asList(SubscribedCourses.split(","));

        if(list.contains(courseId) || list.contains(default_course)){
            return true;

        }else{
            return false;
        }

    }


    /**
     * Returns at once; every result arrives later in callbacks, and preferences are written with
     * apply(). If no user is signed in, nothing is written at all.
     */
    protected  void ActivateSubscription(SharedPreferences sp,String email_ref,String db_root){

        userEmail = email_ref;

        SubscriptionActivated = sp.getString("SubscriptionActivated", "");
        SubscriptionActivatedId = sp.getString("SubscriptionActivatedId", "");
        SubscribedCourses = sp.getString("SubscribedCourses", "");

        user = FirebaseAuth.getInstance().getCurrentUser();
        // Reset before listening so a user with no matching entry ends up with "No".
        subStatus = "N";

        dbInstance = FirebaseDatabase.getInstance();

        DatabaseReference myRef = dbInstance.getReference().child(db_root).child("appdetails").child("subscriptions");
        if(myRef!=null) {
            // A persistent listener: it runs on the first data and again on every later change
            // under subscriptions, each time repeating the user lookup and rewriting preferences.
            myRef.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {
                    String active, courses;

                    for (DataSnapshot templateData : snapshot.getChildren()) {

                        // The email must equal userEmail exactly, and active only has to contain a
                        // Y somewhere, for example "N,Y".
                        if (templateData.hasChild("active") &&
                                templateData.child("active").getValue() != null &&
                                templateData.child("email").getValue().equals("" + userEmail) &&
                                templateData.child("active").getValue(String.class).contains("Y")
                        ) {

                            //User Subscribed and activated

                            subStatus = "Y";

                            courses = templateData.child("courses").getValue(String.class);
                            active = templateData.child("active").getValue(String.class);

                            // courses and active are parallel lists, where flag i belongs to
                            // course i. For example, courses "c1,c2,c3" with active "Y,N,Y"
                            // produce "c1,c3". A limit of 0 drops trailing empty items.
                            String[] courseList = courses.split("[,]", 0);

                            String[] activeFlags = active.split("[,]", 0);

                            // Cleared for each matching entry, so if several entries match, the
                            // list from the last one is kept.
                            SubscribedCourses = "";

                            // Indexes activeFlags by the course position, so active needs at least
                            // as many flags as courses has items.
                            for (int i = 0; i < courseList.length; i++) {

                                if (activeFlags[i].equals("Y")) {
                                    // The first course is added without a comma, so the list never
                                    // starts with one.
                                    if (SubscribedCourses.equals("")) {
                                        SubscribedCourses = SubscribedCourses + courseList[i];
                                    } else {
                                        SubscribedCourses = SubscribedCourses + "," + courseList[i];
                                    }

                                }
                            }
                        }
                    }


                            // Sits outside the loop, so it runs once per snapshot after all
                            // entries have been scanned.
                            if(user != null) {
                                DatabaseReference mr = FirebaseDatabase.getInstance()
                                    .getReference().child(db_root)
                                    .child("myusers").child(user.getUid());
                                if(mr != null) {
                                    // A one-time read of the user's record; it is not kept
                                    // listening like the outer listener.
                                    mr.addListenerForSingleValueEvent(new ValueEventListener() {
                                        @Override
                                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                                            SharedPreferences.Editor spe = sp.edit();

                                            if(dataSnapshot.hasChild("SubscriptionActivatedId")) {
                                                // The id is stored as a string and parsed as an int.
                                                // A value of 0 marks the subscription as off, and a
                                                // string that is not a whole number makes parseInt
                                                // throw NumberFormatException.
                                                int regId = Integer.parseInt(dataSnapshot.child("SubscriptionActivatedId").getValue(String.class));
                                                if(regId==0){
                                                    Log.i("SUBSCTIPTION","has Field");
                                                    spe.putString("SubscriptionActivated", "No");
                                                    spe.putString("SubscribedCourses","");
                                                    spe.apply();
                                                }else {

                                                    // Both conditions are needed for "Yes": the server
                                                    // id must equal the id cached in preferences when
                                                    // the call began, and the scan must have found an
                                                    // active entry.
                                                    if(dataSnapshot.child("SubscriptionActivatedId").getValue(String.class).equals(SubscriptionActivatedId) && subStatus.equals("Y")){
                                                        //Yes Subscribed
                                                        Log.i("SUBSCTIPTION","Equal");
                                                        spe.putString("SubscriptionActivated", "Yes");
                                                        spe.putString("SubscribedCourses",SubscribedCourses);
                                                        spe.apply();
                                                    }else{

                                                        Log.i("SUBSCTIPTION","Not Equal");

                                                        spe.putString("SubscriptionActivated", "No");
                                                        spe.putString("SubscribedCourses","");
                                                        spe.apply();                                                    }

                                                }
                                            }else{
                                                // A user record without the id field is treated the
                                                // same as a deactivated subscription.
                                                Log.i("SUBSCTIPTION","No Field");
                                                spe.putString("SubscriptionActivated", "No");
                                                spe.putString("SubscribedCourses","");
                                                spe.apply();
                                            }


                                        }

                                        // On a failed read, preferences keep their earlier values.
                                        @Override
                                        public void onCancelled(@NonNull DatabaseError databaseError) {

                                        }
                                    });
                                }

                            }


                }

                // If the subscriptions listener is cancelled, no user lookup runs and the cached
                // state stays as it was.
                @Override
                public void onCancelled(@NonNull DatabaseError error) {

                }
            });
        }

    }


}
