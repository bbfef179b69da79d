/*
 * Lets a user pick another user to challenge on a quiz test whose id arrives in the intent. A live
 * listener on the myusers node under the dbMainScreen root fills allUsers and shows it in a
 * RecyclerView. Typing in the search box shows only the users whose full name contains the typed
 * text. Tapping a user writes a challenge entry under challenges/<userId>/<testId> and marks that
 * user as the waiting opponent on tests/<testId>. Only the result of the second write decides
 * whether ShowAllQuizPerformancesActivity opens or an error toast is shown.
 */
package in.peldatra.pgdca;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import in.peldatra.pgdca.Adapter.ShowAllUsersAdapter;
import in.peldatra.pgdca.Interface.OnUserClickInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ChallengeFriendQuizActivity extends AppCompatActivity {
    private String testId,database_root;
    private DatabaseReference myref;
    private RecyclerView rvAllUsers;
    /**
     * allUsers is the full list of users from the database; filter always reads it, so searching
     * never loses entries.
     */
    private ArrayList<retriveFromFirebaseDatabase> allUsers;
    /**
     * This click handler is shared by every adapter instance, so it works the same for filtered
     * and unfiltered lists.
     */
    private OnUserClickInterface onUserClickInterface;
    private Bundle extras;
    private EditText etSearch;

    private AdView mAdView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge_friend_quiz);

        // Load Ad
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null){
            actionBar.hide();
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        rvAllUsers = findViewById(R.id.rvAllUsers);
        etSearch = findViewById(R.id.etSearch);
        myref = FirebaseDatabase.getInstance().getReference();
        extras = getIntent().getExtras();
        // The database root comes from a string resource, which is different from the one the
        // wallet screens use.
        database_root = getString(R.string.dbMainScreen);
        if(extras != null) {
            testId = extras.getString("testId");
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvAllUsers.setLayoutManager(linearLayoutManager);
        rvAllUsers.setHasFixedSize(true);
        // The list passed in is the one the clicked adapter shows, so position indexes the
        // filtered list when a search is active.
        onUserClickInterface = new OnUserClickInterface() {
            @Override
            public void onClickContent(View v, int position, ArrayList<retriveFromFirebaseDatabase> users) {

                Map<String, Object> map = new HashMap<>();
                map.put("testId",testId);
                // This write records the test under the opponent's challenges; its result is
                // ignored.
                myref.child(database_root).child("challenges")
                        .child(users.get(position).getUserId()).child(testId).updateChildren(map)
                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {

                    }
                });
                Map<String, Object> map2 = new HashMap<>();
                map2.put("opponentId",users.get(position).getUserId());
                map2.put("opponentName", users.get(position).getFullname());
                map2.put("opponentStatus", "Waiting");
                // This write sets the opponent's id, name and "Waiting" status on the test itself;
                // navigation depends on this write alone.
                myref.child(database_root).child("tests").child(testId).updateChildren(map2)
                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                               if(task.isSuccessful()){
                                   Intent intent= new Intent(getApplicationContext(), ShowAllQuizPerformancesActivity.class);
                                   startActivity(intent);
                               }else{
                                   Toast.makeText(ChallengeFriendQuizActivity.this,
                                           "Unable to Challenge!\nTry again later...",
                                           Toast.LENGTH_LONG).show();
                               }
                            }
                        });
            }
        };

        allUsers = new ArrayList<>();
        myref.child(database_root).child("myusers")
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        if (dataSnapshot.hasChildren()) {
                            // the listener fires again on every change, so rebuild the list
                            allUsers.clear();
                            for (DataSnapshot ds : dataSnapshot.getChildren()) {

                                // Only the full name is copied from the stored record; the
                                // database key is used as the user id.
                                retriveFromFirebaseDatabase user = new retriveFromFirebaseDatabase();
                                user.setFullname(ds.getValue(retriveFromFirebaseDatabase.class).getFullname());
                                user.setUserId(ds.getKey());
                                allUsers.add(user);
                                // A new adapter is set after each user is added, so once the loop
                                // ends the list shows every user.
                                ShowAllUsersAdapter showAllUsersAdapter = new ShowAllUsersAdapter(getApplicationContext(), allUsers, onUserClickInterface);
                                rvAllUsers.setAdapter(showAllUsersAdapter);
                            }

                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }
                });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString());
            }
        });

    }

    /**
     * Compares names in upper case, so the match ignores case; for example "ram" matches "Sriram".
     * Empty text matches every user.
     */
    void filter(String text){
        ArrayList<retriveFromFirebaseDatabase> filteredUsers = new ArrayList<>();
        for(retriveFromFirebaseDatabase user: allUsers){
            if(user.getFullname().toUpperCase().contains(text.toUpperCase())){
                filteredUsers.add(user);
            }
        }
        ShowAllUsersAdapter showAllUsersAdapter = new ShowAllUsersAdapter(getApplicationContext(), filteredUsers, onUserClickInterface);
        rvAllUsers.setAdapter(showAllUsersAdapter);
        showAllUsersAdapter.notifyDataSetChanged();
    }
}
