/*
 * Lets an admin pick one course key from the database's homescreen node and delete it there and
 * under courseFees/pgdca. On creation it writes an empty name into courseList, then reads the
 * homescreen keys once and only after that read wires the course button to a popup of those keys.
 * The chosen key lives only as the course button's text, which the delete button later reads.
 * Deleting asks for confirmation, removes the key from homescreen, and only when that write
 * succeeds removes the same key from courseFees/pgdca.
 */
package in.peldatra.pgdca;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;
import java.util.Map;

public class DeleteCourseFromHomeScreenActivity extends AppCompatActivity {

    /**
     * SelectCourse is both the popup trigger and the only record of the chosen course, through its
     * label text.
     */
    Button SelectCourse,DeleteCourse;
    /**
     * Filled only inside the homescreen read callback, so it stays null until that read returns.
     */
    String[] MenuItems;
    String database_root;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_course_from_home_screen);
        SelectCourse=findViewById(R.id.button6);
        DeleteCourse=findViewById(R.id.button7);
        database_root=getString(R.string.database_root);
        // updateChildren merges rather than replaces, so each opening of this screen sets
        // courseList/name to an empty string and leaves the other children of courseList as they
        // are.
        Map<String, Object> courseMap = new HashMap<>();
        courseMap.put("name", "");
        FirebaseDatabase.getInstance()
                .getReference()
                .child(database_root)
                .child("courseList")
                .updateChildren(courseMap);

        FirebaseDatabase.getInstance()
                .getReference()
                .child(database_root)
                .child("homescreen")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        // The array is sized from the child count and filled in the snapshot's
                        // iteration order, so the popup lists the keys in that order.
                        MenuItems=new String[(int) snapshot.getChildrenCount()];
                        int i=0;
                        for (DataSnapshot keysnapshot: snapshot.getChildren()) {
                            Log.d("HomeScreenCourses",""+keysnapshot.getKey());
                            MenuItems[i]=""+keysnapshot.getKey();
                            i++;
                        }
                        // This code attaches the click listener only after the keys arrive, so
                        // taps before then open no popup; it is not attached at all if the read is
                        // cancelled.
                        SelectCourse.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A new popup is built on every tap from the current MenuItems, so
                                // items never pile up across taps.
                                PopupMenu popupMenu = new PopupMenu(DeleteCourseFromHomeScreenActivity.this,v);
                                for (int i=0;i<MenuItems.length;i++){
                                    popupMenu.getMenu().add(MenuItems[i]);
                                }
                                popupMenu.show();

                                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                    @Override
                                    public boolean onMenuItemClick(MenuItem item) {
                                        Log.d("MenuCLicked",""+item.getItemId());
                                        // Copying the title into the button is how the choice
                                        // reaches the delete handler. Returning false leaves the
                                        // click unconsumed, and the popup still closes.
                                        SelectCourse.setText(item.getTitle());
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
        DeleteCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Button text equal to "SELECT COURSE", trimmed and ignoring case, means no course
                // has been chosen yet, so nothing is deleted.
                if(SelectCourse.getText().toString().trim().equalsIgnoreCase("SELECT COURSE")){
                    Toast.makeText(DeleteCourseFromHomeScreenActivity.this, "Please select a course.", Toast.LENGTH_SHORT).show();
                }
                else{
                    AlertDialog.Builder builder = new AlertDialog.Builder(DeleteCourseFromHomeScreenActivity.this);
                    builder.setMessage("Are you sure?")
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    Map<String,Object> HomeScreenCourse= new HashMap<>();
                                    // Firebase removes a child whose update value is null, so this
                                    // one-entry map deletes the key named by the trimmed button
                                    // text.
                                    HomeScreenCourse.put(""+SelectCourse.getText().toString().trim(), null);
                                    FirebaseDatabase.getInstance()
                                            .getReference()
                                            .child(database_root)
                                            .child("homescreen")
                                            .updateChildren(HomeScreenCourse)
                                            .addOnSuccessListener(new OnSuccessListener<Void>() {
                                                @Override
                                                public void onSuccess(Void unused) {
                                                    Toast.makeText(DeleteCourseFromHomeScreenActivity.this, "Deleted Successfully!", Toast.LENGTH_SHORT).show();
                                                    // The same map is reused, so an identical key under
                                                    // courseFees/pgdca is removed too, but only after
                                                    // the homescreen delete succeeds. Its own result is
                                                    // not reported.
                                                    FirebaseDatabase.getInstance()
                                                            .getReference()
                                                            .child(database_root)
                                                            .child("courseFees")
                                                            .child("pgdca")
                                                            .updateChildren(HomeScreenCourse);
                                                }
                                            })
                                            .addOnFailureListener(new OnFailureListener() {
                                                @Override
                                                public void onFailure(@NonNull Exception e) {
                                                    Toast.makeText(DeleteCourseFromHomeScreenActivity.this, "Unable to delete!", Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                    // The dialog closes straight away without waiting for the
                                    // write. The toasts report the outcome later.
                                    dialog.cancel();
                                }
                            })
                            .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        });
    }
}
