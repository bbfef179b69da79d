/*
 * Reads in two stages. One single-shot query fetches the keys under testIds(), then a separate
 * single-shot query per key reads its record from tests. The answers arrive independently, so the
 * shared list grows one record at a time and is re-sorted and redrawn after each one. Because the
 * sort runs every time, arrival order does not change the final order. Subclasses change only
 * testIds and onClickContent.
 */
package in.peldatra.pgdca;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import in.peldatra.pgdca.Adapter.ShowAllQuizPerformancesAdapter;
import in.peldatra.pgdca.Interface.OnQuizPerformanceClick;
import in.peldatra.pgdca.Model.AllQuizPerformances;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The signed-in user's quiz attempts: each test id listed under the user's node is read from
 * database_root/tests and shown newest first. A tap on the user's own attempt that nobody has been
 * challenged with yet opens ChallengeFriendQuizActivity for it.
 */
public class ShowAllQuizPerformancesActivity extends AppCompatActivity implements OnQuizPerformanceClick {
    /**
     * Protected so that ShowAllChallengesActivity can build its own path from the same reference,
     * root and uid.
     */
    protected DatabaseReference myref;
    protected String database_root, userId;
    /**
     * The same list object handed to the adapter in onCreate; records are only ever added to it.
     */
    private ArrayList<AllQuizPerformances> allQuizPerformances = new ArrayList<>();
    private ShowAllQuizPerformancesAdapter showAllQuizPerformancesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_all_quiz_performances);
        myref = FirebaseDatabase.getInstance().getReference();
        database_root = getString(R.string.database_root);
        // Requires a signed-in Firebase user, and a guest counts. The uid chooses the id list and
        // is also used in the ownership check on taps.
        userId = FirebaseAuth.getInstance().getCurrentUser().getUid();

        RecyclerView rvQuizPerformances = findViewById(R.id.rvQuizPerformances);
        rvQuizPerformances.setLayoutManager(new LinearLayoutManager(this));
        showAllQuizPerformancesAdapter = new ShowAllQuizPerformancesAdapter(this, allQuizPerformances, this);
        rvQuizPerformances.setAdapter(showAllQuizPerformancesAdapter);

        // Single-shot, so the list shows the database as it was when the screen opened and does
        // not follow later changes.
        testIds().addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Only the keys are used; the values stored under each id are ignored.
                for (DataSnapshot ds : snapshot.getChildren()) {
                    myref.child(database_root).child("tests").child(ds.getKey()).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot test) {
                            // An id with no record under tests is skipped, so the list can hold
                            // fewer rows than there are ids.
                            if (test.hasChildren()) {
                                allQuizPerformances.add(test.getValue(AllQuizPerformances.class));
                                // testId is the time of the attempt in milliseconds, so the
                                // reversed comparison puts the newest first.
                                Collections.sort(allQuizPerformances, (a, b) -> b.getTestId().compareTo(a.getTestId()));
                                // Redrawing after every record lets rows appear as their queries
                                // return; with n ids the list is sorted n times.
                                showAllQuizPerformancesAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {

                        }
                    });
                }
            }

            // A failed read of either stage leaves the list as it is and shows no message.
            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    /** The node whose keys are the test ids to show. */
    protected DatabaseReference testIds() {
        // In this class the ids are the keys under myusers/<uid>/test.
        return myref.child(database_root).child("myusers").child(userId).child("test");
    }

    @Override
    public void onClickContent(View view, int position, ArrayList<AllQuizPerformances> allQuizPerformanceMaster) {
        AllQuizPerformances test = allQuizPerformanceMaster.get(position);
        // Only the user's own attempts whose opponentStatus is exactly NIL respond; a tap on any
        // other row does nothing.
        if (test.getUserId().equals(userId) && test.getOpponentStatus().equals("NIL")) {
            Intent intent = new Intent(getApplicationContext(), ChallengeFriendQuizActivity.class);
            intent.putExtra("testId", test.getTestId());
            startActivity(intent);
        }
    }
}
