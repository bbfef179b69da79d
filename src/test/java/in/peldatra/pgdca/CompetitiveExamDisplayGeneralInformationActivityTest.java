/*
 * Walks through the screens shown before an exam. First comes the general-instructions screen,
 * then the exam-information screen. Each shows a MathView page, finishes itself when Next is
 * pressed, and passes the exam's extras on until the non-timer quiz starts. The helper checks one
 * screen and returns the intent for the next one, so calls can be chained. The tests cover
 * examInformation sent as the string "null", as real HTML, and as an empty string.
 */
package in.peldatra.pgdca;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import io.github.kexanie.library.MathView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CompetitiveExamDisplayGeneralInformationActivityTest {
    /** Starts the screen with the intent, checks its MathView page, presses Next and returns the next screen's intent. */
    private Intent next(Class<? extends Activity> screen, Intent intent, int mathView, String shown) {
        // setClass replaces the target component, so an intent started by a previous screen can be
        // reused to build the given screen.
        Activity activity = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
        shadowOf(getMainLooper()).idle();
        String text = Rows.page(activity.findViewById(mathView));
        assertTrue(text, text.contains(shown));
        activity.findViewById(R.id.nextButton).performClick();
        // Next must finish the current screen as well as start the next one.
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void dashboardExamGoesThroughInstructionsAndBestOfLuckToTheExam() {
        Intent dashboard = new Intent().putExtra("quizId", "exam1").putExtra("courseSubscription", "c1")
                .putExtra("quizName", "Mock Exam").putExtra("maxQuestions", "2").putExtra("totQuestions", "4")
                .putExtra("examInformation", "null").putExtra("quizStatus", (String) null);
        Intent info = next(CompetitiveExamDisplayGeneralInformationActivity.class, dashboard, R.id.mathview, "General Instructions:");
        assertEquals(CompetitiveExamDisplayExamInformationActivity.class.getName(), info.getComponent().getClassName());
        Intent exam = next(CompetitiveExamDisplayExamInformationActivity.class, info, R.id.mathviewExamInformation, "<h1>Best of Luck for Exam!</h1>");
        assertEquals(CompetitiveExamNonTimerQuizActivity.class.getName(), exam.getComponent().getClassName());
        assertEquals("exam1", exam.getStringExtra("quizId"));
        assertEquals("c1", exam.getStringExtra("courseSubscription"));
        // SubscriptionActivated was never put in the dashboard intent, yet it reaches the quiz as
        // "" rather than null.
        assertEquals("", exam.getStringExtra("SubscriptionActivated"));
        assertEquals("Mock Exam", exam.getStringExtra("quizName"));
        assertEquals("2", exam.getStringExtra("maxQuestions"));
        assertEquals("4", exam.getStringExtra("totQuestions"));
        assertNull(exam.getStringExtra("quizStatus"));
    }

    @Test
    public void examInformationIsShownWhenTheTopicHasIt() {
        Intent info = new Intent().putExtra("quizId", "exam1").putExtra("quizName", "Mock Exam").putExtra("maxQuestions", "2")
                .putExtra("totQuestions", "2").putExtra("examInformation", "<p>Two sections, one mark each.</p>");
        // Real information is shown after a <br/>. In this case the quiz is started with
        // quizStatus "nonTimerQuiz", whereas the dashboard case above keeps quizStatus null.
        Intent exam = next(CompetitiveExamDisplayExamInformationActivity.class, info, R.id.mathviewExamInformation, "<br/><p>Two sections, one mark each.</p>");
        assertEquals("nonTimerQuiz", exam.getStringExtra("quizStatus"));
    }

    /** Course pages send an empty examInformation. */
    @Test
    public void courseExamWithoutInformationWishesLuck() {
        Intent course = new Intent().putExtra("quizId", "exam1").putExtra("quizName", "Mock Exam").putExtra("maxQuestions", "2")
                .putExtra("totQuestions", "2").putExtra("examInformation", "");
        // An empty examInformation leads to the same luck message as the text "null".
        next(CompetitiveExamDisplayExamInformationActivity.class, course, R.id.mathviewExamInformation, "<h1>Best of Luck for Exam!</h1>");
    }
}
