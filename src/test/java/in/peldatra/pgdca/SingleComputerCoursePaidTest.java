/*
 * Tests the paid course page as a guest without the tally plan, with lessons for course c2 seeded
 * through CourseData. The tests read a null from tap as a tap that started no screen. They cover
 * the failed download of a free pdf lesson, and how each paid or free quiz type answers a guest:
 * plan screen, premium notice dialog or exam. They also cover play buttons on videos already in
 * the cache, and how lesson rows and ad items are counted when the ad service fills fewer ads.
 */
package in.peldatra.pgdca;

import static in.peldatra.pgdca.CourseData.lesson;
import static in.peldatra.pgdca.CourseData.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SingleComputerCoursePaidTest {

    @Test
    public void downloadCutOffMidwayLeavesNoFileAndSaysSo() throws Exception {
        CourseData.signInAsGuest();
        CourseData.lessons("c2", lesson("freenewpdf", "Torn notes", CourseData.url("/cut-notes.pdf")));
        SingleComputerCoursePaid activity = CourseData.open(SingleComputerCoursePaid.class, "courseRoot", "topics",
                "courseName", "Tally", "courseId", "c2", "courseSubscription", "tally", "feature1", "GST",
                "feature2", "null", "feature3", "null", "feature4", "null", "feature5", "null");
        // Even a free lesson on a paid course must clean up after a cut transfer: the failure
        // message shows and no partial pdf remains.
        assertEquals("Download Failed! Try again later.", CourseData.download(activity, "Torn notes"));
        assertFalse(new File(activity.getCacheDir(), "Tally - Torn notes.pdf").exists());
    }

    /** Started as the home screen starts a "paidcontent" topic, for a guest without the plan. */
    @Test
    public void paidLessonsSendTheGuestToTheCoursePlanOrThePremiumNotice() {
        CourseData.signInAsGuest();
        CourseData.lessons("c2", lesson("quiznew", "Mock exam", "exam3"), lesson("quizold", "Timed test", "quiz7"),
                lesson("freequiznew", "Free exam", "exam4"));
        SingleComputerCoursePaid activity = CourseData.open(SingleComputerCoursePaid.class, "courseRoot", "topics",
                "courseName", "Tally", "courseId", "c2", "courseSubscription", "tally", "feature1", "GST",
                "feature2", "null", "feature3", "null", "feature4", "null", "feature5", "null");
        assertEquals("GST", ((TextView) activity.findViewById(R.id.tvCourseFeature1)).getText().toString());

        Intent plans = tap(activity, "Mock exam");
        // A quiznew lesson sends the guest to the plan screen, passing the subscription key and
        // course id.
        assertEquals(getCourseSubscriptionActivity.class.getName(), plans.getComponent().getClassName());
        assertEquals("tally", plans.getStringExtra("courseSubscription"));
        assertEquals("c2", plans.getStringExtra("courseId"));

        // A quizold lesson starts nothing and shows a notice dialog instead, which its OK button
        // closes.
        assertNull(tap(activity, "Timed test"));
        Dialog notice = ShadowDialog.getLatestDialog();
        notice.findViewById(R.id.buttonOk).performClick();
        assertFalse(notice.isShowing());

        // A freequiznew lesson goes straight to the exam information screen with its quiz id.
        Intent exam = tap(activity, "Free exam");
        assertEquals(CompetitiveExamDisplayGeneralInformationActivity.class.getName(), exam.getComponent().getClassName());
        assertEquals("exam4", exam.getStringExtra("quizId"));
    }

    /** Files already in the cache: the paid video asks a guest for the plan, the free one plays. */
    @Test
    public void cachedPaidVideoAsksForThePlanWhileTheFreeOnePlays() throws Exception {
        CourseData.signInAsGuest();
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        // Empty files under the cached-file names make both video rows count as downloaded without
        // any transfer.
        new File(cache, "Tally - Paid clip.mp4").createNewFile();
        new File(cache, "Tally - Free clip.mp4").createNewFile();
        CourseData.lessons("c2", lesson("video", "Paid clip", "v1"), lesson("freevideo", "Free clip", "v2"));
        SingleComputerCoursePaid activity = CourseData.open(SingleComputerCoursePaid.class, "courseRoot", "topics",
                "courseName", "Tally", "courseId", "c2", "courseSubscription", "tally", "feature1", "GST",
                "feature2", "null", "feature3", "null", "feature4", "null", "feature5", "null");

        // Playing the cached paid video still sends the guest to the plan screen.
        Intent plans = tap(activity, "Paid clip", R.id.ivPlayDownloaded);
        assertEquals(getCourseSubscriptionActivity.class.getName(), plans.getComponent().getClassName());

        Intent player = tap(activity, "Free clip", R.id.ivPlayDownloaded);
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        // filePath carries the cache file's name, not a full path.
        assertEquals("Tally - Free clip.mp4", player.getStringExtra("filePath"));
    }

    /** The ad service fills only two of the five ads asked for: eleven lessons still show, with two ads. */
    @Test
    @SuppressWarnings("unchecked")
    public void fewerAdsThanAskedStillShowEveryLesson() {
        CourseData.signInAsGuest();
        AdLoader.setFill(2);
        Map<String, Object>[] rows = new Map[11];
        for (int i = 0; i < rows.length; i++) rows[i] = lesson("web", "Page " + i, "p" + i);
        CourseData.lessons("c2", rows);
        SingleComputerCoursePaid activity = CourseData.open(SingleComputerCoursePaid.class, "courseRoot", "topics",
                "courseName", "Tally", "courseId", "c2", "courseSubscription", "tally", "feature1", "GST",
                "feature2", "null", "feature3", "null", "feature4", "null", "feature5", "null");
        assertEquals(11, CourseData.rows(activity).size());
        // Eleven lesson rows plus the two filled ads give thirteen adapter items.
        assertEquals(13, ((RecyclerView) activity.findViewById(R.id.recyclerViewCourseContents)).getAdapter().getItemCount());
    }
}
