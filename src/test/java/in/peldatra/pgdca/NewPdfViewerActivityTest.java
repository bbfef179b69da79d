/*
 * Robolectric tests for the PDF viewer, opened with playType and filePath extras. A file written
 * into the app's cache directory under that name is shown with a page counter. An "online" play
 * type for a file that does not exist ends in a failure toast.
 */
package in.peldatra.pgdca;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class NewPdfViewerActivityTest {

    private static NewPdfViewerActivity view(String playType, String filePath) {
        return CourseData.open(NewPdfViewerActivity.class, "playType", playType, "filePath", filePath);
    }

    /** Opened as the course page's play-downloaded button opens a cached PDF. */
    @Test
    public void cachedPdfShowsPageOfPages() throws Exception {
        // The bytes come from CourseData.PDF and are saved under the same name passed as filePath,
        // since the viewer looks the file up in getCacheDir.
        Files.write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "Excel - Notes.pdf").toPath(), CourseData.PDF);
        NewPdfViewerActivity activity = view("downloaded", "Excel - Notes.pdf");
        // "1 / 2" reads as the first page of a two-page document.
        assertEquals("1 / 2", ((TextView) activity.findViewById(R.id.tvPageNo)).getText().toString());
    }

    @Test
    public void anotherPlayTypeCannotBeViewed() {
        view("online", "Excel - Gone.pdf");
        assertEquals("Unable to View the file...", ShadowToast.getTextOfLatestToast());
    }
}
