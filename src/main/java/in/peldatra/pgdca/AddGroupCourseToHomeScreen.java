/*
 * Builds a grouped course entry for the homescreen from courses chosen out of courseList. On
 * start, the courseList keys are loaded into MenuItems, and only then does the select button get a
 * popup menu listing them. The chosen title becomes the button text, and the add-to-list button
 * appends it to the comma-separated CourseList text. The final button validates the id, display
 * order and list, then chains three steps, each started only when the previous one succeeds. It
 * writes the homescreen/id node, then a fee record under courseFees/pgdca/id, then re-reads
 * courseList and copies each selected course's fields into homescreen/id/topics, keyed by topicId.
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
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;
import java.util.Map;

public class AddGroupCourseToHomeScreen extends AppCompatActivity {
    Button SelectCourse;
    Button AddToCourseList;
    Button AddCourseToHomeScreen;
    TextView CourseList;
    EditText CourseID;
    EditText CourseDescription;
    EditText DisplayOrder;
    String database_root;
    /**
     * Keys of courseList, filled by the one-shot read in onCreate. It stays null until that read
     * returns.
     */
    String[] MenuItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_group_course_to_home_screen);

        SelectCourse=(Button)findViewById(R.id.button5);
        AddToCourseList=(Button)findViewById(R.id.button8);
        AddCourseToHomeScreen=(Button)findViewById(R.id.button9);
        CourseList=(TextView)findViewById(R.id.textView35);
        CourseID=(EditText)findViewById(R.id.editTextTextPersonName2);
        CourseDescription=(EditText)findViewById(R.id.editTextTextPersonName3);
        DisplayOrder=(EditText)findViewById(R.id.editTextNumber);

        database_root=getString(R.string.database_root);

        AddCourseToHomeScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id becomes a database key in two places, so an empty id or one containing a
                // space is refused. Both checks use the trimmed text, so leading and trailing
                // spaces are accepted and dropped.
                if(CourseID.getText().toString().trim().equals("")||CourseID.getText().toString().trim().contains(" ")){
                    Toast.makeText(AddGroupCourseToHomeScreen.this,"Can't Contain Spaces",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The text is not trimmed here, so input such as " 12" is refused. A match
                // guarantees one to nine digits, which the parseInt below can always hold in an
                // int.
                if(!DisplayOrder.getText().toString().matches("\\d{1,9}")){
                    Toast.makeText(AddGroupCourseToHomeScreen.this,"Please Enter Display Order",Toast.LENGTH_SHORT).show();
                    return;
                }
                if(CourseList.getText().toString().trim().equals("")){
                    Toast.makeText(AddGroupCourseToHomeScreen.this,"Please Select Courses",Toast.LENGTH_SHORT).show();
                }else{
                    Map<String, Object> map = new HashMap<>();
                    map.put("categoryId",""+CourseID.getText().toString().trim());
                    map.put("categoryName",""+CourseDescription.getText().toString().trim());
                    // Parsing the untrimmed text works because the match above admitted digits
                    // only.
                    map.put("displayOrder",Integer.parseInt(""+DisplayOrder.getText()));
                    map.put("topicType","blankintent");

                    // The nested callbacks capture db, so all their writes go under the same root.
                    DatabaseReference db = FirebaseDatabase.getInstance().getReference().child(database_root);
                    db.child("homescreen").child(""+CourseID.getText().toString().trim())
                            .updateChildren(map)
                            .addOnSuccessListener(new OnSuccessListener<Void>() {
                                @Override
                                public void onSuccess(Void aVoid) {
                                    // Fee record for the group. Apart from the id, the name and
                                    // remark, its values are fixed defaults.
                                    Map<String, Object> map1 = new HashMap<>();
                                    map1.put("btnText","Enroll Now");
                                    map1.put("btnType","default");
                                    map1.put("btnUrl","");
                                    map1.put("courseId",""+CourseID.getText().toString().trim());
                                    map1.put("courseName",""+CourseDescription.getText().toString().trim());
                                    // The fee entry always gets display order 0, whatever
                                    // DisplayOrder holds.
                                    map1.put("displayOrder",0);
                                    map1.put("featured","N");
                                    map1.put("instructor","Instructor : Arun Mehta");
                                    map1.put("language","");
                                    map1.put("noOfVideos","");
                                    map1.put("period"," 1 Year");
                                    map1.put("price","");
                                    map1.put("price1","100");
                                    // remark stores the selected course keys exactly as CourseList
                                    // shows them, for example c1,c2.
                                    map1.put("remark",""+CourseList.getText().toString().trim());
                                    // Nested in the homescreen success callback, so the fee record
                                    // is written only after the homescreen node is saved. No
                                    // failure listener is attached here, so the courseList step
                                    // runs only when this write succeeds.
                                    db.child("courseFees").child("pgdca")
                                            .child(""+CourseID.getText().toString().trim()).updateChildren(map1)
                                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                                        @Override
                                        public void onSuccess(Void aVoid) {
                                            // Reads the full courseList once more, because the
                                            // topic fields are needed and not just the keys held
                                            // in MenuItems.
                                            db.child("courseList")
                                                    .addListenerForSingleValueEvent(new ValueEventListener() {
                                                @Override
                                                public void onDataChange(@NonNull DataSnapshot snapshot) {
                                                    for(DataSnapshot ds:snapshot.getChildren()){
                                                        // Selection is tested by finding the key inside the
                                                        // CourseList text, not by splitting on commas. For
                                                        // example, with the text c1,c2 the keys c1 and c2
                                                        // match and c3 does not.
                                                        if(CourseList.getText().toString().contains(ds.getKey().trim())){
                                                            // A fresh map for each matching course; it shadows
                                                            // the outer map.
                                                            Map<String, Object> map = new HashMap<>();
                                                            map.put("courseSubscription", ""+CourseID.getText().toString().trim());
                                                            // Every copied topic gets the group's typed display
                                                            // order, parsed after trimming; the earlier match
                                                            // means it fits in an int.
                                                            map.put("displayOrder",Integer.parseInt(DisplayOrder.getText().toString().trim()));
                                                            // Each optional field is copied as a string only
                                                            // when the course has it, so absent fields are not
                                                            // written.
                                                            if(ds.hasChild("feature1")){
                                                                map.put("feature1", ""+ds.child("feature1").getValue(String.class));
                                                            }
                                                            if(ds.hasChild("feature2")){
                                                                map.put("feature2", ""+ds.child("feature2").getValue(String.class));
                                                            }
                                                            if(ds.hasChild("feature3")){
                                                                map.put("feature3", ""+ds.child("feature3").getValue(String.class));
                                                            }
                                                            if(ds.hasChild("feature4")){
                                                                map.put("feature4", ""+ds.child("feature4").getValue(String.class));
                                                            }
                                                            if(ds.hasChild("feature5")){
                                                                map.put("feature5", ""+ds.child("feature5").getValue(String.class));
                                                            }
                                                            if(ds.hasChild("topicId")){
                                                                map.put("topicId", ""+ds.child("topicId").getValue(String.class));
                                                            }
                                                            if(ds.hasChild("topicName")){
                                                                map.put("topicName", ""+ds.child("topicName").getValue(String.class));
                                                            }
                                                            if(ds.hasChild("topicType")){
                                                                map.put("topicType", ""+ds.child("topicType").getValue(String.class));
                                                            }
                                                            if(ds.hasChild("topicImage")){
                                                                map.put("topicImage", ""+ds.child("topicImage").getValue(String.class));
                                                            }
                                                            if(ds.hasChild("maxQuestions")){
                                                                map.put("maxQuestions", ""+ds.child("maxQuestions").getValue(String.class));
                                                            }
                                                            if(ds.hasChild("totQuestions")){
                                                                map.put("totQuestions", ""+ds.child("totQuestions").getValue(String.class));
                                                            }
                                                            if(ds.hasChild("showMore")){
                                                                map.put("showMore", ""+ds.child("showMore").getValue(String.class));
                                                            }
                                                            // Writes under the group node, keyed by the course's
                                                            // topicId. These writes are started without waiting
                                                            // for them to complete.
                                                            FirebaseDatabase.getInstance().getReference().child(database_root)
                                                                    .child("homescreen").child(""+CourseID.getText().toString().trim())
                                                                    .child("topics").child(""+ds.child("topicId").getValue(String.class))
                                                                    .updateChildren(map);
                                                        }
                                                    }
                                                    // Shown once every matching write has been started,
                                                    // not after they finish.
                                                    Toast.makeText(AddGroupCourseToHomeScreen.this,"Successfully Added.",
                                                            Toast.LENGTH_SHORT).show();
                                                }

                                                @Override
                                                public void onCancelled(@NonNull DatabaseError error) {

                                                }
                                            });
                                        }
                                    });

                                }
                            }).addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {

                        }
                    });
                }
            }
        });

        AddToCourseList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is added while the button text still reads SELECT COURSE, compared
                // ignoring case.
                if(!SelectCourse.getText().toString().trim().equalsIgnoreCase("SELECT COURSE")){
                    // The duplicate guard is a substring test on the list text. For example,
                    // picking c1 again when the text is c1,c2 adds nothing.
                    if(!CourseList.getText().toString().trim().contains(SelectCourse.getText().toString().trim())){
                        if(CourseList.getText().toString().trim().equals("")){
                            // The first entry goes in without a comma, and later ones are appended
                            // after a comma. For example, picking c1 and then c2 gives c1,c2.
                            CourseList.setText(""+SelectCourse.getText().toString().trim());
                        }else{
                            CourseList.setText(CourseList.getText().toString().trim()
                                    +","+SelectCourse.getText().toString().trim());
                        }
                    }
                }
            }
        });

        DatabaseReference CourseRef=FirebaseDatabase.getInstance().getReference().child(database_root)
                .child("courseList");
        CourseRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // The array is sized from the child count, so each key fills one slot in iteration
                // order.
                MenuItems=new String[(int)snapshot.getChildrenCount()];
                int i=0;
                for(DataSnapshot dss:snapshot.getChildren()){
                    Log.d("HomeScreenCourses",""+dss.getKey());
                    MenuItems[i]=""+dss.getKey();
                    i++;
                }
                // The click listener is attached only after the keys load, so until then this code
                // gives the select button no popup.
                SelectCourse.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A new popup is built from the loaded keys on each click.
                        PopupMenu popupMenu=new PopupMenu(AddGroupCourseToHomeScreen.this,v);
                        for(int j=0;j< MenuItems.length;j++){
                            popupMenu.getMenu().add(MenuItems[j]);
                        }
                        popupMenu.show();
                        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem menuItem) {
                                Log.d("MenuCLicked",""+menuItem.getItemId());
                                // The chosen key becomes the button text, which the add-to-list
                                // button then reads.
                                SelectCourse.setText(menuItem.getTitle());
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
