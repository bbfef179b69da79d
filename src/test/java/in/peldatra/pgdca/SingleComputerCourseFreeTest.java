/*
 * Tests the free course page, opened with just the course root, name, id and subscription extras.
 * Each test signs in as a guest and seeds lessons for course c3 before opening the screen. The
 * tests check a cut-off pdf download, online viewing of a pdf lesson, and the removal of a lesson
 * whose Active value is not a number.
 */
package in.peldatra.pgdca;

import static in.peldatra.pgdca.CourseData.url;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SingleComputerCourseFreeTest {

    @Test
    public void downloadCutOffMidwayLeavesNoFileAndSaysSo() throws Exception {
        CourseData.signInAsGuest();
        CourseData.lessons("c3", CourseData.lesson("newpdf", "Torn notes", url("/cut-notes.pdf")));
        SingleComputerCourseFree activity = CourseData.open(SingleComputerCourseFree.class, "courseRoot", "topics",
                "courseName", "Word", "courseId", "c3", "courseSubscription", "word");
        assertEquals("Download Failed! Try again later.", CourseData.download(activity, "Torn notes"));
        // Cached files are named course name, a spaced dash, lesson name and extension; no such
        // pdf may remain after the failure.
        assertFalse(new File(activity.getCacheDir(), "Word - Torn notes.pdf").exists());
    }

    /** Started as the home screen starts a "freecontent" topic. */
    @Test
    public void freeCoursePdfLessonOpensOnline() throws Exception {
        CourseData.signInAsGuest();
        CourseData.lessons("c3", CourseData.lesson("newpdf", "Shortcuts", url("/shortcuts.pdf")));
        SingleComputerCourseFree activity = CourseData.open(SingleComputerCourseFree.class, "courseRoot", "topics",
                "courseName", "Word", "courseId", "c3", "courseSubscription", "word");
        assertEquals("Word", ((TextView) activity.findViewById(R.id.tvCourseName1)).getText().toString());
        // A newpdf row shows the pdf icon.
        assertEquals(View.VISIBLE, CourseData.row(activity, "Shortcuts").findViewById(R.id.ivPdfViewer).getVisibility());

        // The online play button opens the online pdf viewer with the lesson's link and playType
        // online.
        Intent viewer = CourseData.tap(activity, "Shortcuts", R.id.ivPlayOnline);
        assertEquals(OnlinePdfViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(url("/shortcuts.pdf"), viewer.getStringExtra("pdflink"));
        assertEquals("online", viewer.getStringExtra("playType"));
    }

    @Test
    public void lessonWithANonNumericActiveIsLeftOut() throws Exception {
        CourseData.signInAsGuest();
        Map<String, Object> typo = CourseData.lesson("web", "Typo page", "typo");
        typo.put("Active", "yes");
        CourseData.lessons("c3", typo, CourseData.lesson("web", "Intro page", "intro"));
        SingleComputerCourseFree activity = CourseData.open(SingleComputerCourseFree.class, "courseRoot", "topics",
                "courseName", "Word", "courseId", "c3", "courseSubscription", "word");
        // The typo lesson's string Active drops it, so the Intro page row is the one left.
        assertEquals(1, CourseData.rows(activity).size());
    }
}
