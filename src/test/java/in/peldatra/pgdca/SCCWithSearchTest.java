/*
 * Covers the course screen with search for PDF, web and quiz lessons in course c5. The tests check
 * a failed PDF download, typed search that narrows the list and opens a quiz, and lessons without
 * a numeric Active being left out.
 */
package in.peldatra.pgdca;

import static in.peldatra.pgdca.CourseData.lesson;
import static in.peldatra.pgdca.CourseData.url;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SCCWithSearchTest {

    @Test
    public void downloadCutOffMidwayLeavesNoFileAndSaysSo() throws Exception {
        CourseData.signInAsGuest();
        // Subscribing first lets the download be attempted.
        CourseData.subscribe("c5");
        CourseData.lessons("c5", lesson("newpdf", "Torn notes", url("/cut-notes.pdf")));
        SCCWithSearch activity = CourseData.open(SCCWithSearch.class, "courseRoot", "topics", "courseName", "Office",
                "courseId", "c5", "courseSubscription", "office");
        // A failed PDF download shows the message and leaves no "Office - Torn notes.pdf" behind.
        assertEquals("Download Failed! Try again later.", CourseData.download(activity, "Torn notes"));
        assertFalse(new File(activity.getCacheDir(), "Office - Torn notes.pdf").exists());
    }

    /** Started as the home screen starts a "contentintentsearch" topic. */
    @Test
    public void typedTextNarrowsTheLessonsAndAFoundRowOpens() throws Exception {
        CourseData.signInAsGuest();
        CourseData.lessons("c5", lesson("newpdf", "Excel notes", url("/excel.pdf")), lesson("web", "Word page", url("/word.html")),
                lesson("quizold", "Excel quiz", "quiz9"));
        SCCWithSearch activity = CourseData.open(SCCWithSearch.class, "courseRoot", "topics", "courseName", "Office",
                "courseId", "c5", "courseSubscription", "office");
        // All three lessons show before any search.
        assertEquals(3, CourseData.rows(activity).size());

        ((EditText) activity.findViewById(R.id.CCSearch)).setText("QUIZ");
        // Upper-case "QUIZ" still matches "Excel quiz", so matching ignores case.
        assertEquals(1, CourseData.rows(activity).size());
        // Without a subscription the quizold lesson still opens, with the quiz id and name taken
        // from the lesson.
        Intent quiz = CourseData.tap(activity, "Excel quiz");
        assertEquals(NewQuizActivity.class.getName(), quiz.getComponent().getClassName());
        assertEquals("quiz9", quiz.getStringExtra("quizId"));
        assertEquals("Excel quiz", quiz.getStringExtra("quizName"));
    }

    /** Lessons whose Active value is missing or not a number are left out, and the others still show. */
    @Test
    public void lessonsWithoutANumericActiveAreLeftOut() {
        CourseData.signInAsGuest();
        Map<String, Object> draft = lesson("web", "Draft page", "draft");
        draft.remove("Active");
        Map<String, Object> typo = lesson("web", "Typo page", "typo");
        typo.put("Active", "yes");
        // Two bad lessons, one without Active and one with "yes", surround a valid one, and only
        // the valid one may show.
        CourseData.lessons("c5", draft, lesson("web", "Word page", "word"), typo);
        SCCWithSearch activity = CourseData.open(SCCWithSearch.class, "courseRoot", "topics", "courseName", "Office",
                "courseId", "c5", "courseSubscription", "office");
        assertEquals(1, CourseData.rows(activity).size());
        assertEquals("Word page", CourseData.name(CourseData.rows(activity).get(0)));
    }
}
