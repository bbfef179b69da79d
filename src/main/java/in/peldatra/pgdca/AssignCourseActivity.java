/*
 * Lists every registered user stored under myusers, newest joining date first, and filters that
 * list live from a search box. The user node is read once; each child with an email becomes a
 * model with a sortable date key. The full loaded list is the shared state: each keystroke scans
 * it and installs a fresh adapter holding only the matches. The mode from the form_type extra,
 * defaulting to ASSIGN, is passed to every adapter created.
 */
package in.peldatra.pgdca;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import in.peldatra.pgdca.Adapter.AllRegisteredUserListAdapter;
import in.peldatra.pgdca.Model.AllRegisteredUserModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class AssignCourseActivity extends AppCompatActivity {

    AllRegisteredUserListAdapter allRegisteredUserListAdapter;
    DatabaseReference databaseReference;
    String database_root;
    ArrayList<AllRegisteredUserModel> allRegisteredUserModels;
    RecyclerView rvUsers;
    /**
     * One of ASSIGN, ENABLEORDISABLECOURSE or WHATSAPP when opened from the dashboard; it is
     * passed to each adapter.
     */
    String form_type;
    Bundle extras;

    EditText etSearch;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        setContentView(R.layout.activity_assign_course);

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.hide();
        }

        Window w = getWindow();

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            w.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            w.setDecorFitsSystemWindows(false);
        }

        extras = getIntent().getExtras();

        // Falls back to ASSIGN when the intent carries extras but no form_type.
        if (extras.containsKey("form_type")) {
            form_type = extras.getString("form_type");
        } else {
            form_type = "ASSIGN";
        }

        etSearch = findViewById(R.id.etSearch);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Matching is a case-insensitive substring test over name, email, joining date,
                // phone and referral code. For example, "ram" matches a user named "Ramesh". An
                // empty query matches everyone, restoring the full list.
                String searchQuery = s.toString();
                ArrayList<AllRegisteredUserModel> searchedListModel = new ArrayList<>();

                for(AllRegisteredUserModel allRegisteredUserModel : allRegisteredUserModels) {
                    if (allRegisteredUserModel.getFullname().toUpperCase().contains(searchQuery.toUpperCase()) ||
                    allRegisteredUserModel.getEmail().toUpperCase().contains(searchQuery.toUpperCase()) ||
                    allRegisteredUserModel.getJoiningDate().toUpperCase().contains(searchQuery.toUpperCase()) ||
                            allRegisteredUserModel.getPhone().toUpperCase().contains(searchQuery.toUpperCase()) ||
                            allRegisteredUserModel.getReferalCode().toUpperCase().contains(searchQuery.toUpperCase())) {
                        searchedListModel.add(allRegisteredUserModel);
                    }
                }

                // A new adapter is installed on every change rather than updating the existing
                // one. The full list stays untouched, so later searches still scan all users.
                allRegisteredUserListAdapter = new AllRegisteredUserListAdapter(AssignCourseActivity.this, searchedListModel);
                rvUsers.setAdapter(allRegisteredUserListAdapter);
                allRegisteredUserListAdapter.setFormType(form_type);
                allRegisteredUserListAdapter.notifyDataSetChanged();
            }
        });

        // Reads from the dbMainScreen node, not the database_root node used on the dashboard.
        database_root = getString(R.string.dbMainScreen);
        databaseReference = FirebaseDatabase.getInstance().getReference().child(database_root);
        allRegisteredUserModels = new ArrayList<>();

        rvUsers = findViewById(R.id.rvAllRegisteredUsers);
        LinearLayoutManager llmResultList = new LinearLayoutManager(this);
        rvUsers.setLayoutManager(llmResultList);

        databaseReference.child("myusers")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        for (DataSnapshot snapshot1 : snapshot.getChildren()) {
                            // Children without an email are skipped entirely.
                            if(snapshot1 != null && snapshot1.hasChild("email")) {
                                AllRegisteredUserModel allRegisteredUserModel = new AllRegisteredUserModel();
                                allRegisteredUserModel.setEmail(snapshot1.child("email").getValue(String.class));
                                allRegisteredUserModel.setFullname(snapshot1.child("fullname").getValue(String.class));
                                allRegisteredUserModel.setPhone(snapshot1.child("phone").getValue(String.class));
                                allRegisteredUserModel.setJoiningDate(snapshot1.child("joiningDate").getValue(String.class));
                                allRegisteredUserModel.setReferalCode(snapshot1.child("referalCode").getValue(String.class));
                                allRegisteredUserModel.setUserImage(snapshot1.child("userImage").getValue(String.class));

                                // Defaults used when joiningDate is missing. The default is ten
                                // characters long, so it still produces the date key "19900101".
                                String joiningDate = "01/01/1990";
                                String month = "01/01/1990";
                                String year = "01/01/1990";
                                String dateKey;

                                if (snapshot1.hasChild("joiningDate")) {
                                    joiningDate = snapshot1.child("joiningDate").getValue(String.class).trim();
                                    month = snapshot1.child("joiningDate").getValue(String.class).trim();
                                    year = snapshot1.child("joiningDate").getValue(String.class).trim();
                                }

                                // Only a ten-character dd/MM/yyyy string gets a date key. For
                                // example, "25/12/2021" gives "2021" + "12" + "25" = "20211225".
                                if (joiningDate.length() == 10) { // dd/MM/yyyy -> yyyyMMdd
                                    dateKey = year.substring(6) + month.substring(3, 5) + joiningDate.substring(0, 2);
                                    allRegisteredUserModel.setDatekey(dateKey);
                                }

                                allRegisteredUserModels.add(allRegisteredUserModel);
                            }
                        }

                        // Compares the second model's key against the first, giving descending
                        // order so the newest users come first. Plain string comparison works
                        // because yyyyMMdd keys are fixed-width: "20211225" sorts after
                        // "20200101".
                        Collections.sort(allRegisteredUserModels, new Comparator<AllRegisteredUserModel>() {
                            @Override
                            public int compare(AllRegisteredUserModel allRegisteredUserModel, AllRegisteredUserModel t1) {
                                return t1.getDatekey().compareTo(allRegisteredUserModel.getDatekey());
                            }
                        });

                        // Shows the full sorted list; later searches build their own adapters from
                        // this same list.
                        allRegisteredUserListAdapter = new AllRegisteredUserListAdapter(AssignCourseActivity.this, allRegisteredUserModels);
                        rvUsers.setAdapter(allRegisteredUserListAdapter);
                        allRegisteredUserListAdapter.setFormType(form_type);
                        allRegisteredUserListAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                    }
                });
    }
}
