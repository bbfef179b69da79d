package in.peldatra.pgdca;

import static in.peldatra.pgdca.CourseData.lesson;
import static in.peldatra.pgdca.CourseData.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SingleComputerCoursePaidTest {

    /** Started as the home screen starts a "paidcontent" topic, for a guest without the plan. */
    @Test
    public void paidLessonsSendTheGuestToTheCoursePlanOrThePremiumNotice() {
        CourseData.signInAsGuest();
        CourseData.lessons("c2", lesson("quiznew", "Mock exam", "exam3"), lesson("quizold", "Timed test", "quiz7"),
                lesson("freequiznew", "Free exam", "exam4"));
        SingleComputerCoursePaid activity = CourseData.open(SingleComputerCoursePaid.class, "courseRoot", "topics",
                "courseName", "Tally", "courseId", "c2", "courseSubscription", "tally", "feature1", "GST",
                "feature2", "null", "feature3", "null", "feature4", "null", "feature5", "null");
        assertEquals("GST", ((TextView) activity.findViewById(R.id.tvCourseFeature1)).getText().toString());

        Intent plans = tap(activity, "Mock exam");
        assertEquals(getCourseSubscriptionActivity.class.getName(), plans.getComponent().getClassName());
        assertEquals("tally", plans.getStringExtra("courseSubscription"));
        assertEquals("c2", plans.getStringExtra("courseId"));

        assertNull(tap(activity, "Timed test"));
        Dialog notice = ShadowDialog.getLatestDialog();
        notice.findViewById(R.id.buttonOk).performClick();
        assertFalse(notice.isShowing());

        Intent exam = tap(activity, "Free exam");
        assertEquals(CompetitiveExamDisplayGeneralInformationActivity.class.getName(), exam.getComponent().getClassName());
        assertEquals("exam4", exam.getStringExtra("quizId"));
    }
}
