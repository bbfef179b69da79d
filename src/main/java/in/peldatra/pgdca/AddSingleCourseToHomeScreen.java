/*
 * Lets an admin publish a course entry to the home screen, keyed by a typed ID and built from one
 * or more course keys read from the courseList node. On create, the keys under courseList are read
 * once to fill a popup menu. The select button only gets its click handler once that read returns.
 * Publishing runs three steps, each started from the previous one's success callback: write the
 * homescreen entry, write a fee record under courseFees, then read courseList again and merge each
 * matching course's fields into the same homescreen entry. Every step reads the form fields again
 * when it runs, so the values on screen at that moment are what get written.
 */
package in.peldatra.pgdca;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;
import java.util.Map;

public class AddSingleCourseToHomeScreen extends AppCompatActivity {

    /**
     * Its label doubles as the current pick; while it still reads "SELECT COURSE", nothing has
     * been chosen and the add-to-list button ignores taps.
     */
    Button SelectCourse;
    Button AddToCourseList;
    Button AddCourseToHomeScreen;
    /**
     * Holds the chosen course keys as comma-separated text, for example "java,python". It is
     * stored as the fee record's remark and decides which courseList entries are merged into the
     * homescreen entry.
     */
    TextView CourseList;
    EditText CourseID;
    EditText CourseDescription;
    EditText DisplayOrder;

    String database_root;
    /**
     * Stays null until the first courseList read returns; it is sized from the child count and
     * filled in key order.
     */
    String[] MenuItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_single_course_to_home_screen);

        SelectCourse = findViewById(R.id.button5);
        AddToCourseList = findViewById(R.id.button8);
        AddCourseToHomeScreen = findViewById(R.id.button9);
        CourseList = findViewById(R.id.textView35);
        CourseID = findViewById(R.id.editTextTextPersonName2);
        CourseDescription = findViewById(R.id.editTextTextPersonName3);
        DisplayOrder = findViewById(R.id.editTextNumber);

        // Every database path in this screen starts under this top-level node name from resources.
        database_root = getString(R.string.database_root);

        AddCourseToHomeScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and the first failure shows a toast and stops. The ID must
                // be non-empty and free of spaces because it becomes a child key in both the
                // homescreen and courseFees paths.
                if (CourseID.getText().toString().trim().equals("") || CourseID.getText().toString().trim().contains(" ")) {
                    Toast.makeText(AddSingleCourseToHomeScreen.this, "Can't Contain Spaces", Toast.LENGTH_SHORT).show();
                } else if (CourseList.getText().toString().trim().equals("")) {
                    Toast.makeText(AddSingleCourseToHomeScreen.this, "Please Select Courses", Toast.LENGTH_SHORT).show();
                } else if (CourseDescription.getText().toString().trim().equals("")) {
                    Toast.makeText(AddSingleCourseToHomeScreen.this, "Please Write Course Description", Toast.LENGTH_SHORT).show();
                } else if (!DisplayOrder.getText().toString().matches("\\d{1,9}")) {
                    Toast.makeText(AddSingleCourseToHomeScreen.this, "Please Enter Display Order", Toast.LENGTH_SHORT).show();
                } else {

                    // categoryId and topicId both start as the typed ID. The final step may
                    // overwrite both with a matched course's topicId.
                    Map<String, Object> map = new HashMap<>();
                    map.put("categoryId", "" + CourseID.getText().toString().trim());
                    map.put("topicId", "" + CourseID.getText().toString().trim());
                    map.put("categoryName", "" + CourseDescription.getText().toString().trim());
                    // The display order was checked above to be at most nine digits, so it parses.
                    map.put("displayOrder", Integer.parseInt("" + DisplayOrder.getText()));
                    map.put("topicType", "blankintent");

                    // updateChildren changes only the listed keys and keeps any other children
                    // already under homescreen/<ID>. The fee write starts only after this write
                    // succeeds.
                    FirebaseDatabase.getInstance().getReference().child(database_root).child("homescreen")
                            .child("" + CourseID.getText().toString().trim())
                            .updateChildren(map)
                            .addOnSuccessListener(new OnSuccessListener<Void>() {
                                @Override
                                public void onSuccess(Void aVoid) {

                                    // The fee record uses a fixed displayOrder of 0 rather than
                                    // the form value. The chosen keys text is kept as its remark.
                                    Map<String, Object> map1 = new HashMap<>();

                                    map1.put("btnText", "Enroll Now");
                                    map1.put("btnType", "default");
                                    map1.put("btnUrl", "");
                                    map1.put("courseId", "" + CourseID.getText().toString().trim());
                                    map1.put("courseName", "" + CourseDescription.getText().toString().trim());
                                    map1.put("displayOrder", 0);
                                    map1.put("featured", "N");
                                    map1.put("instructor", "Instructor : Amit Kumar");
                                    map1.put("language", "");
                                    map1.put("noOfVideos", "");
                                    map1.put("period", " 1 Year");
                                    map1.put("price", "");
                                    map1.put("price1", "50");
                                    map1.put("remark", "" + CourseList.getText().toString().trim());

                                    FirebaseDatabase.getInstance().getReference()
                                            .child(database_root)
                                            .child("courseFees")
                                            .child("pgdca")
                                            .child("" + CourseID.getText().toString().trim())
                                            .updateChildren(map1)
                                            .addOnSuccessListener(new OnSuccessListener<Void>() {
                                                @Override
                                                public void onSuccess(Void aVoid) {


                                                    // Runs only after the fee write succeeds, and reads
                                                    // the whole courseList node once to find the courses
                                                    // named in the list text.
                                                    FirebaseDatabase.getInstance().getReference()
                                                            .child(database_root)
                                                            .child("courseList")
                                                            .addListenerForSingleValueEvent(new ValueEventListener() {
                                                                @Override
                                                                public void onDataChange(@NonNull DataSnapshot snapshot) {

                                                                    for (DataSnapshot snapshot1 : snapshot.getChildren()) {

                                                                        // A course matches when its trimmed key occurs
                                                                        // anywhere in the list text. For example, the list
                                                                        // "java,python" matches the keys "java" and
                                                                        // "python".
                                                                        if (CourseList.getText().toString().contains(snapshot1.getKey().trim())) {

                                                                            // Only fields that the matched course actually has
                                                                            // are copied. Every match writes into the same
                                                                            // homescreen/<ID> entry, so a key shared by several
                                                                            // matched courses ends up holding one of their
                                                                            // values.
                                                                            Map<String, Object> map = new HashMap<>();

                                                                            map.put("courseSubscription", "" + CourseID.getText().toString().trim());
                                                                            // The form's display order is applied again here,
                                                                            // alongside the copied fields.
                                                                            map.put("displayOrder", Integer.parseInt(DisplayOrder.getText().toString().trim()));

                                                                            if (snapshot1.hasChild("feature1")) {
                                                                                map.put("feature1", "" + snapshot1.child("feature1").getValue(String.class));
                                                                            }

                                                                            if (snapshot1.hasChild("feature2")) {
                                                                                map.put("feature2", "" + snapshot1.child("feature2").getValue(String.class));
                                                                            }

                                                                            if (snapshot1.hasChild("feature3")) {
                                                                                map.put("feature3", "" + snapshot1.child("feature3").getValue(String.class));
                                                                            }

                                                                            if (snapshot1.hasChild("feature4")) {
                                                                                map.put("feature4", "" + snapshot1.child("feature4").getValue(String.class));
                                                                            }

                                                                            if (snapshot1.hasChild("feature5")) {
                                                                                map.put("feature5", "" + snapshot1.child("feature5").getValue(String.class));
                                                                            }

                                                                            // A present topicId replaces both topicId and
                                                                            // categoryId from the first write, tying the entry
                                                                            // to the matched course's topic.
                                                                            if (snapshot1.hasChild("topicId")) {
                                                                                map.put("topicId", "" + snapshot1.child("topicId").getValue(String.class));
                                                                                map.put("categoryId", "" + snapshot1.child("topicId").getValue(String.class));
                                                                            }

                                                                            if (snapshot1.hasChild("topicName")) {
                                                                                map.put("topicName", "" + snapshot1.child("topicName").getValue(String.class));
                                                                            }

                                                                            if (snapshot1.hasChild("topicType")) {
                                                                                map.put("topicType", "" + snapshot1.child("topicType").getValue(String.class));
                                                                            }

                                                                            if (snapshot1.hasChild("topicImage")) {
                                                                                map.put("topicImage", "" + snapshot1.child("topicImage").getValue(String.class));
                                                                            }

                                                                            if (snapshot1.hasChild("maxQuestions")) {
                                                                                map.put("maxQuestions", "" + snapshot1.child("maxQuestions").getValue(String.class));
                                                                            }

                                                                            if (snapshot1.hasChild("totQuestions")) {
                                                                                map.put("totQuestions", "" + snapshot1.child("totQuestions").getValue(String.class));
                                                                            }

                                                                            if (snapshot1.hasChild("showMore")) {
                                                                                map.put("showMore", "" + snapshot1.child("showMore").getValue(String.class));
                                                                            }

                                                                            // These writes are started without waiting for them
                                                                            // to finish, one per match.
                                                                            FirebaseDatabase.getInstance().getReference()
                                                                                    .child(database_root)
                                                                                    .child("homescreen")
                                                                                    .child("" + CourseID.getText().toString().trim())
                                                                                    .updateChildren(map);
                                                                        }
                                                                    }

                                                                    // Shown once the loop has issued its writes, not
                                                                    // after they complete.
                                                                    Toast.makeText(AddSingleCourseToHomeScreen.this, "Successfully Added.", Toast.LENGTH_SHORT).show();
                                                                }

                                                                @Override
                                                                public void onCancelled(@NonNull DatabaseError error) {

                                                                }
                                                            });
                                                }
                                            });
                                }
                            })
                            .addOnFailureListener(new OnFailureListener() {
                                @Override
                                public void onFailure(@NonNull Exception e) {

                                }
                            });
                }
            }
        });

        // Appends the current pick to the list text unless no pick has been made or the text
        // already contains it. For example, the list "java" with pick "python" becomes
        // "java,python", and an empty list becomes just "python".
        AddToCourseList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SelectCourse.getText().toString().trim().equalsIgnoreCase("SELECT COURSE") &&
                        !CourseList.getText().toString().trim().contains(SelectCourse.getText().toString().trim())) {
                    if (CourseList.getText().toString().trim().equals("")) {
                        CourseList.setText("" + SelectCourse.getText().toString().trim());
                    } else {
                        CourseList.setText(CourseList.getText().toString().trim() + "," + SelectCourse.getText().toString().trim());
                    }
                }
            }
        });

        // Loads the course keys once to supply the selection popup.
        FirebaseDatabase.getInstance().getReference().child(database_root)
                .child("courseList")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        MenuItems = new String[(int) snapshot.getChildrenCount()];
                        int i = 0;
                        for (DataSnapshot snapshot1 : snapshot.getChildren()) {
                            Log.d("HomeScreenCourses", "" + snapshot1.getKey());
                            MenuItems[i++] = "" + snapshot1.getKey();
                        }

                        // Attached only inside this callback, so taps on the select button before
                        // the read returns do nothing.
                        SelectCourse.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // A new popup is built on every tap from the keys loaded once at
                                // start.
                                PopupMenu popup = new PopupMenu(AddSingleCourseToHomeScreen.this, v);

                                for (int i = 0 ; i < MenuItems.length; i++) {
                                    popup.getMenu().add(MenuItems[i]);
                                }

                                popup.show(); //showing popup menu
                                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                    @Override
                                    public boolean onMenuItemClick(MenuItem item) {
                                        Log.d("MenuCLicked", "" + item.getItemId());
                                        // A pick sets the button label, replaces the whole list
                                        // text with that single key, and copies it into the ID
                                        // field. Further keys can then be appended with the
                                        // add-to-list button.
                                        SelectCourse.setText(item.getTitle());
                                        CourseList.setText(item.getTitle());
                                        CourseID.setText(item.getTitle());
                                        // Returns false, reporting the click as not consumed.
                                        return false;
                                    }
                                });
                            }
                        });

                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {

                    }
                });
    }
}
