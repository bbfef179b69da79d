/*
 * Checks SubContentActivity against a topic written under pgdca/subcontent. Each section becomes a
 * row with its own horizontal topic list. A contentintent topic opens SingleComputerCourse with
 * the topic's fields as extras, and a subcontentintent section reopens SubContentActivity one
 * level deeper. The node and timers helpers come from NewDashBoardActivityTest; the count from
 * timers() must rise by one while a slider section is shown and drop back after destroy.
 */
package in.peldatra.pgdca;

import static android.os.Looper.getMainLooper;
import static in.peldatra.pgdca.NewDashBoardActivityTest.node;
import static in.peldatra.pgdca.NewDashBoardActivityTest.timers;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SubContentActivityTest {
    @Test
    public void sectionsListTheirTopicsAndTapsOpenThemOrTheNextLevel() {
        // Section "learn" is a blankintent row holding one contentintent topic, while "more" is
        // itself a subcontentintent topic; displayOrder 1 and 2 fix the row order that the child
        // indices below rely on.
        FirebaseDatabase.getInstance().getReference().child("pgdca").child("subcontent").child("internet").setValue(node(
                "learn", node("categoryId", "learn", "categoryName", "Learn", "displayOrder", 1, "topicType", "blankintent",
                        "layout", "LinearHorizontal2NoScroll", "topics", node("t", node("topicId", "email", "topicName",
                                "Email", "topicType", "contentintent", "topicImage", "null", "feature1", "Inbox"))),
                "more", node("categoryId", "more", "categoryName", "More Topics", "displayOrder", 2,
                        "topicType", "subcontentintent", "topicId", "internet_more", "topicName", "More Topics")));
        // Started as the dashboard starts it for a "subcontentintent" topic.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubContentActivity.class)
                .putExtra("subContentCourseRoot", "subcontent").putExtra("courseName", "Internet")
                .putExtra("subContentTopicId", "internet");
        SubContentActivity activity = Robolectric.buildActivity(SubContentActivity.class, intent).setup().get();
        // Idling runs the work posted during setup, so the section rows are bound before
        // getChildAt reads them.
        shadowOf(getMainLooper()).idle();
        RecyclerView sections = activity.findViewById(R.id.recyclerViewSubContent);
        assertEquals("Learn", ((TextView) sections.getChildAt(0).findViewById(R.id.category_name)).getText().toString());
        RecyclerView topics = sections.getChildAt(0).findViewById(R.id.recyclerView);
        assertEquals("Email", ((TextView) topics.getChildAt(0).findViewById(R.id.tvLessonName)).getText().toString());
        // Tapping the Email topic must start the course screen with topicId passed as courseId and
        // feature1 copied through unchanged.
        topics.getChildAt(0).performClick();
        Intent course = shadowOf(activity).getNextStartedActivity();
        assertEquals(SingleComputerCourse.class.getName(), course.getComponent().getClassName());
        assertEquals("email", course.getStringExtra("courseId"));
        assertEquals("Inbox", course.getStringExtra("feature1"));
        // The second section is tapped on its name, not on a topic. It must reopen this activity
        // with its own topicId and the same course root.
        sections.getChildAt(1).findViewById(R.id.category_name).performClick();
        Intent deeper = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubContentActivity.class.getName(), deeper.getComponent().getClassName());
        assertEquals("internet_more", deeper.getStringExtra("subContentTopicId"));
        assertEquals("subcontent", deeper.getStringExtra("subContentCourseRoot"));
    }

    @Test
    public void closedSectionsStopTheirSlider() throws Exception {
        // This is a single section with the LinearHorizontal layout, which the test expects to
        // start exactly one timer.
        FirebaseDatabase.getInstance().getReference().child("pgdca").child("subcontent").child("internet").setValue(node(
                "s", node("categoryId", "s", "categoryName", "Slides", "displayOrder", 1, "topicType", "blankintent",
                        "layout", "LinearHorizontal", "topics", node("t", node("topicId", "email", "topicName",
                                "Email", "topicType", "contentintent", "topicImage", "null")))));
        // The count is taken before start, so timers left running by other screens don't upset the
        // comparison.
        long before = timers();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubContentActivity.class)
                .putExtra("subContentCourseRoot", "subcontent").putExtra("subContentTopicId", "internet");
        ActivityController<SubContentActivity> screen = Robolectric.buildActivity(SubContentActivity.class, intent).setup();
        shadowOf(getMainLooper()).idle();
        assertEquals(before + 1, timers());
        // Driving the lifecycle through to destroy must bring the count back to its starting
        // value.
        screen.pause().stop().destroy();
        assertEquals(before, timers());
    }
}
