/*
 * Robolectric tests of the admin screen that turns a user's course subscriptions on and off. A
 * subscription stores parallel comma-separated lists of courses, active flags, durations and
 * activation dates, and the nth item of each list belongs to the nth course. The first test
 * reaches the screen from AssignCourseActivity's user list and checks one table row per course,
 * each with a checkbox for its active flag. It then flips both boxes and checks that only the
 * active list is rewritten. The second test shows that a subscription without ActivationDate gives
 * an empty table.
 */
package in.peldatra.pgdca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class EnableOrDisableCourseActivityTest {
    @Test
    public void showsTheUsersCoursesAndUpdatesTheirFlags() {
        // The user's email matches the subscription's email, which is what ties the two records
        // together.
        AdminTests.user("u1", "Ravi Kumar", "ravi@x.test", "9876543210", "05/01/2024");
        Map<String, Object> subscription = new HashMap<>();
        subscription.put("email", "ravi@x.test");
        subscription.put("courses", "c_programming,pgdca_full");
        // Y,N lines up with the courses: c_programming is active and pgdca_full is not.
        subscription.put("active", "Y,N");
        subscription.put("date", "1 Year,6 Months");
        subscription.put("ActivationDate", "01/04/2025,01/05/2025");
        AdminTests.write("appdetails/subscriptions/l1", subscription);
        AssignCourseActivity users = Robolectric.buildActivity(AssignCourseActivity.class,
                new Intent().putExtra("form_type", "ENABLEORDISABLECOURSE")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        AdminTests.row(users.findViewById(R.id.rvAllRegisteredUsers), 0).performClick();
        Intent next = shadowOf(users).getNextStartedActivity();
        assertEquals("ENABLEORDISABLECOURSE", next.getStringExtra("form_type"));

        EnableOrDisableCourseActivity activity = Robolectric.buildActivity(EnableOrDisableCourseActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TableLayout table = activity.findViewById(R.id.tableSubscriptions);
        // Two courses give rows 1 and 2, and one more child comes before them at index 0.
        assertEquals(3, table.getChildCount());
        TableRow second = (TableRow) table.getChildAt(2);
        // Row 2 takes the second item of each list: date 01/05/2025, course pgdca_full and
        // duration 6 Months.
        assertEquals("01/05/2025 pgdca_full 6 Months", ((TextView) second.getChildAt(0)).getText() + " "
                + ((TextView) second.getChildAt(1)).getText() + " " + ((TextView) second.getChildAt(2)).getText());
        CheckBox firstActive = (CheckBox) ((TableRow) table.getChildAt(1)).getChildAt(3);
        CheckBox secondActive = (CheckBox) second.getChildAt(3);
        // The checkboxes follow the flags Y and N in course order.
        assertTrue(firstActive.isChecked());
        assertFalse(secondActive.isChecked());

        firstActive.setChecked(false);
        secondActive.setChecked(true);
        activity.findViewById(R.id.btnUpdateCourseSubscription).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Successful", ShadowToast.getTextOfLatestToast());
        // After flipping both boxes, the flags are saved as N,Y in the same order, and the courses
        // list stays as it was written.
        assertEquals("N,Y", AdminTests.read("appdetails/subscriptions/l1/active"));
        assertEquals("c_programming,pgdca_full", AdminTests.read("appdetails/subscriptions/l1/courses"));
    }

    @Test
    public void aSubscriptionWithoutActivationDatesIsNotShown() {
        Map<String, Object> subscription = new HashMap<>();
        subscription.put("email", "ravi@x.test");
        subscription.put("courses", "c_programming");
        subscription.put("active", "Y");
        subscription.put("date", "1 Year");
        AdminTests.write("appdetails/subscriptions/l1", subscription);
        EnableOrDisableCourseActivity activity = CourseData.open(EnableOrDisableCourseActivity.class,
                "form_type", "ENABLEORDISABLECOURSE", "userEmail", "ravi@x.test");
        // Without an ActivationDate list, the table has no rows at all, not even the one at index
        // 0.
        assertEquals(0, ((TableLayout) activity.findViewById(R.id.tableSubscriptions)).getChildCount());
    }
}
