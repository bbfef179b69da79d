/*
 * Shows the signed-in user's course subscriptions, read once from the Firebase Realtime Database,
 * and lets the user bind the subscription to this device. onCreate reads the "subscriptions" list
 * under the root named by a string resource and picks the records whose email matches the user's.
 * For each such record it builds a table with one row per course from comma-separated course,
 * validity, activation-date and active fields. Which buttons show depends on two things: whether
 * any course is active, and whether the activation id saved in the "subscriptionData" shared
 * preferences equals the id stored under the user's node. Activating writes a new random id to
 * both places, deactivating clears only the local preferences, and the plans button opens the
 * subscription screen.
 */
package in.peldatra.pgdca;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.Random;

public class ActivateSubscriptionActivity extends AppCompatActivity {
 private Button activateSubscription,deactivateSubscription,btnShowPlans;
    private TextView tvStatus,tvStatus1,tvStatus2;
    /**
     * Top-level database child taken from a string resource; every path here starts under it, and
     * it is passed on to the plans screen as "courseRoot".
     */
    private  String database_root;
    /**
     * Both this and dbInstance are assigned only when a signed-in, non-anonymous user is present,
     * and both are read again by the activate click handler.
     */
    private FirebaseUser user;
    private FirebaseDatabase dbInstance;
    /**
     * Comma-joined names of the courses whose active flag is exactly "Y". It stays empty until the
     * database listener fills it, and on activation it is copied into the preferences as-is.
     */
    private String SubscribedCourses;
    TableLayout tableSubscriptions;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activate_subscription);
        database_root=getString(R.string.dbMainScreen);
        tvStatus=findViewById(R.id.tvStatus);
        tvStatus1=findViewById(R.id.tvStatus1);
        tvStatus1.setText(getString(R.string.pmt_message));
        tvStatus2=findViewById(R.id.tvStatus2);
        activateSubscription=findViewById(R.id.buttonOk);
        deactivateSubscription=findViewById(R.id.buttonCancel);
        btnShowPlans=findViewById(R.id.buttonShowPlans);
        // Visible by default, and only the listener hides it, so it stays visible when no user is
        // signed in, the user is anonymous, or no record matches.
        btnShowPlans.setVisibility(View.VISIBLE);
        tableSubscriptions=findViewById(R.id.tableSubscriptions);
        SubscribedCourses="";
        FirebaseAuth auth=FirebaseAuth.getInstance();
        user=auth.getCurrentUser();
        // With no user or an anonymous user nothing is loaded and the status texts keep their
        // earlier values, but the click listeners below are still attached.
        if(user!=null)
        {
            if(!user.isAnonymous()) {
                tvStatus.setText(user.getEmail());
                dbInstance=FirebaseDatabase.getInstance();
                // Each child of root/appdetails/subscriptions is one subscriber record with the
                // fields email, courses, date, ActivationDate and active.
                DatabaseReference myRef = dbInstance.getReference().child(database_root).child("appdetails").child("subscriptions");
                if(myRef!=null)
                {
                    // A single-value listener fires once with the whole list and does not follow
                    // later changes, so the screen shows a snapshot taken when it opened.
                    myRef.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            // Every record is examined. Each matching record with a non-null
                            // active field rebuilds the table, so the last such record decides
                            // what the table shows.
                            for(DataSnapshot ds:dataSnapshot.getChildren())
                                    {
                                        // The email test compares against "" + user.getEmail(), so
                                        // a null user email becomes the text "null" rather than
                                        // failing the concatenation.
                                        if(ds.child("active").getValue()!=null && ds.child("email").getValue().equals(""+user.getEmail())) {
                                            Log.d("Subscription",""+ds.child("ActivationDate").getValue());
                                            Log.d("Subscription",""+ds.child("active").getValue()) ;
                                            Log.d("Subscription",""+ds.child("courses").getValue()) ;
                                            Log.d("Subscription",""+ds.child("date").getValue()) ;
                                            String courses = ds.child("courses").getValue(String.class);
                                            String dates=ds.child("date").getValue(String.class);
                                            String ActivationDates=ds.child("ActivationDate").getValue(String.class);
                                            String actives=ds.child("active").getValue(String.class);
                                            // Each split on commas drops trailing empty strings,
                                            // e.g. "A,B," gives two items. Fields are paired by
                                            // index: course i goes with date i, activation date i
                                            // and active flag i.
                                            String [] arrCourses=courses.split("[,]", 0);
                                            String [] arrDates=dates.split("[,]", 0);
                                            String [] arrActivationDates=ActivationDates.split("[,]", 0);
                                            String [] arrActive=actives.split("[,]", 0);
                                            CheckBox[] checkBoxes = new CheckBox[arrCourses.length];
                                            int j=0;
                                            Log.d("NumberOfCheckBoxes", ""+arrCourses.length);

                                            // Clearing first makes a second matching record
                                            // replace the table instead of appending to it.
                                            tableSubscriptions.removeAllViews();

                                            //Code to Create Header Row
                                            TableRow tableRow=new TableRow(ActivateSubscriptionActivity.this);
                                            // The header row gets the fixed id 99, while data rows
                                            // take their index 0, 1, 2 and so on as id.
                                            tableRow.setId(99);
                                            // Each cell uses weight 1, so the four columns share
                                            // the row width equally.
                                            TableLayout.LayoutParams layoutParams=new TableLayout.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,TableRow.LayoutParams.WRAP_CONTENT,1);
                                            TextView tv1=new TextView(ActivateSubscriptionActivity.this);
                                            TableRow.LayoutParams layountParams1=new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,TableRow.LayoutParams.WRAP_CONTENT,1);
                                            tv1.setLayoutParams(layountParams1);
                                            tv1.setText(" Course ");
                                            TextView tv2=new TextView(ActivateSubscriptionActivity.this);
                                            tv2.setLayoutParams(layountParams1);
                                            tv2.setText(" Validity ");
                                            TextView tv7=new TextView(ActivateSubscriptionActivity.this);
                                            tv7.setLayoutParams(layountParams1);
                                            tv7.setText("Activation Date");
                                            TextView tv8=new TextView(ActivateSubscriptionActivity.this);
                                            tv8.setLayoutParams(layountParams1);
                                            tv8.setText("Is Active?");
                                            // getDrawable(int) needs API 21, so older devices get
                                            // rows without the border.
                                            if (android.os.Build.VERSION.SDK_INT >= 21) {
                                                tableRow.setBackground(getDrawable(R.drawable.border1));
                                            }
                                            // Columns are added in the order Activation Date,
                                            // Course, Validity, Is Active?, not the order the
                                            // views were created; data rows follow the same order
                                            // so they line up with the header.
                                            tableRow.addView(tv7);

                                            tableRow.addView(tv1);
                                            tableRow.addView(tv2);
                                            tableRow.addView(tv8);
                                            tableSubscriptions.addView(tableRow,layoutParams);
                                            //Code to Create DataRows
                                            for(String str:arrCourses)
                                            {

                                                //Code to Create Row
                                                courses=courses+"\n"+str;
                                                checkBoxes[j] = new CheckBox(ActivateSubscriptionActivity.this);
                                                // A shorter active list falls back to its last flag.
                                                // For example, courses "A,B" with active "Y" gives
                                                // both checkboxes checked; the flag is trimmed and
                                                // compared without regard to case.
                                                if(j<arrActive.length)
                                                {
                                                    if(arrActive[j].trim().equalsIgnoreCase("Y"))
                                                        checkBoxes[j].setChecked(true);
                                                    else
                                                        checkBoxes[j].setChecked(false);
                                                }
                                                else
                                               {
                                                   if(arrActive[arrActive.length-1].trim().equalsIgnoreCase("Y"))
                                                       checkBoxes[j].setChecked(true);
                                                   else
                                                       checkBoxes[j].setChecked(false);
                                               }
                                                tableRow=new TableRow(ActivateSubscriptionActivity.this);
                                                tableRow.setId(j);
                                                layoutParams=new TableLayout.LayoutParams(TableRow.LayoutParams.MATCH_PARENT,TableRow.LayoutParams.WRAP_CONTENT,1);
                                                  tv1=new TextView(ActivateSubscriptionActivity.this);
                                                layountParams1=new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,TableRow.LayoutParams.WRAP_CONTENT,1);
                                                tv1.setLayoutParams(layountParams1);
                                                tv1.setText(str);

                                                  tv2=new TextView(ActivateSubscriptionActivity.this);
                                                tv2.setLayoutParams(layountParams1);
                                                // The validity and active columns index their arrays
                                                // directly, with no fallback, so those fields need
                                                // at least as many entries as there are courses.
                                                tv2.setText(arrDates[j]);

                                                TextView ActivationDates1=new TextView(ActivateSubscriptionActivity.this);
                                                ActivationDates1.setLayoutParams(layountParams1);
                                                // Activation dates use the same last-entry fallback:
                                                // "d1" with three courses shows d1 in every row.
                                                if(j<arrActivationDates.length)
                                                    ActivationDates1.setText(arrActivationDates[j]);
                                                  else
                                                      ActivationDates1.setText(arrActivationDates[arrActivationDates.length-1]);
                                                  TextView act=new TextView(ActivateSubscriptionActivity.this);
                                                  act.setLayoutParams(layountParams1);
                                                  act.setText(arrActive[j]);
                                                  if (android.os.Build.VERSION.SDK_INT >= 21) {
                                                      tableRow.setBackground(getDrawable(R.drawable.border1));
                                                  }
                                                tableRow.addView(ActivationDates1);

                                                tableRow.addView(tv1);
                                                tableRow.addView(tv2);
                                                tableRow.addView(act);
                                                tableSubscriptions.addView(tableRow,layoutParams);
                                                j++;
                                            }

                                            // The test looks for "Y" anywhere in the raw active
                                            // string, so "N,Y" counts as active, while a lowercase
                                            // "y" does not.
                                            if(actives.contains("Y"))
                                            {
                                                Log.d("Subscribed","Before : " +SubscribedCourses);
                                                tvStatus.setText("You have an Active Subscription!");
                                                SubscribedCourses="";
                                                // Rebuilds the list from flags equal to exactly "Y",
                                                // with no trimming or case folding. For example,
                                                // courses "A,B,C" with active "Y,N,Y" gives "A,C".
                                                // The loop also reads one flag per course.
                                                for(int i=0;i<arrCourses.length;i++)
                                                    if(arrActive[i].equals("Y"))
                                                        if(SubscribedCourses.equals(""))SubscribedCourses=  SubscribedCourses +arrCourses[i];
                                                        else
                                                            SubscribedCourses=  SubscribedCourses +","+arrCourses[i];
                                                Log.d("Subscribed","After:" +SubscribedCourses);
                                                // When a course is active, only Activate is offered;
                                                // the device check below may swap it for Deactivate.
                                                activateSubscription.setVisibility(View.VISIBLE);
                                                deactivateSubscription.setVisibility(View.GONE);
                                                btnShowPlans.setVisibility(View.GONE);
                                            }
                                            else {
                                                tvStatus.setText("Your Subscription Expired!");
                                                activateSubscription.setVisibility(View.GONE);
                                                deactivateSubscription.setVisibility(View.GONE);
                                                btnShowPlans.setVisibility(View.VISIBLE);
                                            }
                                            // getColor(int) needs API 23. The success color is
                                            // applied after both branches, including the expired
                                            // one.
                                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                                                tvStatus.setTextColor(getColor(R.color.ColorSuccess));
                                            }
                                            // These local preferences record whether this device
                                            // activated and the random id it wrote at that time.
                                            SharedPreferences prefs = getSharedPreferences("subscriptionData", MODE_PRIVATE);
                                            String SubscriptionActivated = prefs.getString("SubscriptionActivated", "");
                                            String SubscriptionActivatedId =prefs.getString("SubscriptionActivatedId","");
                                            // The database is consulted only when the local flag
                                            // reads "Yes"; otherwise the user is simply asked to
                                            // activate.
                                            if(SubscriptionActivated.equals("Yes"))
                                            {
                                                // root/myusers/uid holds the id written by whichever
                                                // device activated last.
                                                DatabaseReference rootRef = dbInstance.getReference().child(database_root).child("myusers").child(user.getUid());
                                                if (rootRef != null) {
                                                    rootRef.addListenerForSingleValueEvent(new ValueEventListener() {
                                                        @Override
                                                        public void onDataChange(DataSnapshot dataSnapshot) {
                                                            if(dataSnapshot.hasChild("SubscriptionActivatedId")) {
                                                                 // The stored id must parse as an integer; the value
                                                                 // 0 is treated as not activated.
                                                                 if(Integer.parseInt(dataSnapshot.child("SubscriptionActivatedId").getValue(String.class))==0) {
                                                                     tvStatus1.setText("Subscription Not Activated!"+SubscriptionActivatedId);
                                                                 }
                                                                 else if (dataSnapshot.child("SubscriptionActivatedId").getValue(String.class).equals(SubscriptionActivatedId)) {
                                                                        tvStatus1.setText("Subscription Already Activated! On Same Device. Enjoy!!!" + SubscriptionActivatedId);
                                                                        activateSubscription.setVisibility(View.GONE);
                                                                        deactivateSubscription.setVisibility(View.VISIBLE);
                                                                        btnShowPlans.setVisibility(View.GONE);
                                                                    } else
                                                                        tvStatus1.setText("Subscription Already Activated! On another Device. \n\nIf you activate on this device, The other device will be deactivated!!!" + SubscriptionActivatedId);
                                                            }
                                                            else
                                                                tvStatus1.setText("Subscription Not Activated!"+SubscriptionActivatedId);

                                                        }

                                                        // Read errors are ignored, and tvStatus1 keeps
                                                        // whatever text it already had.
                                                        @Override
                                                        public void onCancelled(DatabaseError databaseError) {

                                                        }
                                                    });
                                                }
                                            }
                                            else
                                                tvStatus1.setText("Subscription Not Activated!\nClick on Activate Button to Activate it.");

                                            // Hidden once a record with an active field has been
                                            // shown.
                                            tvStatus2.setVisibility(View.GONE);

                                        }
                                        else if((ds.child("active").getValue()==null || ds.child("active").getValue().equals("N")) && ds.child("email").getValue().equals(""+user.getEmail()))
                                        {
                                            tvStatus.setText("Your Subscription Expired!\nIt was Valid Upto : "+ds.child("date").getValue());
                                            activateSubscription.setVisibility(View.GONE);
                                            deactivateSubscription.setVisibility(View.GONE);
                                            btnShowPlans.setVisibility(View.VISIBLE);
                                        }
                                    }

                        }

                             // Errors from the subscription read are ignored, leaving the layout's
                             // default texts and button states.
                             @Override
                             public void onCancelled(DatabaseError databaseError) {

                                   }});

                }
            }
        }
        activateSubscription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
               // The id is drawn from 0 to 999999999; a draw of 0 would be read by the check above
               // as not activated.
               Random rn = new Random();
               int n=rn.nextInt(1000000000);
                // The id is saved locally before it is written to the database, so the device
                // whose saved id no longer matches will later see the "another device" message.
                SharedPreferences prefs = getSharedPreferences("subscriptionData", MODE_PRIVATE);
                SharedPreferences.Editor ed1 = prefs.edit();
                ed1.putString("SubscriptionActivated", "Yes");
                ed1.putString("SubscriptionActivatedId",""+n);
                ed1.putString("SubscribedCourses",SubscribedCourses);
                ed1.apply();
                DatabaseReference rootRef = dbInstance.getReference().child(database_root).child("myusers").child(user.getUid());
                if (rootRef != null) {
                    // Neither apply() nor setValue() is awaited; the success dialog appears at
                    // once.
                    rootRef.child("SubscriptionActivatedId").setValue(""+n);
                }
                // The dialog cannot be dismissed by back or an outside tap; Ok closes it and
                // finishes the activity.
                final AlertDialog.Builder builder = new AlertDialog.Builder(ActivateSubscriptionActivity.this);
                builder.setMessage("Activated Successfully!")
                        .setCancelable(false)
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                         public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                        finish();
                              }
                          });
                final AlertDialog alert = builder.create();
                alert.show();
            }
        });
        deactivateSubscription.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View view) {
                     // Only local preferences are cleared and the database id stays, so on the
                     // next visit the local flag is empty and the screen reports Not Activated.
                     SharedPreferences prefs = getSharedPreferences("subscriptionData", MODE_PRIVATE);
                     SharedPreferences.Editor ed1 = prefs.edit();
                     ed1.putString("SubscriptionActivated", "");
                     ed1.putString("SubscriptionActivatedId","");
                     ed1.putString("SubscribedCourses","");
                     ed1.apply();
                     final AlertDialog.Builder builder = new AlertDialog.Builder(ActivateSubscriptionActivity.this);
                     builder.setMessage("De-Activated Successfully!")
                             .setCancelable(false)
                             .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                       public void onClick(DialogInterface dialog, int id) {
                                                 dialog.cancel();
                                                 finish();
                                      }
                                 });
                             final AlertDialog alert = builder.create();
                              alert.show();
                        }
                    });
                    btnShowPlans.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                    {
                   // Opens the plans screen with empty course id, name and message, passing only
                   // the database root.
                   Intent i=new Intent(ActivateSubscriptionActivity.this,getCourseSubscriptionActivity.class);
                   i.putExtra("courseId","");
                   i.putExtra("courseName","");
                   i.putExtra("courseRoot",database_root);
                   i.putExtra("message","");
                   startActivity(i);
                     }
             });

    }
}
