/*
 * Shows one user's course subscriptions as a table and lets an admin switch each course on or off.
 * The user is given by the userEmail intent extra. One read of appdetails/subscriptions finds the
 * entry whose email matches and keeps its key in userKey. It splits that entry's four
 * comma-separated lists (courses, date, ActivationDate, active) and builds a header row plus one
 * row with a checkbox for each course. The update button, wired inside that read, rebuilds all
 * four lists from the checkboxes and merges them back into the same entry.
 */
package in.peldatra.pgdca;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;
import java.util.Map;

public class EnableOrDisableCourseActivity extends AppCompatActivity {
    TextView fullName;
    TableLayout tableSubscriptions;
    /**
     * userKey is set during the subscriptions read and read again at click time by the update
     * handler to find the entry to write.
     */
    String userEmail, database_root,userKey;
    LinearLayout courseSubscription;
    /**
     * form_type is read from the extras but is not used further in this class.
     */
    String form_type;
    Bundle extras;
    Button btnUpdateCourseSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enable_or_disable_course);
        courseSubscription=findViewById(R.id.courseSubscription);
        tableSubscriptions = findViewById(R.id.tableSubscriptions);

        btnUpdateCourseSubscription=findViewById(R.id.btnUpdateCourseSubscription);

        // This screen reads under the root named by dbMainScreen, not database_root, so the
        // subscription path is appdetails/subscriptions under that root.
        database_root=getString(R.string.dbMainScreen);
        fullName=(TextView)findViewById(R.id.FullName);
        fullName.setText("Full Name");
        // Each extra falls back to an empty string when its key is absent. An empty userEmail
        // skips the database read entirely.
        extras = getIntent().getExtras();
        if (extras.containsKey("form_type")) {
            form_type = extras.getString("form_type");
        }
        else{
            form_type="";
        }
        if (extras.containsKey("userEmail")) {
            userEmail = extras.getString("userEmail");
        }
        else{
            userEmail="";
        }

        // The email replaces the "Full Name" placeholder, and the read callback overwrites this
        // label again.
        fullName.setText(userEmail);

        if(!"".equals(userEmail)){
            FirebaseDatabase.getInstance()
                    .getReference()
                    .child(database_root)
                    .child("appdetails")
                    .child("subscriptions")
                    .addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot snapshot) {

                            for(DataSnapshot dataSnapshot:snapshot.getChildren()){
                                if(dataSnapshot.hasChild("email") && dataSnapshot.child("email").getValue(String.class).trim().equalsIgnoreCase(userEmail.trim())){
                                    // userKey is set for any email match, even if the entry lacks
                                    // the list fields. If several entries match, the last one
                                    // scanned is the key the update writes to.
                                    userKey=dataSnapshot.getKey();

                                    fullName.setText("Inside If");
                                    // The table and button are set up only when all four list
                                    // children exist. Otherwise the label shows "Inside If" and no
                                    // rows appear.
                                    if(dataSnapshot.hasChild("courses") && dataSnapshot.hasChild("date") && dataSnapshot.hasChild("ActivationDate") && dataSnapshot.hasChild("active")){
                                        String courses=dataSnapshot.child("courses").getValue(String.class);
                                        String Dates= dataSnapshot.child("date").getValue(String.class);
                                        String ActivationDates = dataSnapshot.child("ActivationDate").getValue(String.class);
                                        String CourseActiveStatuses= dataSnapshot.child("active").getValue(String.class);

                                        fullName.setText(""+courses);
                                        // A split limit of 0 drops trailing empty strings, so
                                        // "A,B," gives two courses. The four lists are paired by
                                        // index, and the courses list sets the row count.
                                        String[] res=courses.split("[,]", 0);
                                        String[] validity=Dates.split("[,]", 0);
                                        String[] activationDate=ActivationDates.split("[,]", 0);

                                        String[] ss=CourseActiveStatuses.split("[,]", 0);
                                        //COURSE STRINGS
                                        int i=0;
                                        // One checkbox per course. The update handler uses the
                                        // array both as each course's status and to set the order
                                        // of the rebuilt lists.
                                        CheckBox[] cb= new CheckBox[res.length];

                                        Log.d("NumberOfCheckBoxes",""+res.length);

                                        // Clearing first means a later matching entry replaces the
                                        // table rather than adding rows to it.
                                        tableSubscriptions.removeAllViews();

                                        // The header id 99 is separate from the course rows, whose
                                        // ids count up from 0. It stays distinct as long as there
                                        // are fewer than 100 courses.
                                        TableRow rowCourses = new TableRow(EnableOrDisableCourseActivity.this);
                                        rowCourses.setId(99);
                                        TableLayout.LayoutParams paramCourses= new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT, 1);

                                        TextView cellCourses = new TextView(EnableOrDisableCourseActivity.this);
                                        TableRow.LayoutParams layoutParamsCellCourses = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT, 1);
                                        cellCourses.setLayoutParams(layoutParamsCellCourses);
                                        cellCourses.setText(" Course ");

                                        TextView valCourses = new TextView(EnableOrDisableCourseActivity.this);
                                        valCourses.setLayoutParams(layoutParamsCellCourses);
                                        valCourses.setText(" Validity ");

                                        TextView activationCourses = new TextView(EnableOrDisableCourseActivity.this);
                                        activationCourses.setLayoutParams(layoutParamsCellCourses);
                                        activationCourses.setText("Activation Date");

                                        TextView activCourses = new TextView(EnableOrDisableCourseActivity.this);
                                        activCourses.setLayoutParams(layoutParamsCellCourses);
                                        activCourses.setText("Is Active?");

                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                            rowCourses.setBackground(getDrawable(R.drawable.border1));
                                        }

                                        // The header cells go in the same order as each course
                                        // row: activation date, course, validity, active.
                                        rowCourses.addView(activationCourses);
                                        rowCourses.addView(cellCourses);
                                        rowCourses.addView(valCourses);
                                        rowCourses.addView(activCourses);

                                        tableSubscriptions.addView(rowCourses,paramCourses);

                                        // Each course gets one row and one checkbox, and i keeps
                                        // the index shared with the other three lists.
                                        for(String s: res){
                                            // courses is reused as a label buffer: "A,B" becomes
                                            // "A,B\nA\nB", which the label shows after the loop.
                                            courses+="\n"+s;
                                            cb[i]=new CheckBox(EnableOrDisableCourseActivity.this);
                                                // A status counts as active when it equals "Y"
                                                // ignoring case. A shorter active list repeats its
                                                // last value, so courses "A,B,C" with active "Y,N"
                                                // gives A checked and B and C unchecked.
                                                if(i<ss.length){
                                                    if(ss[i].trim().equalsIgnoreCase("Y")){
                                                        cb[i].setChecked(true);
                                                    }
                                                    else{
                                                        cb[i].setChecked(false);
                                                    }
                                                }
                                                else {
                                                    if (ss[ss.length-1].trim().equalsIgnoreCase("Y")) {
                                                        cb[i].setChecked(true);
                                                    } else {
                                                        cb[i].setChecked(false);
                                                    }
                                                }


                                            TableRow row = new TableRow(EnableOrDisableCourseActivity.this);
                                            // Row ids are the course indexes 0, 1, 2 and so on,
                                            // matching the header's separate id of 99.
                                            row.setId(i);
                                            TableLayout.LayoutParams param= new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT, 1);

                                            TextView cellView = new TextView(EnableOrDisableCourseActivity.this);
                                            TableRow.LayoutParams layoutParamsCell = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT, 1);
                                            cellView.setLayoutParams(layoutParamsCell);
                                            cellView.setText(""+s);

                                            TextView valView = new TextView(EnableOrDisableCourseActivity.this);
                                            valView.setLayoutParams(layoutParamsCell);
                                            // The same fallback as for statuses: a validity list
                                            // shorter than the courses repeats its last date for
                                            // the remaining rows.
                                            if(i<validity.length){
                                                valView.setText(""+validity[i]);
                                            }
                                            else {
                                                valView.setText(""+validity[validity.length-1]);
                                            }

                                            TextView activationView = new TextView(EnableOrDisableCourseActivity.this);
                                            activationView.setLayoutParams(layoutParamsCell);
                                            // Activation dates follow the same rule: a shorter
                                            // list repeats its last entry.
                                            if(i<activationDate.length){
                                                activationView.setText(activationDate[i]);
                                            }
                                            else {
                                                activationView.setText(activationDate[activationDate.length-1]);
                                            }
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                                row.setBackground(getDrawable(R.drawable.border1));
                                            }
                                            row.addView(activationView);
                                            row.addView(cellView);
                                            row.addView(valView);
                                            cb[i].setLayoutParams(layoutParamsCell);
                                            row.addView(cb[i]);

                                            tableSubscriptions.addView(row,param);
                                            i++;
                                        }
                                        fullName.setText(courses+"");

                                        // The listener is set inside the read callback so that it
                                        // can use this entry's res, validity, activationDate and
                                        // cb arrays.
                                        btnUpdateCourseSubscription.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Four lists are rebuilt in course order, with a
                                                // comma before every item except the first. Any
                                                // short list is padded with its last value, so all
                                                // four come out the same length.
                                                String NewCourses="",NewActivationDates="",NewCourseActiveStatuses="",NewValidities="";
                                                for(int i=0; i<cb.length;i++){
                                                    Log.d("UpdateCourseButton",""+i+" "+cb[i].isChecked());
                                                        if(cb[i]!=null){
                                                            // An empty NewCourses marks the first item. Courses
                                                            // "A,B" with date "d1" and B unchecked give courses
                                                            // "A,B", date "d1,d1" and active "Y,N".
                                                            if(NewCourses.equals("")){
                                                                NewCourses+=res[i];
                                                                if(i<validity.length){
                                                                    NewValidities+=validity[i];
                                                                }
                                                                else {
                                                                    NewValidities+=validity[validity.length-1];
                                                                }

                                                                if(i<activationDate.length){
                                                                    NewActivationDates+=activationDate[i];
                                                                }
                                                                else{
                                                                    NewActivationDates+=activationDate[activationDate.length-1];
                                                                }
                                                                // The saved status comes from the checkbox as it is
                                                                // when the button is clicked, as "Y" or "N".
                                                                if(cb[i].isChecked()){
                                                                    NewCourseActiveStatuses+="Y";
                                                                }
                                                                else {
                                                                    NewCourseActiveStatuses+="N";
                                                                }
                                                            }
                                                            else {
                                                                NewCourses+=","+res[i];
                                                                if(i<validity.length) {
                                                                    NewValidities+=","+validity[i];
                                                                }
                                                                else {
                                                                    NewValidities+=","+validity[validity.length-1];
                                                                }
                                                                if(i<activationDate.length) {
                                                                    NewActivationDates += "," + activationDate[i];
                                                                }
                                                                else{
                                                                    NewActivationDates += "," + activationDate[activationDate.length-1];
                                                                }
                                                                if(cb[i].isChecked()){
                                                                    NewCourseActiveStatuses+=",Y";
                                                                }
                                                                else{
                                                                    NewCourseActiveStatuses+=",N";
                                                                }
                                                            }
                                                        }
                                                }
                                                Log.d("FinalData","NewCourses : "+NewCourses);
                                                Log.d("FinalData","NewActivationDates : "+NewActivationDates);
                                                Log.d("FinalData","NewCourseActiveStatuses : "+NewCourseActiveStatuses);
                                                Log.d("FinalData","NewValidities : "+NewValidities);

                                                // updateChildren overwrites these five fields of the
                                                // entry and leaves its other children alone. The
                                                // email is written back as passed in the intent.
                                                Map<String,Object> subscriptionMap =new HashMap<>();
                                                subscriptionMap.put("active",NewCourseActiveStatuses);
                                                subscriptionMap.put("courses",NewCourses);
                                                subscriptionMap.put("date",NewValidities);
                                                subscriptionMap.put("ActivationDate",NewActivationDates);
                                                subscriptionMap.put("email",userEmail);
                                                // The write targets the entry key captured during
                                                // the read, at the time the button is clicked.
                                                FirebaseDatabase.getInstance()
                                                        .getReference()
                                                        .child(database_root)
                                                        .child("appdetails")
                                                        .child("subscriptions")
                                                        .child(userKey)
                                                        .updateChildren(subscriptionMap)
                                                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                                                            @Override
                                                            public void onComplete(@NonNull Task<Void> task) {
                                                                // Only the toast reports the result. The table is
                                                                // not reloaded, so it keeps showing the checkbox
                                                                // states.
                                                                if(task.isSuccessful()){
                                                                    Toast.makeText(EnableOrDisableCourseActivity.this, "Successful", Toast.LENGTH_SHORT).show();
                                                                }
                                                                else{
                                                                    Toast.makeText(EnableOrDisableCourseActivity.this, "Not Updated! Try Later.", Toast.LENGTH_SHORT).show();
                                                                }
                                                            }
                                                        });
                                            }
                                        });
                                    }
                                }
                            }
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {

                        }
                    });

        }
    }
}
