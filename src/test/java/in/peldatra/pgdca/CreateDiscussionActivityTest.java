/*
 * Robolectric tests of the screen that posts, replies to and edits discussion topics, stored in
 * Firestore under pgdca/discussions/topics. Each test signs in through QuizTests and opens the
 * screen with an intent. The private post helper fills the summary and topic fields and presses
 * the button, and the tests then read the stored documents back through DiscussionData. The
 * topicId field links a reply to its parent, and a top-level topic has an empty topicId, which is
 * how under("") finds new topics.
 */
package in.peldatra.pgdca;

import static in.peldatra.pgdca.DiscussionData.put;
import static in.peldatra.pgdca.DiscussionData.read;
import static in.peldatra.pgdca.DiscussionData.result;
import static in.peldatra.pgdca.DiscussionData.topics;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.firestore.DocumentSnapshot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CreateDiscussionActivityTest {
    /**
     * Idling after setup lets any data the screen loads on start, such as the topic being edited,
     * reach its fields before the checks.
     */
    private static CreateDiscussionActivity open(Intent intent) {
        CreateDiscussionActivity activity = Robolectric.buildActivity(CreateDiscussionActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void post(CreateDiscussionActivity activity, String summary, String topic) {
        ((EditText) activity.findViewById(R.id.etTopicSummary)).setText(summary);
        ((EditText) activity.findViewById(R.id.editTextTextMultiLine)).setText(topic);
        activity.findViewById(R.id.button).performClick();
        // The Firestore write from the click finishes on the idled looper, so a read right after
        // sees it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<DocumentSnapshot> under(String parent) {
        // result idles the main looper before taking the query's result; the documents are every
        // topic or reply whose topicId equals parent.
        return result(topics().whereEqualTo("topicId", parent).get()).getDocuments();
    }

    @Test
    public void aUserStartsADiscussionFromTheDashboard() {
        String me = QuizTests.signIn(null);
        DiscussionsDashboardActivity dashboard = DiscussionData.open("No");
        dashboard.findViewById(R.id.button2).performClick();
        // The intent the dashboard's button started is passed on as it is, so this screen gets
        // whatever extras the dashboard put in it.
        CreateDiscussionActivity activity = open(shadowOf(dashboard).getNextStartedActivity());
        post(activity, "Exam dates", "When is the exam?");

        // A new top-level topic is stored with an empty topicId, so it is the first document under
        // "".
        DocumentSnapshot topic = under("").get(0);
        assertEquals("Exam dates", topic.getString("topicSummary"));
        assertEquals("When is the exam?", topic.getString("topic"));
        // Ravi is the userName that DiscussionData.open gives the dashboard, carried through to
        // this screen.
        assertEquals("Ravi", topic.getString("userName"));
        assertEquals(me, topic.getString("userId"));
        // The date is two-digit day and month, a four-digit year, then hour, minute and second of
        // any digit count, such as 01/01/2024 9:0:0.
        assertTrue(topic.getString("creationDate").matches("\\d\\d/\\d\\d/\\d{4} \\d+:\\d+:\\d+"));
        // Summing the three counters checks in one assert that each is 0; if any field were
        // missing, getLong would give null and the unboxing would throw.
        assertEquals(0L, topic.getLong("likes") + topic.getLong("replies") + topic.getLong("topicViews"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aReplyGoesUnderItsTopic() {
        QuizTests.signIn(null);
        // A topicId extra makes the screen post a reply under t1, as the Post Reply label on its
        // button shows.
        CreateDiscussionActivity activity = open(new Intent().putExtra("topicId", "t1")
                .putExtra("userName", "Ravi").putExtra("adminStatus", "No"));
        assertEquals("Post Reply", ((TextView) activity.findViewById(R.id.button)).getText().toString());
        post(activity, "Next month", "In the first week.");
        assertEquals("Next month", under("t1").get(0).getString("topicSummary"));
    }

    @Test
    public void editingLoadsTheTopicAndSavesItBack() {
        // put stores t1 as a top-level topic with the text "About Exam dates" and topicViews 4,
        // the values checked after the edit.
        put("t1", "", "Exam dates", QuizTests.signIn(null));
        CreateDiscussionActivity activity = open(new Intent().putExtra("topicId", "t1")
                .putExtra("userName", "Asha").putExtra("taskType", "edit"));
        assertEquals("About Exam dates", ((EditText) activity.findViewById(R.id.editTextTextMultiLine)).getText().toString());
        assertEquals("Exam dates", ((EditText) activity.findViewById(R.id.etTopicSummary)).getText().toString());

        // Only the summary changes while the topic text stays the same, so the read below shows
        // whether the edited summary was written back.
        post(activity, "Exam dates changed", "About Exam dates");
        assertEquals("Exam dates changed", read("t1").getString("topicSummary"));
        // topicViews is still 4 after saving, so the edit does not touch the counter that put
        // wrote.
        assertEquals(4L, (long) read("t1").getLong("topicViews"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lettersOutsideTheAllowedSetAreRefused() {
        QuizTests.signIn(null);
        // An empty intent opens the screen as for a new topic; the é in "Café" is outside the
        // letters the screen accepts.
        post(open(new Intent()), "Café", "Menu");
        assertEquals("Some Letters are not allowed!", ShadowToast.getTextOfLatestToast());
        // Nothing was stored, so no top-level topic exists after the refusal.
        assertTrue(under("").isEmpty());
    }
}
