/*
 * Robolectric tests of the discussion dashboard, run against Firestore topics written by
 * DiscussionData.put. The h2000dp qualifier gives a screen tall enough for every row to be laid
 * out. Rows.of turns each row's texts into one string, so a row is compared whole. Row 0 is an ad,
 * so topics start at index 1. The tests cover listing and searching, opening a topic with its
 * replies, liking once, an owner deleting a topic with its replies, the admin's Edit and Delete
 * buttons, a visitor who is not signed in, and a guest who is asked to register.
 */
package in.peldatra.pgdca;

import static in.peldatra.pgdca.DiscussionData.put;
import static in.peldatra.pgdca.DiscussionData.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class DiscussionsDashboardActivityTest {
    /**
     * The date and name that put writes, as a row shows them between the summary and the counters.
     */
    private static final String ROW = " Date : 01/01/2024 9:0:0 By : Asha ";

    private static List<String> rows(DiscussionsDashboardActivity activity) {
        return Rows.of(activity.findViewById(R.id.rvDiscussionTopicSummaries));
    }

    private static void tap(DiscussionsDashboardActivity activity, int row, int id) {
        ((RecyclerView) activity.findViewById(R.id.rvDiscussionTopicSummaries)).getChildAt(row).findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Another user's topic t1 and the signed-up user's own t2, each with a reply; the screen opened. */
    private static DiscussionsDashboardActivity twoTopics() {
        put("t1", "", "Exam dates", "other");
        // t2 belongs to the signed-in user, so only its row shows Edit and Delete.
        put("t2", "", "Fee payment", QuizTests.signIn(null));
        put("r1", "t1", "Next month", "other");
        put("r2", "t2", "Pay online", "other");
        return DiscussionData.open("No");
    }

    @Test
    public void listsSearchesAndOpensATopicWithItsReplies() {
        DiscussionsDashboardActivity activity = twoTopics();
        assertEquals(List.of("Ad 1", "Exam dates" + ROW + "0 Likes 4 Views 0 Replies",
                "Fee payment" + ROW + "0 Likes 4 Views 0 Replies Edit Delete"), rows(activity));

        ((EditText) activity.findViewById(R.id.editTextTextPersonName)).setText("EXAM");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Ad 1", "Exam dates" + ROW + "0 Likes 4 Views 0 Replies"), rows(activity));

        tap(activity, 1, R.id.tvDiscussionSummary);
        // Opening the topic counts a view, so its views go from the stored 4 to 5.
        assertEquals("Exam dates About Exam dates 01/01/2024 9:0:0 Asha 0 Likes 5 Views 0 Replies",
                Rows.texts(activity.findViewById(R.id.llSingleTopicDetails)).trim());
        // With a topic open, the list shows that topic's reply r1 instead of the topics.
        assertEquals(List.of("Ad 1", "Next month" + ROW + "0 Likes 4 Views 0 Replies"), rows(activity));

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Back on the topic list, the row shows the 5 views and 1 reply, although put stored 0
        // replies for t1.
        assertEquals("Exam dates" + ROW + "0 Likes 5 Views 1 Replies", rows(activity).get(1));
    }

    @Test
    public void aUserLikesATopicOnce() {
        String me = QuizTests.signIn(null);
        put("t1", "", "Exam dates", "other");
        DiscussionsDashboardActivity activity = DiscussionData.open("No");
        tap(activity, 1, R.id.tvLikes);
        assertEquals("Liked Successfully!", ShadowToast.getTextOfLatestToast());
        // After one like, likedIds holds exactly the signed-in user's id.
        assertEquals(me, read("t1").getString("likedIds"));
        assertEquals("Exam dates" + ROW + "1 Likes 4 Views 0 Replies", rows(activity).get(1));

        tap(activity, 1, R.id.tvLikes);
        // The second like is refused, and likes stays at 1.
        assertEquals("You already liked it.", ShadowToast.getTextOfLatestToast());
        assertEquals(1L, (long) read("t1").getLong("likes"));
    }

    @Test
    public void theOwnerDeletesATopicWithItsReplies() {
        DiscussionsDashboardActivity activity = twoTopics();
        // Row 2 is the user's own topic t2, the one row with a Delete button.
        tap(activity, 2, R.id.btnDelete);
        confirm();
        assertEquals("Deleted Successfully.", ShadowToast.getTextOfLatestToast());
        // Deleting t2 also removes its reply r2, while r1 under the other topic t1 is kept.
        assertFalse(read("t2").exists());
        assertFalse(read("r2").exists());
        assertTrue(read("r1").exists());
        assertEquals(List.of("Ad 1", "Exam dates" + ROW + "0 Likes 4 Views 0 Replies"), rows(activity));
    }

    @Test
    public void anAdminMayDeleteOthersTopics() {
        QuizTests.signIn(null);
        put("t1", "", "Exam dates", "other");
        DiscussionsDashboardActivity activity = DiscussionData.open("Yes");
        // With adminStatus "Yes", Edit and Delete show even on another user's topic.
        assertEquals("Exam dates" + ROW + "0 Likes 4 Views 0 Replies Edit Delete", rows(activity).get(1));
    }

    @Test
    public void aVisitorNotSignedInSeesTheTopics() {
        // No one is signed in here, yet the rows still load.
        put("t1", "", "Exam dates", "other");
        assertEquals("Exam dates" + ROW + "0 Likes 4 Views 0 Replies", rows(DiscussionData.open("No")).get(1));
    }

    @Test
    public void aGuestIsAskedToRegisterBeforePosting() {
        // The guest is an anonymous user, not a registered one like the user from
        // QuizTests.signIn.
        CourseData.signInAsGuest();
        DiscussionsDashboardActivity activity = DiscussionData.open("No");
        activity.findViewById(R.id.button2).performClick();
        assertEquals("You have not registered !\n Do you want to register and post a discussion?",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        confirm();
        // Confirming the dialog starts the sign-up screen.
        assertEquals(NewSignUpActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
