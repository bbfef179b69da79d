/*
 * Shows the list of courses stored in the Realtime Database under the configured root's
 * courses/<courseRoot> node. A value listener rebuilds the list from scratch on every change and
 * hands it to a fresh ComputerCoursesAdapter in a vertical RecyclerView. Tapping a row opens
 * SingleComputerCourse with that row's name and id and the same courseRoot. The listener stays
 * attached while the screen is open and is removed in onDestroy.
 */
package in.peldatra.pgdca;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class ComputerCourseDisplay extends AppCompatActivity {

    RecyclerView recyclerViewcomputerCoursesDisplay;
    private ArrayList<retriveComputerCourses> retriveComputerCoursesArrayList;
    private DatabaseReference databaseReference;
    private ComputerCoursesAdapter computerCoursesAdapter;
    private ProgressBar pb;
    private Button courseDetails;
    private TextView tvTitle;
    private Button courseStart;
    ComputerCoursesAdapter.RecyclerViewClickListener listener;
    private String database_root;
    private String courseRoot;
    private Bundle extras;
    private Context context;
    private Query query;
    private ValueEventListener coursesListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_computer_course_display);



        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.hide();

        extras = getIntent().getExtras();

        tvTitle = findViewById(R.id.textView8);
        if (extras != null) {
            tvTitle.setText(extras.getString("title") + "");
            courseRoot = extras.getString("courseRoot") + "";

        }
        database_root = getString(R.string.dbMainScreen);
        pb = findViewById(R.id.pbComputerCourseDisplay);
        // The spinner is hidden only inside onDataChange, so it stays visible until the first
        // snapshot arrives.
        pb.setVisibility(View.VISIBLE);
        recyclerViewcomputerCoursesDisplay = findViewById(R.id.computerCourses);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerViewcomputerCoursesDisplay.setLayoutManager(layoutManager);
        recyclerViewcomputerCoursesDisplay.setHasFixedSize(true);
        databaseReference = FirebaseDatabase.getInstance().getReference();
        retriveComputerCoursesArrayList = new ArrayList<>();
        // The adapter is still null here, so this only swaps the empty list for another empty one.
        ClearArrayList();
        getDataFromFirebase();

    }


    private void getDataFromFirebase() {

        // Builds the path <dbMainScreen>/courses/<courseRoot>; each direct child of that node
        // becomes one list row.
        query = databaseReference.child(database_root).child("courses").child(courseRoot + "");

        // addValueEventListener returns the listener it was given, and that reference is kept so
        // onDestroy can detach it. The callback fires once with the current data and again after
        // every change under the node.
        coursesListener = query.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {

                // Each snapshot holds the whole node, so the old rows are dropped first.
                // ClearArrayList also replaces the list object, which is why a new adapter is
                // built below.
                ClearArrayList();
                for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
                    retriveComputerCourses course = new retriveComputerCourses();
                    // A missing child has a null value, and the concatenation turns it into the
                    // text "null" rather than leaving the field null.
                    course.setName(dataSnapshot.child("name").getValue() + "");
                    course.setLanguage(dataSnapshot.child("language").getValue() + "");
                    course.setLevel(dataSnapshot.child("level").getValue() + "");
                    course.setCourseId(dataSnapshot.child("courseId").getValue() + "");
                    course.setImage(dataSnapshot.child("image").getValue() + "");
                    retriveComputerCoursesArrayList.add(course);
                }
                // The click listener must exist before the adapter is constructed, because the
                // adapter copies the reference only once, in its constructor.
                setOnClickListener();

                computerCoursesAdapter = new ComputerCoursesAdapter(

                        getApplicationContext(), retriveComputerCoursesArrayList, listener);
                recyclerViewcomputerCoursesDisplay.setAdapter(computerCoursesAdapter);
                // The adapter was just created, so this check always passes. The spinner is
                // therefore hidden on every update.
                if (computerCoursesAdapter != null) {
                    computerCoursesAdapter.notifyDataSetChanged();
                    pb.setVisibility(View.GONE);
                }


            }

            private void setOnClickListener() {
                listener = new ComputerCoursesAdapter.RecyclerViewClickListener() {
                    @Override
                    public void onCourseClick(View v, int position) {
                        Intent in = new Intent(getApplicationContext(), SingleComputerCourse.class);
                        // The position indexes the current list field, which is the same object
                        // the adapter was built with, so rows and clicks stay in step after each
                        // rebuild.
                        in.putExtra("courseName",retriveComputerCoursesArrayList.get(position).getName());
                        in.putExtra("courseId",retriveComputerCoursesArrayList.get(position).getCourseId());
                        in.putExtra("courseRoot",courseRoot);
                        // The course page reads feature1..5 and shows the text "null" as blank.
                        for (int f = 1; f <= 5; f++) in.putExtra("feature" + f, "null");
                        startActivity(in);
                    }
                };
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });


    }


    /**
     * The old list is emptied and the old adapter notified so visible rows clear. A new list is
     * then assigned, and the old adapter keeps pointing at the emptied one.
     */
    private void ClearArrayList() {
        if (retriveComputerCoursesArrayList != null) {
            retriveComputerCoursesArrayList.clear();
            if (computerCoursesAdapter != null)
                computerCoursesAdapter.notifyDataSetChanged();

        }
        retriveComputerCoursesArrayList = new ArrayList<>();

    }

    @Override
    protected void onDestroy() {
        // query is always assigned in onCreate, so it is set here. Removing the listener stops
        // callbacks from reaching a destroyed activity.
        query.removeEventListener(coursesListener);
        super.onDestroy();
    }


}
