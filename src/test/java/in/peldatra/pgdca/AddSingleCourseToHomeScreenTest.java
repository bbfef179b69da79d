/*
 * Tests the admin screen that puts one course on the home screen. open seeds a quiz course, then
 * types a name and the display order "2". Each test picks the course, or leaves the pick or the
 * order out, and then presses Add. The tests check the toast and what lands under homescreen and
 * courseFees.
 */
package in.peldatra.pgdca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AddSingleCourseToHomeScreenTest {
    private AddSingleCourseToHomeScreen open() {
        AdminTests.write("courseList/quiz1/topicId", "computer_quiz");
        AdminTests.write("courseList/quiz1/topicType", "nontimerquizintent");
        AdminTests.write("courseList/quiz1/maxQuestions", "5");
        AddSingleCourseToHomeScreen activity = Robolectric.buildActivity(AddSingleCourseToHomeScreen.class).setup().get();
        // Lets the course list load so "quiz1" can be chosen.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.editTextTextPersonName3)).setText("Computer Quiz");
        ((EditText) activity.findViewById(R.id.editTextNumber)).setText("2");
        return activity;
    }

    @Test
    public void addsPickedCourseToHomeScreen() {
        AddSingleCourseToHomeScreen activity = open();
        AdminTests.choose(activity.findViewById(R.id.button5), "quiz1");
        activity.findViewById(R.id.button9).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Successfully Added.", ShadowToast.getTextOfLatestToast());
        Map<String, Object> entry = AdminTests.read("homescreen/quiz1");
        // The home entry's categoryId comes from the course's topicId, while the entry itself is
        // stored under the course key.
        assertEquals("computer_quiz", entry.get("categoryId"));
        assertEquals("nontimerquizintent", entry.get("topicType"));
        assertEquals("5", entry.get("maxQuestions"));
        // The course key doubles as the subscription key.
        assertEquals("quiz1", entry.get("courseSubscription"));
        // The fee entry takes the name typed on the screen.
        assertEquals("Computer Quiz", AdminTests.read("courseFees/pgdca/quiz1/courseName"));
    }

    @Test
    public void noCourseChosenIsRefused() {
        AddSingleCourseToHomeScreen activity = open();
        ((EditText) activity.findViewById(R.id.editTextTextPersonName2)).setText("quiz1");
        activity.findViewById(R.id.button9).performClick();
        assertEquals("Please Select Courses", ShadowToast.getTextOfLatestToast());
        assertNull(AdminTests.read("homescreen"));
    }

    @Test
    public void emptyDisplayOrderIsRefused() {
        AddSingleCourseToHomeScreen activity = open();
        AdminTests.choose(activity.findViewById(R.id.button5), "quiz1");
        ((EditText) activity.findViewById(R.id.editTextNumber)).setText("");
        activity.findViewById(R.id.button9).performClick();
        assertEquals("Please Enter Display Order", ShadowToast.getTextOfLatestToast());
        assertNull(AdminTests.read("homescreen"));
    }
}
