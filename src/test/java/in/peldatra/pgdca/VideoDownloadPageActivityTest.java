/*
 * Drives VideoDownloadPageActivity with URLs from CourseData.url through playing online,
 * downloading into the cache, playing and deleting the cached file, and a download that ends
 * early. The cached file name is built from the courseName and name extras plus the extension. The
 * visibility of the download and play buttons shows which state the page is in.
 */
package in.peldatra.pgdca;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class VideoDownloadPageActivityTest {

    /** Opened as the course page opens a video lesson. */
    @Test
    public void videoDownloadsThenPlaysAndIsDeletedFromTheCache() throws Exception {
        VideoDownloadPageActivity activity = CourseData.open(VideoDownloadPageActivity.class, "videolink", CourseData.url("/pivot.mp4"),
                "name", "Pivot tables", "courseName", "Excel", "extension", ".mp4");
        // Play Online must pass the link on unchanged, without downloading anything.
        activity.findViewById(R.id.tvPlayOnline).performClick();
        assertEquals(CourseData.url("/pivot.mp4"), shadowOf(activity).getNextStartedActivity().getStringExtra("videolink"));

        activity.findViewById(R.id.tvDownloadPlay).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // Rather than waiting a fixed time, the test waits until the progress dialog closes, which
        // happens on both success and failure.
        CourseData.waitFor(() -> !progress.isShowing());
        // The name is courseName + " - " + name + extension, here "Excel - Pivot tables.mp4"; 4096
        // is the full length expected for /pivot.mp4.
        File file = new File(activity.getCacheDir(), "Excel - Pivot tables.mp4");
        assertEquals(4096, file.length());
        assertEquals(View.GONE, activity.findViewById(R.id.tvDownloadPlay).getVisibility());

        activity.findViewById(R.id.tvPlayDownloadedFile).performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        // The player gets only the bare file name with playType "downloaded", not a path, and
        // resolves it against the cache directory itself.
        assertEquals("downloaded", player.getStringExtra("playType"));
        assertEquals("Excel - Pivot tables.mp4", player.getStringExtra("filePath"));

        activity.findViewById(R.id.tvDeleteDownloadedFile).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(file.exists());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvDownloadPlay).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tvPlayDownloadedFile).getVisibility());
    }

    @Test
    public void videoCutOffMidwayIsOfferedForDownloadAgain() throws Exception {
        VideoDownloadPageActivity activity = CourseData.open(VideoDownloadPageActivity.class, "videolink", CourseData.url("/cut.mp4"),
                "name", "Macros", "courseName", "Excel", "extension", ".mp4");
        activity.findViewById(R.id.tvDownloadPlay).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        CourseData.waitFor(() -> !progress.isShowing());
        // A cut-off download must leave no partial file behind, offer the download again and show
        // the failure toast.
        assertFalse(new File(activity.getCacheDir(), "Excel - Macros.mp4").exists());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tvDownloadPlay).getVisibility());
        assertEquals("Download Failed! Try again later.", ShadowToast.getTextOfLatestToast());
    }
}
