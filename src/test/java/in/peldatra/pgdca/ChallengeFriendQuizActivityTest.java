/*
 * Checks the screen for challenging a friend to a test. It lists users from myusers and narrows
 * them by typed text. Tapping a user writes a challenge entry under that user, writes the opponent
 * fields on the test, and opens the performances screen.
 */
package in.peldatra.pgdca;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChallengeFriendQuizActivityTest {
    @Test
    public void typedNameNarrowsTheUsersAndATapChallengesThatUser() {
        QuizTests.signIn("Asha Rao");
        AdminTests.write("myusers/u2/fullname", "Ravi Kumar");
        AdminTests.write("myusers/u3/fullname", "Meera Das");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChallengeFriendQuizActivity.class).putExtra("testId", "1700049600000");
        ChallengeFriendQuizActivity activity = Robolectric.buildActivity(ChallengeFriendQuizActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        RecyclerView users = activity.findViewById(R.id.rvAllUsers);
        // Only u2 and u3 are written here, so the third row must come from the signed-in user's
        // own profile.
        assertEquals(3, users.getAdapter().getItemCount());

        ((EditText) activity.findViewById(R.id.etSearch)).setText("kum");
        // The lower-case "kum" matches only "Ravi Kumar", so the filter ignores case.
        assertEquals(1, users.getAdapter().getItemCount());
        View row = AdminTests.row(users, 0);
        // The row view itself is the TextView that shows the name.
        assertEquals("Ravi Kumar", ((TextView) row).getText().toString());
        row.performClick();
        shadowOf(getMainLooper()).idle();
        // The challenge is stored under challenges/u2/<testId>. The test node gets the opponent's
        // id, the opponent's name, and the status "Waiting".
        assertEquals("1700049600000", AdminTests.read("challenges/u2/1700049600000/testId"));
        assertEquals("u2", AdminTests.read("tests/1700049600000/opponentId"));
        assertEquals("Ravi Kumar", AdminTests.read("tests/1700049600000/opponentName"));
        assertEquals("Waiting", AdminTests.read("tests/1700049600000/opponentStatus"));
        assertEquals(ShowAllQuizPerformancesActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
