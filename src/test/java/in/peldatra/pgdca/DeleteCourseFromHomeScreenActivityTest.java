/*
 * One Robolectric test of the admin screen that removes a course category from the home screen. It
 * writes two categories under homescreen and a fee under courseFees/pgdca/practice through
 * AdminTests. It checks that pressing delete with nothing chosen only shows a toast, then chooses
 * "practice", confirms the dialog, and checks that only the courses category is left and the
 * practice fee is gone.
 */
package in.peldatra.pgdca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DeleteCourseFromHomeScreenActivityTest {
    @Test
    public void deletesChosenCourseAndItsFeesAfterConfirming() {
        AdminTests.write("homescreen/courses/categoryName", "PGDCA Courses");
        AdminTests.write("homescreen/practice/categoryName", "Practice");
        AdminTests.write("courseFees/pgdca/practice/price", "99");
        DeleteCourseFromHomeScreenActivity activity = Robolectric.buildActivity(DeleteCourseFromHomeScreenActivity.class).setup().get();
        // Idling lets the category list load from the database before one is chosen.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.button7).performClick();
        assertEquals("Please select a course.", ShadowToast.getTextOfLatestToast());

        // The key "practice" names both the homescreen child and the courseFees child, and the
        // delete must remove both.
        AdminTests.choose(activity.findViewById(R.id.button6), "practice");
        activity.findViewById(R.id.button7).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Deleted Successfully!", ShadowToast.getTextOfLatestToast());
        Map<String, Object> home = AdminTests.read("homescreen");
        // The key set prints as "[courses]" only when courses is the one child left under
        // homescreen.
        assertEquals("[courses]", home.keySet().toString());
        assertNull(AdminTests.read("courseFees/pgdca/practice"));
    }
}
