/*
 * Covers the free course screen with a search box. The tests check a download that fails partway,
 * a search followed by download and play of a video, and a lesson left out for a non-numeric
 * Active value. Each test signs in a guest, writes lessons for course c7, then opens the screen
 * with the extras the home screen sends.
 */
package in.peldatra.pgdca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SCCFreeWithSearchTest {

    @Test
    public void downloadCutOffMidwayLeavesNoFileAndSaysSo() throws Exception {
        // Unlike the matching tests for the other two course screens, no subscription is written
        // here.
        CourseData.signInAsGuest();
        CourseData.lessons("c7", CourseData.lesson("video", "Macros", CourseData.url("/cut-macros.mp4")));
        SCCFreeWithSearch activity = CourseData.open(SCCFreeWithSearch.class, "courseRoot", "topics", "courseName", "Word",
                "courseId", "c7", "courseSubscription", "word");
        // A failed download must show the failure message and remove the partial cache file. That
        // file is named from courseName, " - ", the lesson name and ".mp4".
        assertEquals("Download Failed! Try again later.", CourseData.download(activity, "Macros"));
        assertFalse(new File(activity.getCacheDir(), "Word - Macros.mp4").exists());
    }

    /** Started as the home screen starts a "freecontentsearch" topic. */
    @Test
    public void foundVideoDownloadsAndPlaysFromTheCache() throws Exception {
        CourseData.signInAsGuest();
        CourseData.lessons("c7", CourseData.lesson("web", "Intro page", CourseData.url("/intro.html")),
                CourseData.lesson("video", "Mail merge", CourseData.url("/merge.mp4")));
        SCCFreeWithSearch activity = CourseData.open(SCCFreeWithSearch.class, "courseRoot", "topics", "courseName", "Word",
                "courseId", "c7", "courseSubscription", "word");

        ((EditText) activity.findViewById(R.id.CCSearch)).setText("merge");
        // Only the video matches "merge", so the web lesson's row is filtered out.
        assertEquals(1, CourseData.rows(activity).size());
        CourseData.tap(activity, "Mail merge", R.id.ivDownload);
        Dialog progress = ShadowDialog.getLatestDialog();
        CourseData.waitFor(() -> !progress.isShowing());
        // The file must be complete: 4096 bytes, the size the test expects for the served video.
        assertEquals(4096, new File(activity.getCacheDir(), "Word - Mail merge.mp4").length());

        // Play downloaded opens the player in downloaded mode with the cache file name.
        Intent player = CourseData.tap(activity, "Mail merge", R.id.ivPlayDownloaded);
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("downloaded", player.getStringExtra("playType"));
        assertEquals("Word - Mail merge.mp4", player.getStringExtra("filePath"));
    }

    @Test
    public void lessonWithANonNumericActiveIsLeftOut() throws Exception {
        CourseData.signInAsGuest();
        Map<String, Object> typo = CourseData.lesson("web", "Typo page", "typo");
        // "yes" is not a number, so this lesson must be dropped while the intro page still shows.
        typo.put("Active", "yes");
        CourseData.lessons("c7", typo, CourseData.lesson("web", "Intro page", "intro"));
        SCCFreeWithSearch activity = CourseData.open(SCCFreeWithSearch.class, "courseRoot", "topics", "courseName", "Word",
                "courseId", "c7", "courseSubscription", "word");
        assertEquals(1, CourseData.rows(activity).size());
    }
}
