/*
 * Keeps the parent's loading, sorting and list. It overrides only where the test ids come from and
 * what a tap does.
 */
package in.peldatra.pgdca;

import android.content.Intent;
import android.view.View;

import com.google.firebase.database.DatabaseReference;

import in.peldatra.pgdca.Model.AllQuizPerformances;

import java.util.ArrayList;

/**
 * The quiz challenges sent to the signed-in user, listed as ShowAllQuizPerformancesActivity lists
 * attempts; a tap opens AcceptQuizChallengeActivity to answer the challenge.
 */
public class ShowAllChallengesActivity extends ShowAllQuizPerformancesActivity {

    @Override
    protected DatabaseReference testIds() {
        // The keys under challenges/<uid> are test ids, looked up in tests exactly as the parent
        // looks up the user's own attempts.
        return myref.child(database_root).child("challenges").child(userId);
    }

    @Override
    public void onClickContent(View view, int position, ArrayList<AllQuizPerformances> allQuizPerformanceMaster) {
        AllQuizPerformances test = allQuizPerformanceMaster.get(position);
        Intent intent = new Intent(getApplicationContext(), AcceptQuizChallengeActivity.class);
        intent.putExtra("testId", test.getTestId());
        intent.putExtra("quizId", test.getQuizId());
        intent.putExtra("quizName", test.getQuizName());
        intent.putExtra("maxQuestions", test.getMaxQuestions());
        // Both extras carry maxQuestions. Unlike the parent, every row opens the challenge screen,
        // with no owner or status check.
        intent.putExtra("totQuestions", test.getMaxQuestions());
        startActivity(intent);
    }
}
