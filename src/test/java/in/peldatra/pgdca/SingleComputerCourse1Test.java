/*
 * Tests a course page started with course root, name, id, subscription and five feature extras,
 * where the string null marks an unused feature. Each test signs in as a guest and seeds lessons
 * for course c4 before opening the screen. The tests then check a failed video download, the route
 * a free video takes to its download page, and the removal of a lesson whose Active value is not a
 * number.
 */
package in.peldatra.pgdca;

import static in.peldatra.pgdca.CourseData.url;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SingleComputerCourse1Test {

    @Test
    public void downloadCutOffMidwayLeavesNoFileAndSaysSo() throws Exception {
        CourseData.signInAsGuest();
        CourseData.subscribe("c4");
        CourseData.lessons("c4", CourseData.lesson("video", "Torn video", url("/cut-merge.mp4")));
        SingleComputerCourse1 activity = CourseData.open(SingleComputerCourse1.class, "courseRoot", "topics",
                "courseName", "Word", "courseId", "c4", "courseSubscription", "word", "feature1", "null",
                "feature2", "Letters", "feature3", "null", "feature4", "null", "feature5", "null");
        // A cut-off transfer must report the failure message and leave no partial file named after
        // the course and lesson in the cache.
        assertEquals("Download Failed! Try again later.", CourseData.download(activity, "Torn video"));
        assertFalse(new File(activity.getCacheDir(), "Word - Torn video.mp4").exists());
    }

    /** No screen starts it; started with the extras it reads. */
    @Test
    public void coursePageOpensAVideoLessonOnItsDownloadPage() throws Exception {
        CourseData.signInAsGuest();
        CourseData.lessons("c4", CourseData.lesson("freevideo", "Mail merge", url("/merge.mp4")));
        SingleComputerCourse1 activity = CourseData.open(SingleComputerCourse1.class, "courseRoot", "topics",
                "courseName", "Word", "courseId", "c4", "courseSubscription", "word", "feature1", "null",
                "feature2", "Letters", "feature3", "null", "feature4", "null", "feature5", "null");
        // A feature extra other than null reaches its label.
        assertEquals("Letters", ((TextView) activity.findViewById(R.id.tvCourseFeature2)).getText().toString());

        Intent page = CourseData.tap(activity, "Mail merge");
        // A freevideo lesson opens the download page rather than a player, passing its link, name,
        // course name and the .mp4 extension.
        assertEquals(VideoDownloadPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(url("/merge.mp4"), page.getStringExtra("videolink"));
        assertEquals("Mail merge", page.getStringExtra("name"));
        assertEquals("Word", page.getStringExtra("courseName"));
        assertEquals(".mp4", page.getStringExtra("extension"));
    }

    @Test
    public void lessonWithANonNumericActiveIsLeftOut() throws Exception {
        CourseData.signInAsGuest();
        Map<String, Object> typo = CourseData.lesson("web", "Typo page", "typo");
        // Active set to a string drops this lesson, while the plain lesson still lists, giving one
        // row.
        typo.put("Active", "yes");
        CourseData.lessons("c4", typo, CourseData.lesson("web", "Intro page", "intro"));
        SingleComputerCourse1 activity = CourseData.open(SingleComputerCourse1.class, "courseRoot", "topics",
                "courseName", "Word", "courseId", "c4", "courseSubscription", "word", "feature1", "null",
                "feature2", "null", "feature3", "null", "feature4", "null", "feature5", "null");
        assertEquals(1, CourseData.rows(activity).size());
    }
}
