/*
 * Tests the admin screen that groups chosen courses into one home screen entry. open seeds two
 * courses, one with full details and one with only its id, and picks and adds both in turn. It
 * then fills the id, name and display order and presses Add; each test checks the toast and what
 * was or was not written under homescreen and courseFees.
 */
package in.peldatra.pgdca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AddGroupCourseToHomeScreenTest {
    private AddGroupCourseToHomeScreen open(String id, String order) {
        Map<String, Object> c = new HashMap<>();
        c.put("topicId", "c_programming");
        c.put("topicName", "C Programming");
        c.put("topicType", "paidcontent");
        c.put("feature1", "Loops");
        AdminTests.write("courseList/c_programming", c);
        AdminTests.write("courseList/msoffice/topicId", "msoffice");
        AddGroupCourseToHomeScreen activity = Robolectric.buildActivity(AddGroupCourseToHomeScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Choosing with button5 and then adding with button8, in this order, makes the list read
        // "c_programming,msoffice".
        for (String course : new String[]{"c_programming", "msoffice"}) {
            AdminTests.choose(activity.findViewById(R.id.button5), course);
            activity.findViewById(R.id.button8).performClick();
        }
        ((EditText) activity.findViewById(R.id.editTextTextPersonName2)).setText(id);
        ((EditText) activity.findViewById(R.id.editTextTextPersonName3)).setText("Office and C");
        ((EditText) activity.findViewById(R.id.editTextNumber)).setText(order);
        // The following idle lets the database writes finish before the tests read them.
        activity.findViewById(R.id.button9).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void addsGroupWithItsCoursesAsTopics() {
        AddGroupCourseToHomeScreen activity = open("office_c", "4");
        assertEquals("c_programming,msoffice", ((TextView) activity.findViewById(R.id.textView35)).getText().toString());
        assertEquals("Successfully Added.", ShadowToast.getTextOfLatestToast());
        Map<String, Object> group = AdminTests.read("homescreen/office_c");
        assertEquals("Office and C", group.get("categoryName"));
        assertEquals(4L, group.get("displayOrder"));
        Map<String, Map<String, Object>> topics = (Map<String, Map<String, Object>>) group.get("topics");
        // Each topic records the group's id as its subscription, so subscribing to the group
        // covers every course in it.
        assertEquals("office_c", topics.get("msoffice").get("courseSubscription"));
        // The course's own fields are copied into the group's topic entry.
        assertEquals("Loops", topics.get("c_programming").get("feature1"));
        assertEquals("C Programming", topics.get("c_programming").get("topicName"));
        // The same course list is kept as the remark of the group's fee entry.
        assertEquals("c_programming,msoffice", AdminTests.read("courseFees/pgdca/office_c/remark"));
    }

    @Test
    public void courseIdWithSpacesIsRefused() {
        // A space in the id stops the save.
        open("office c", "4");
        assertEquals("Can't Contain Spaces", ShadowToast.getTextOfLatestToast());
        assertNull(AdminTests.read("homescreen"));
    }

    @Test
    public void emptyDisplayOrderIsRefused() {
        open("office_c", "");
        assertEquals("Please Enter Display Order", ShadowToast.getTextOfLatestToast());
        assertNull(AdminTests.read("homescreen"));
    }
}
