/*
 * Covers the paid course screen with search. A subscribed guest's download fails, and a guest
 * without the plan is sent to the plan screen or shown a dialog. Lessons are written for course c6
 * and the screen opens with Tally as the course name. A lesson missing Active must be left out
 * without hiding the others.
 */
package in.peldatra.pgdca;

import static in.peldatra.pgdca.CourseData.lesson;
import static in.peldatra.pgdca.CourseData.url;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SCCPaidWithSearchTest {

    @Test
    public void downloadCutOffMidwayLeavesNoFileAndSaysSo() throws Exception {
        CourseData.signInAsGuest();
        // Subscribing lets the download be attempted instead of leading to the plan screen, as it
        // does for a guest without the plan.
        CourseData.subscribe("c6");
        CourseData.lessons("c6", lesson("video", "Torn video", url("/cut-ledger.mp4")));
        SCCPaidWithSearch activity = CourseData.open(SCCPaidWithSearch.class, "courseRoot", "topics", "courseName", "Tally",
                "courseId", "c6", "courseSubscription", "tally");
        // The failure must leave no partial "Tally - Torn video.mp4" in the cache.
        assertEquals("Download Failed! Try again later.", CourseData.download(activity, "Torn video"));
        assertFalse(new File(activity.getCacheDir(), "Tally - Torn video.mp4").exists());
    }

    /** Started as the home screen starts a "paidcontentsearch" topic, for a guest without the plan. */
    @Test
    public void foundPaidLessonsAskTheGuestForThePlan() throws Exception {
        CourseData.signInAsGuest();
        // There is no subscribe call here, so the guest has no plan for c6.
        CourseData.lessons("c6", lesson("web", "GST page", url("/gst.html")), lesson("video", "Ledger video", url("/ledger.mp4")),
                lesson("paidquiz", "Ledger test", "quiz5"));
        SCCPaidWithSearch activity = CourseData.open(SCCPaidWithSearch.class, "courseRoot", "topics", "courseName", "Tally",
                "courseId", "c6", "courseSubscription", "tally");

        ((EditText) activity.findViewById(R.id.CCSearch)).setText("ledger");
        // "ledger" matches both Ledger lessons but not the GST page, so matching ignores case.
        assertEquals(2, CourseData.rows(activity).size());
        // Tapping the paid quiz starts no screen and shows a dialog instead.
        assertNull(CourseData.tap(activity, "Ledger test"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Download on a paid video sends the guest to the subscription screen, with the course id
        // and a message naming the course.
        Intent plans = CourseData.tap(activity, "Ledger video", R.id.ivDownload);
        assertEquals(getCourseSubscriptionActivity.class.getName(), plans.getComponent().getClassName());
        assertEquals("c6", plans.getStringExtra("courseId"));
        assertEquals("Please purchase the subscription of the course : Tally", plans.getStringExtra("message"));
    }

    /** A lesson saved without its Active value is left out, and the others still show. */
    @Test
    public void lessonWithoutActiveIsLeftOut() {
        CourseData.signInAsGuest();
        Map<String, Object> draft = lesson("web", "Draft page", "draft");
        // Removing the key leaves this lesson with no Active value at all.
        draft.remove("Active");
        CourseData.lessons("c6", lesson("web", "GST page", "gst"), draft);
        SCCPaidWithSearch activity = CourseData.open(SCCPaidWithSearch.class, "courseRoot", "topics", "courseName", "Tally",
                "courseId", "c6", "courseSubscription", "tally");
        assertEquals(1, CourseData.rows(activity).size());
        assertEquals("GST page", CourseData.name(CourseData.rows(activity).get(0)));
    }
}
