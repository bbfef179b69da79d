/*
 * Checks the PDF lesson screen's three actions in sequence: view online, download, then open the
 * downloaded copy. Viewing online hands the link to an online viewer, which fetches the file into
 * the cache and forwards to the PDF viewer. Downloading writes the cache file that the later open
 * reads, and CourseData.waitFor waits out each piece of background work.
 */
package in.peldatra.pgdca;

import static in.peldatra.pgdca.CourseData.url;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class PdfDownloadPageActivityTest {

    /** Opened as the course page opens a "newpdf" lesson. */
    @Test
    public void pdfIsViewedOnlineThenDownloadedAndOpenedFromTheCache() throws Exception {
        PdfDownloadPageActivity activity = CourseData.open(PdfDownloadPageActivity.class, "pdflink", url("/notes.pdf"),
                "name", "Notes", "courseName", "Excel", "extension", ".pdf");
        activity.findViewById(R.id.tvPlayOnline).performClick();
        Intent online = shadowOf(activity).getNextStartedActivity();
        assertEquals(url("/notes.pdf"), online.getStringExtra("pdflink"));
        // The online viewer is built from the intent the page started, then finishes itself once
        // its fetch completes.
        OnlinePdfViewerActivity fetching = Robolectric.buildActivity(OnlinePdfViewerActivity.class, online).setup().get();
        CourseData.waitFor(fetching::isFinishing);
        Intent fetched = shadowOf(fetching).getNextStartedActivity();
        assertEquals(NewPdfViewerActivity.class.getName(), fetched.getComponent().getClassName());
        // filePath is relative to the cache directory, and the fetched bytes must equal
        // CourseData.PDF.
        assertArrayEquals(CourseData.PDF, Files.readAllBytes(new File(activity.getCacheDir(), fetched.getStringExtra("filePath")).toPath()));

        activity.findViewById(R.id.tvDownloadPlay).performClick();
        // Downloading shows a progress dialog, and the test waits until it is no longer showing
        // before opening the file.
        Dialog progress = ShadowDialog.getLatestDialog();
        CourseData.waitFor(() -> !progress.isShowing());
        activity.findViewById(R.id.tvPlayDownloadedFile).performClick();
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewPdfViewerActivity.class.getName(), viewer.getComponent().getClassName());
        // The downloaded file is named courseName, " - ", the lesson name and the extension, here
        // "Excel - Notes.pdf".
        assertEquals("Excel - Notes.pdf", viewer.getStringExtra("filePath"));
        assertArrayEquals(CourseData.PDF, Files.readAllBytes(new File(activity.getCacheDir(), "Excel - Notes.pdf").toPath()));
    }
}
