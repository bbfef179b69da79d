/*
 * Checks the quiz-history screen from three seeded attempts: two by the signed-in user, and one by
 * another user who named them as opponent. The test() helper writes each attempt under tests/<id>
 * and links it under the viewer's own test list. The screen is then opened and the looper drained,
 * and each row's four labels are compared as one bar-joined string. Rows come in descending id
 * order; a tap on the waiting challenge starts nothing, while the solo attempt opens the challenge
 * screen.
 */
package in.peldatra.pgdca;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShowAllQuizPerformancesActivityTest {
    /** An attempt by userId as the quiz stores it, with the opponent fields a challenge fills in. */
    static void test(String testId, String userId, String userName, String score, String opponentName,
                     String opponentStatus, String opponentScore, String me) {
        Map<String, Object> test = new HashMap<>();
        test.put("testId", testId);
        test.put("userId", userId);
        test.put("userName", userName);
        test.put("quizId", "quiz1");
        test.put("quizName", "C Basics");
        test.put("userQns", "q2,q1");
        test.put("score", score);
        test.put("maxQuestions", "2");
        test.put("opponentName", opponentName);
        test.put("opponentStatus", opponentStatus);
        test.put("opponentScore", opponentScore);
        AdminTests.write("tests/" + testId, test);
        // The index entry is keyed by me, not userId, so an attempt made by someone else also
        // lists for the viewer.
        AdminTests.write("myusers/" + me + "/test/" + testId + "/testId", testId);
    }

    private static String shown(View row) {
        String text = "";
        for (int id : new int[]{R.id.tvQuizName, R.id.tvOponentName, R.id.tvScore, R.id.tvQuizResult}) {
            // Each label's text is followed by a bar, so the result ends with one too, e.g. C
            // Basics|Self|Score : 3|Very Good|.
            text += ((TextView) row.findViewById(id)).getText() + "|";
        }
        return text;
    }

    @Test
    public void attemptsShowNewestFirstWithOpponentScoreAndResultByStatus() {
        String me = QuizTests.signIn("Asha Rao");
        test("1700049600000", me, "Asha Rao", "3", "", "NIL", "", me);
        test("1700136000000", me, "Asha Rao", "2", "Ravi Kumar", "Waiting", "", me);
        test("1700222400000", "u3", "Meera Das", "1", "Asha Rao", "Accepted", "2", me);
        ShowAllQuizPerformancesActivity activity = Robolectric.buildActivity(ShowAllQuizPerformancesActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.rvQuizPerformances);
        // The highest id, the other user's challenge, comes first. Its opponent column shows that
        // user, both scores are listed, and the Accepted status yields a result text.
        assertEquals("C Basics|Meera Das|Score : 1 : 2|You Win|", shown(AdminTests.row(list, 0)));
        // An empty opponent score shows as 0 while the status is Waiting.
        assertEquals("C Basics|Ravi Kumar|Score : 0 : 2|Waiting!|", shown(AdminTests.row(list, 1)));
        View solo = AdminTests.row(list, 2);
        // An opponent status of NIL shows Self and a single score.
        assertEquals("C Basics|Self|Score : 3|Very Good|", shown(solo));
        // The date label begins with a day/month/year date followed by a space and the time.
        assertTrue(((TextView) solo.findViewById(R.id.tvQuizDate)).getText().toString().startsWith("15/11/2023 "));

        // The Waiting row starts no activity when tapped; the solo row passes its testId to the
        // challenge screen.
        AdminTests.row(list, 1).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        solo.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChallengeFriendQuizActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1700049600000", next.getStringExtra("testId"));
    }
}
