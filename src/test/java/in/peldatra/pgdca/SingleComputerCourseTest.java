/*
 * Covers the main course page for a guest. @Before signs in, each test seeds lessons for course c1
 * with CourseData, and open() starts the screen with the Excel extras. The tests check the header
 * and which lessons are listed, and where a tap on each lesson type leads. They follow the pdf
 * download from progress dialog to cached file, viewer and delete. They also check that a guest
 * can stream a video but is sent to the plan screen to download it, that Stop Downloading removes
 * the partial file, and that cut or unopenable links leave nothing in the cache.
 */
package in.peldatra.pgdca;

import static android.os.Looper.getMainLooper;
import static in.peldatra.pgdca.CourseData.lesson;
import static in.peldatra.pgdca.CourseData.lessons;
import static in.peldatra.pgdca.CourseData.tap;
import static in.peldatra.pgdca.CourseData.url;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class SingleComputerCourseTest {
    @Before
    public void guest() {
        // Runs before every test, so every open() happens as a signed-in guest.
        CourseData.signInAsGuest();
    }

    /** Started as the home screen starts a "contentintent" topic. */
    private static SingleComputerCourse open() {
        return CourseData.open(SingleComputerCourse.class, "courseRoot", "topics", "courseName", "Excel", "courseId", "c1",
                "courseSubscription", "excel", "feature1", "Formulas", "feature2", "null", "feature3", "Charts",
                "feature4", "null", "feature5", "null");
    }

    @Test
    public void coursePageShowsHeaderAndActiveLessonsInOrder() {
        Map<String, Object> hidden = lesson("video", "Old video", "x");
        // Active 0 hides this lesson, so three of the four seeded lessons are listed, in their
        // seeded order.
        hidden.put("Active", 0);
        lessons("c1", lesson("sectionbreak", "Basics", ""), lesson("video", "Intro video", "v"), hidden,
                lesson("ytb", "Channel", "y"));
        SingleComputerCourse activity = open();

        assertEquals("Excel", ((TextView) activity.findViewById(R.id.tvCourseName1)).getText().toString());
        assertEquals("Formulas", ((TextView) activity.findViewById(R.id.tvCourseFeature1)).getText().toString());
        // A feature extra of null is shown as empty text, not as the word null.
        assertEquals("", ((TextView) activity.findViewById(R.id.tvCourseFeature2)).getText().toString());
        List<View> rows = CourseData.rows(activity);
        assertEquals(Arrays.asList("Basics", "Intro video", "Channel"), rows.stream().map(CourseData::name).collect(Collectors.toList()));
        // Video and ytb rows each show their own type icon.
        assertEquals(View.VISIBLE, rows.get(1).findViewById(R.id.ivVideoPlayer).getVisibility());
        assertEquals("10 min", ((TextView) rows.get(1).findViewById(R.id.tvLessonTime)).getText().toString());
        assertEquals(View.VISIBLE, rows.get(2).findViewById(R.id.ivYoutubeViewer).getVisibility());

        // The up arrow collapses the header: view33 goes away and the second course-name label
        // appears. The down arrow brings back view33 and the up arrow.
        activity.findViewById(R.id.ivGiUp).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.view33).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvCourseName2).getVisibility());
        activity.findViewById(R.id.ivGiDown).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view33).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivGiUp).getVisibility());
    }

    @Test
    public void lessonTapOpensItsScreenByType() throws Exception {
        lessons("c1", lesson("mathview", "Formulae", "<p>$$x^2$$</p>"), lesson("sectionbreak", "Part 2", ""),
                lesson("ytb", "Channel", url("/watch")), lesson("web", "Notes", url("/notes.html")),
                lesson("quiz", "Practice", "quiz6"), lesson("quizold", "Timed test", "quiz7"),
                lesson("timerquiznew", "Mock exam", "exam3"));
        SingleComputerCourse activity = open();

        // A mathview lesson passes its markup, unchanged, in the Link extra.
        Intent math = tap(activity, "Formulae");
        assertEquals(MathViewActivity.class.getName(), math.getComponent().getClassName());
        assertEquals("<p>$$x^2$$</p>", math.getStringExtra("Link"));
        // Tapping a section break starts no screen.
        assertNull(tap(activity, "Part 2"));
        Intent video = tap(activity, "Channel");
        // A ytb lesson is handed to the system as ACTION_VIEW on its url rather than to an app
        // screen.
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals(url("/watch"), video.getDataString());
        assertEquals(url("/notes.html"), tap(activity, "Notes").getStringExtra("Link"));
        assertEquals(NonTimerQuizActivity.class.getName(), tap(activity, "Practice").getComponent().getClassName());
        Intent quiz = tap(activity, "Timed test");
        assertEquals(NewQuizActivity.class.getName(), quiz.getComponent().getClassName());
        assertEquals("quiz7", quiz.getStringExtra("quizId"));
        Intent exam = tap(activity, "Mock exam");
        assertEquals(CompetitiveExamDisplayGeneralInformationActivity.class.getName(), exam.getComponent().getClassName());
        // timerquiznew opens the exam information screen marked as a timer quiz, and for the guest
        // SubscriptionActivated is No.
        assertEquals("timerQuiz", exam.getStringExtra("quizStatus"));
        assertEquals("No", exam.getStringExtra("SubscriptionActivated"));
    }

    @Test
    public void pdfLessonDownloadsOpensAndDeletes() throws Exception {
        lessons("c1", lesson("newpdf", "Notes", url("/notes.pdf")));
        SingleComputerCourse activity = open();
        // The download tap starts no screen; it opens a progress dialog whose negative button
        // reads Stop Downloading.
        assertNull(tap(activity, "Notes", R.id.ivDownload));
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Stop Downloading", progress.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // Waits until the dialog is dismissed, which ends the transfer; the cached file must then
        // hold exactly the bytes of CourseData.PDF.
        CourseData.waitFor(() -> !progress.isShowing());
        File file = new File(activity.getCacheDir(), "Excel - Notes.pdf");
        assertArrayEquals(CourseData.PDF, Files.readAllBytes(file.toPath()));

        Intent viewer = tap(activity, "Notes", R.id.ivPlayDownloaded);
        assertEquals(NewPdfViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("downloaded", viewer.getStringExtra("playType"));
        // The downloaded viewer gets the file's name in the cache, not a full path.
        assertEquals("Excel - Notes.pdf", viewer.getStringExtra("filePath"));

        tap(activity, "Notes", R.id.ivDeleteDownloaded);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(file.exists());
        assertEquals("File Deleted Successfully!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videoLessonStreamsButItsDownloadAsksForThePlan() throws Exception {
        lessons("c1", lesson("video", "Pivot tables", url("/pivot.mp4")));
        SingleComputerCourse activity = open();
        Intent player = tap(activity, "Pivot tables", R.id.ivPlayOnline);
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(url("/pivot.mp4"), player.getStringExtra("videolink"));

        // Streaming works for a guest, but the download button goes to the plan screen for the
        // excel subscription and writes no file.
        Intent plans = tap(activity, "Pivot tables", R.id.ivDownload);
        assertEquals(getCourseSubscriptionActivity.class.getName(), plans.getComponent().getClassName());
        assertEquals("excel", plans.getStringExtra("courseSubscription"));
        assertFalse(new File(activity.getCacheDir(), "Excel - Pivot tables.mp4").exists());
    }

    @Test
    public void stopDownloadingRemovesThePartFile() throws Exception {
        lessons("c1", lesson("newpdf", "Big book", url("/slow-book")));
        SingleComputerCourse activity = open();
        tap(activity, "Big book", R.id.ivDownload);
        File file = new File(activity.getCacheDir(), "Excel - Big book.pdf");
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // Waits until some bytes are on disk and the dialog reports progress, so the cancel hits a
        // transfer in flight.
        CourseData.waitFor(() -> file.length() > 0 && progress.getProgress() > 0);

        // Pressing Stop Downloading dismisses the dialog and deletes the partial file.
        progress.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(progress.isShowing());
        assertFalse(file.exists());
        CourseData.slow.countDown();
    }

    @Test
    public void downloadCutOffMidwayLeavesNoFileAndSaysSo() throws Exception {
        lessons("c1", lesson("newpdf", "Torn notes", url("/cut-notes.pdf")));
        SingleComputerCourse activity = open();
        // A transfer that ends early returns the failure message and leaves no partial file.
        assertEquals("Download Failed! Try again later.", CourseData.download(activity, "Torn notes"));
        assertFalse(new File(activity.getCacheDir(), "Excel - Torn notes.pdf").exists());
    }

    @Test
    public void lessonWhoseLinkDoesNotOpenIsNotDownloaded() throws Exception {
        lessons("c1", lesson("newpdf", "Lost notes", url("/missing")));
        SingleComputerCourse activity = open();
        tap(activity, "Lost notes", R.id.ivDownload);
        // When the link does not open, no progress dialog appears and no file is created.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(new File(activity.getCacheDir(), "Excel - Lost notes.pdf").exists());
    }
}
