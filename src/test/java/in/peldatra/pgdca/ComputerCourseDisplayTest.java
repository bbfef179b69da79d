/*
 * Robolectric tests for the course catalogue screen, fed through the Firebase Realtime Database
 * after a guest sign-in. The first test writes two courses under pgdca/courses/office and one
 * lesson under pgdca/office/c3. It opens the catalogue with title and courseRoot extras, lays out
 * its list and taps the second row, then builds SingleComputerCourse from the intent that tap
 * started to check the course page. The second test keeps the list after the screen is destroyed
 * and checks that a later write no longer changes its item count.
 */
package in.peldatra.pgdca;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ComputerCourseDisplayTest {

    /** No screen starts it; started with the extras it reads. */
    @Test
    public void catalogueListsCoursesAndATapOpensTheCoursePage() {
        CourseData.signInAsGuest();
        // Courses are read from pgdca/courses/<courseRoot>, so the key "office" here must match
        // the courseRoot extra given when the screen opens.
        DatabaseReference courses = FirebaseDatabase.getInstance().getReference().child("pgdca").child("courses").child("office");
        courses.child("a").setValue(Map.of("name", "Excel", "language", "Hindi", "level", "Basic", "courseId", "c1", "image", ""));
        courses.child("b").setValue(Map.of("name", "Word", "language", "English", "level", "Advanced", "courseId", "c3", "image", ""));
        // The course page with courseRoot "office" and courseId "c3" reads its lessons from
        // pgdca/office/c3, as the Letters check at the end shows.
        FirebaseDatabase.getInstance().getReference().child("pgdca").child("office").child("c3").child("l1")
                .setValue(CourseData.lesson("web", "Letters", "page"));
        // CourseData.open takes the extras as key, value pairs and idles the main looper so the
        // database rows reach the screen before the checks.
        ComputerCourseDisplay activity = CourseData.open(ComputerCourseDisplay.class, "title", "Office courses", "courseRoot", "office");
        assertEquals("Office courses", ((TextView) activity.findViewById(R.id.textView8)).getText().toString());

        RecyclerView list = activity.findViewById(R.id.computerCourses);
        // A RecyclerView creates its child rows only on layout, so without this measure and layout
        // in a 1000 by 4000 box getChildCount would stay 0.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        assertEquals(2, list.getChildCount());
        // Row 1 holds the second course, Word, whose language is English, so the tap below should
        // start its page with courseId c3.
        assertEquals("English", ((TextView) list.getChildAt(1).findViewById(R.id.courseLanguage)).getText().toString());
        list.getChildAt(1).performClick();
        // The tap's intent is only recorded, not launched, so it is built into the next screen by
        // hand below.
        Intent course = shadowOf(activity).getNextStartedActivity();
        assertEquals("c3", course.getStringExtra("courseId"));
        assertEquals("office", course.getStringExtra("courseRoot"));

        SingleComputerCourse page = Robolectric.buildActivity(SingleComputerCourse.class, course).setup().get();
        // Idling lets the course and lesson data arrive before the page's views are read.
        shadowOf(getMainLooper()).idle();
        assertEquals("Word", ((TextView) page.findViewById(R.id.tvCourseName1)).getText().toString());
        // The course map holds no feature field, so the feature line is empty.
        assertEquals("", ((TextView) page.findViewById(R.id.tvCourseFeature1)).getText().toString());
        // CourseData.rows keeps only rows that have a lesson name, so index 0 is the first lesson
        // even if ad rows are in the list.
        assertEquals("Letters", CourseData.name(CourseData.rows(page).get(0)));
    }

    /** Once the screen is closed, a course added later no longer reaches it. */
    @Test
    public void closedCatalogueStopsListening() {
        CourseData.signInAsGuest();
        DatabaseReference courses = FirebaseDatabase.getInstance().getReference().child("pgdca").child("courses").child("office");
        courses.child("a").setValue(Map.of("name", "Excel", "language", "Hindi", "level", "Basic", "courseId", "c1", "image", ""));
        // The activity is built here instead of through CourseData.open, so the ActivityController
        // stays at hand for the pause, stop and destroy below.
        Intent intent = new Intent().setClassName("in.peldatra.pgdca", ComputerCourseDisplay.class.getName()).putExtra("courseRoot", "office");
        ActivityController<ComputerCourseDisplay> controller = Robolectric.buildActivity(ComputerCourseDisplay.class, intent).setup();
        shadowOf(getMainLooper()).idle();
        RecyclerView list = controller.get().findViewById(R.id.computerCourses);
        // Only course "a" is written so far, so the adapter holds one item.
        assertEquals(1, list.getAdapter().getItemCount());

        controller.pause().stop().destroy();
        courses.child("b").setValue(Map.of("name", "Word", "language", "English", "level", "Advanced", "courseId", "c3", "image", ""));
        shadowOf(getMainLooper()).idle();
        // The list reference is kept from before the destroy, and its count stays at 1 even though
        // course "b" is now in the database.
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
