/*
 * Robolectric test that opens the formula lesson screen with a lesson link, an HTML body holding a
 * display formula, and name and course extras passed as alternating key and value strings. It
 * checks that the MathView page holds that body and that the zoom buttons step the text zoom. It
 * then confirms that accepting the dialog raised by back finishes the activity.
 */
package in.peldatra.pgdca;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import io.github.kexanie.library.MathView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MathViewActivityTest {

    /** Opened as the course page opens a "mathview" lesson. */
    @Test
    public void formulaPageZoomsAndAsksBeforeClosing() {
        MathViewActivity activity = CourseData.open(MathViewActivity.class, "Link", "<p>$$a^2+b^2=c^2$$</p>",
                "name", "Formulae", "courseName", "Maths");
        MathView page = activity.findViewById(R.id.mathViewDisplay);
        assertTrue(Rows.page(page).contains("<p>$$a^2+b^2=c^2$$</p>"));

        activity.findViewById(R.id.ivZoomIn).performClick();
        // The expected 110, then 99 after one step out, pin the exact result of one step each way.
        // A change to either step size fails here.
        assertEquals(110, page.getSettings().getTextZoom());
        activity.findViewById(R.id.ivZoomOut).performClick();
        assertEquals(99, page.getSettings().getTextZoom());

        activity.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog's click handler is posted, so the main looper is drained before finishing is
        // checked.
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
