/*
 * Shows a list of course fee entries, read once from Firebase Realtime Database, and lets the user
 * filter it by typing. onCreate reads the user email, name, form type, course ids and a message
 * from the launching intent, loads a banner ad, then queries a path built from three string
 * resources, ordered by displayOrder. With no email, it keeps only entries whose courseId matches
 * courseId or courseSubscription, or whose featured flag is "Y"; with an email, it keeps every
 * entry and also copies price1. The collected list feeds a CourseFeesAdapter on the RecyclerView,
 * and each search edit builds a fresh adapter over a filtered copy of that list.
 */
package in.peldatra.pgdca;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import in.peldatra.pgdca.Adapter.CourseFeesAdapter;
import in.peldatra.pgdca.Model.courseFees;

import java.util.ArrayList;

public class getCourseSubscriptionActivity extends AppCompatActivity {

    private Bundle extras;
    /**
     * These start as "" so that the trim() in the load callback and the adapter setters never get
     * null when the intent has no extras.
     */
    private String userEmail="",formType="",userName="";
    /**
     * Unlike the three fields above, these take "" plus the extra, so a missing key becomes the
     * text null rather than a null reference. For example, with no courseId extra, courseId is
     * "null" and matches no real record id.
     */
    private String courseName,courseSubscription;
    private String courseId, message;
    private EditText etSearch;
    private TextView tvMessage;
    private AdView mAdView;
    private String database_root;
    private String courseFees;
    private String courseFeesSubMenu;
    private DatabaseReference myref;
    /**
     * Holds every entry kept from the database load, and the search filter always reads from it,
     * so narrowing the search never loses entries.
     */
    private ArrayList<courseFees> courseFeesArrayList;
    private CourseFeesAdapter courseFeesAdapter;
    RecyclerView rvCourseFees;
    private Button buyCourse;

    private DatabaseReference databaseReference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN); // Used to hide the status bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);// enables hardware acceleration for the window

        setContentView(R.layout.activity_get_course_subscription);
        mAdView = findViewById(R.id.coursFeesAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Extras may be absent; then userEmail, userName and formType stay empty and message stays
        // null.
        extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.getString("userEmail") != null) {
                userEmail = extras.getString("userEmail");
            } else {
                userEmail = "";
            }
            if (extras.getString("userName") != null) {
                userName = extras.getString("userName");
            } else {
                userName = "";
            }
            if (extras.getString("formType") != null) {
                formType = extras.getString("formType");
            } else {
                formType = "";
            }
            courseName =  ""+extras.getString("courseName");
            courseSubscription =  ""+extras.getString("courseSubscription");
            courseId =  ""+extras.getString("courseId");
            message =  ""+extras.getString("message");
        }
        etSearch = findViewById(R.id.etSearch);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The match is a case-insensitive substring test, so "jav" matches a name such as
                // "JAVA BASICS", and empty text matches every entry and restores the full list.
                String searhData = editable.toString();
                ArrayList<courseFees> myCourseFeesArrayList = new ArrayList<>();
                for (courseFees courseFees: courseFeesArrayList) {
                    if (courseFees.getCourseName().toUpperCase().contains(searhData.toUpperCase())){
                        myCourseFeesArrayList.add(courseFees);
                    }
                }
                // The watcher only runs on user edits, which come after onCreate has assigned
                // rvCourseFees and courseFeesArrayList below. Form type, email and user name are
                // set on each new adapter, as on the adapter made after loading.
                courseFeesAdapter = new CourseFeesAdapter(getApplicationContext(), myCourseFeesArrayList);
                rvCourseFees.setAdapter(courseFeesAdapter);
                courseFeesAdapter.setFormType(formType);
                courseFeesAdapter.setEmail(userEmail);
                courseFeesAdapter.setUserName(userName);
                courseFeesAdapter.notifyDataSetChanged();
            }
        });
        tvMessage = findViewById(R.id.tvMessage);
        tvMessage.setText(message);




        rvCourseFees = findViewById(R.id.rvCourseFees);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvCourseFees.setLayoutManager(linearLayoutManager);
        // Tells RecyclerView that changes in adapter contents do not change its own size, so it
        // can skip relayout on updates.
        rvCourseFees.setHasFixedSize(true);
        myref = FirebaseDatabase.getInstance().getReference();
        courseFeesArrayList = new ArrayList<>();
        database_root = getString(R.string.database_root);
        courseFees = getString(R.string.courseFees);
        courseFeesSubMenu = getString(R.string.courseFeesSubMenu);
        // A single-value listener reads the node once with no live updates, and ordering by
        // displayOrder makes getChildren yield children in that order, which the list keeps.
        myref.child(database_root).child(courseFees).child(courseFeesSubMenu).orderByChild("displayOrder").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                for(DataSnapshot snapshot: dataSnapshot.getChildren()){
                    // An empty or whitespace-only email, including the "" default when extras are
                    // absent, selects the restricted list.
                    if (userEmail.trim().length()==0){
                        // The hasChild checks keep a record without courseId or featured from
                        // being read in that test. For example, with courseId "C1" passed, a
                        // record "C1" with featured "N" is kept, a record "C2" with featured "Y"
                        // is kept, and a record "C2" with featured "N" is dropped.
                        if ((snapshot.hasChild("courseId")&&(snapshot.child("courseId").getValue(String.class).equals(courseId)||snapshot.child("courseId").getValue(String.class).equals(courseSubscription)))||(snapshot.hasChild("featured")&&snapshot.child("featured").getValue(String.class).equals("Y"))){
                            courseFees courseFeesForList = new courseFees();
                            courseFeesForList.setCourseId(snapshot.child("courseId").getValue(String.class));
                            courseFeesForList.setCourseName(snapshot.child("courseName").getValue(String.class));
                            courseFeesForList.setFeatured(snapshot.child("featured").getValue(String.class));
                            courseFeesForList.setInstructor(snapshot.child("instructor").getValue(String.class));
                            courseFeesForList.setLanguage(snapshot.child("language").getValue(String.class));
                            courseFeesForList.setPeriod(snapshot.child("period").getValue(String.class));
                            courseFeesForList.setPrice(snapshot.child("price").getValue(String.class));
                            courseFeesForList.setNoOfVideos(snapshot.child("noOfVideos").getValue(String.class));
                            courseFeesForList.setRemark(snapshot.child("remark").getValue(String.class));
                            courseFeesForList.setBtnText(snapshot.child("btnText").getValue(String.class));
                            courseFeesForList.setBtnUrl(snapshot.child("btnUrl").getValue(String.class));
                            courseFeesForList.setBtnType(snapshot.child("btnType").getValue(String.class));
                            courseFeesArrayList.add(courseFeesForList);
                        }
                    }else{
                        // With an email present, every record is added, and price1 is copied as
                        // well, which the branch above does not set.
                        courseFees courseFeesForList = new courseFees();
                        courseFeesForList.setCourseId(snapshot.child("courseId").getValue(String.class));
                        courseFeesForList.setCourseName(snapshot.child("courseName").getValue(String.class));
                        courseFeesForList.setFeatured(snapshot.child("featured").getValue(String.class));
                        courseFeesForList.setInstructor(snapshot.child("instructor").getValue(String.class));
                        courseFeesForList.setLanguage(snapshot.child("language").getValue(String.class));
                        courseFeesForList.setPeriod(snapshot.child("period").getValue(String.class));
                        courseFeesForList.setPrice(snapshot.child("price").getValue(String.class));
                        courseFeesForList.setPrice1(snapshot.child("price1").getValue(String.class));
                        courseFeesForList.setNoOfVideos(snapshot.child("noOfVideos").getValue(String.class));
                        courseFeesForList.setRemark(snapshot.child("remark").getValue(String.class));
                        courseFeesForList.setBtnText(snapshot.child("btnText").getValue(String.class));
                        courseFeesForList.setBtnUrl(snapshot.child("btnUrl").getValue(String.class));
                        courseFeesForList.setBtnType(snapshot.child("btnType").getValue(String.class));
                        courseFeesArrayList.add(courseFeesForList);
                    }
                }
                // The adapter is built once after the loop, so it receives the complete, ordered
                // list in one step.
                courseFeesAdapter = new CourseFeesAdapter(getApplicationContext(), courseFeesArrayList);
                rvCourseFees.setAdapter(courseFeesAdapter);
                courseFeesAdapter.setFormType(formType);
                courseFeesAdapter.setEmail(userEmail);
                courseFeesAdapter.setUserName(userName);
                courseFeesAdapter.notifyDataSetChanged();

            }

            // On a failed read nothing happens here, so the list stays empty and this callback
            // sets no adapter.
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }
    /**
     * Empties the current list and notifies any adapter, then points the field at a new empty
     * list.
     */
    private void ClearContentList(){
        if (courseFeesArrayList != null){
            courseFeesArrayList.clear();
            if (courseFeesAdapter != null){
                courseFeesAdapter.notifyDataSetChanged();
            }
        }
        courseFeesArrayList =new ArrayList<>();
    }

}
