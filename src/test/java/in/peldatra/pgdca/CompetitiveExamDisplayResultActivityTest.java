/*
 * Checks the exam result page, which is built from the answered questions passed in the intent.
 * The page shows the user's name when one exists, and a table with the question count, the number
 * correct and the percentage, per category and in total. A button passes the answers and the
 * course on to the solutions screen. A helper builds each question from a category, the correct
 * option and the user's answer.
 */
package in.peldatra.pgdca;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import in.peldatra.pgdca.Model.QuestionAndAnswers;


import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CompetitiveExamDisplayResultActivityTest {
    private CompetitiveExamDisplayResultActivity activity;

    private static QuestionAndAnswers answered(String category, String correct, String userAnswer) {
        // The correct option is the first constructor argument and the user's answer is the tenth.
        // All other fields are fixed.
        QuestionAndAnswers q = new QuestionAndAnswers(correct, "A", "B", "C", "D", null, "q", "text", "Question", userAnswer, "60", null);
        q.setCategory(category);
        return q;
    }

    /** Signs a user in, with a profile name when one is given, and opens the result as the exam does. */
    private String result(String fullname) {
        // Maths has one right answer (2 for 2) and one wrong answer (3 for 1), and GK has one
        // right answer. This gives Maths 2/1/50%, GK 1/1/100% and a total of 3/2.
        return open(fullname, answered("Maths", "2", "2"), answered("Maths", "1", "3"), answered("GK", "4", "4"));
    }

    private String open(String fullname, QuestionAndAnswers... questions) {
        QuizTests.signIn(fullname);
        ArrayList<QuestionAndAnswers> answers = new ArrayList<>(Arrays.asList(questions));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompetitiveExamDisplayResultActivity.class)
                .putExtra("questionAndAnswers", answers).putExtra("maxQuestions", "3")
                .putExtra("SubscriptionActivated", "").putExtra("courseSubscription", "c1");
        activity = Robolectric.buildActivity(CompetitiveExamDisplayResultActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return Rows.page(activity.findViewById(R.id.mathViewDisplayResultText));
    }

    @Test
    public void resultShowsNameMarksPerCategoryAndTotalThenSolutions() {
        String text = result("Asha Rao");
        assertTrue(text, text.contains("Name : Asha Rao<br/><h1>Exam Summary</h1>"));
        // A total of 2 correct out of 3 shows as 66%, so the percentage is truncated, not rounded.
        assertTrue(text, text.contains("<tr><td>Maths</td><td>2</td><td>1</td><td>50% </td></tr>\n"
                + "\t<tr><td>GK</td><td>1</td><td>1</td><td>100% </td></tr>\n"
                + "\t<tr><td>Total Marks</td><td>3</td><td>2</td><td>66% </td></tr>"));

        activity.findViewById(R.id.btnViewSolutions).performClick();
        shadowOf(getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompetitiveExamViewSolutions.class.getName(), next.getComponent().getClassName());
        assertEquals(3, ((ArrayList<?>) next.getSerializableExtra("questionAndAnswers")).size());
        assertEquals("c1", next.getStringExtra("courseSubscription"));
    }

    @Test
    public void categoryWithinAnotherNameGetsItsOwnRow() {
        // Maths, Math and Marks share leading letters, but each gets its own row. Math counts only
        // its one question, which was wrong.
        String text = open("Asha Rao", answered("Maths", "2", "2"), answered("Math", "1", "3"), answered("Marks", "4", "4"));
        assertTrue(text, text.contains("<tr><td>Math</td><td>1</td><td>0</td><td>0% </td></tr>"));
        assertTrue(text, text.contains("<tr><td>Marks</td><td>1</td><td>1</td><td>100% </td></tr>"));
    }

    @Test
    public void examSubmittedBeforeItsQuestionsArriveShowsAnEmptyTotal() {
        // With no questions at all, the total row shows 0 questions, 0 correct and 0%.
        String text = open("Asha Rao");
        assertTrue(text, text.contains("<tr><td>Total Marks</td><td>0</td><td>0</td><td>0% </td></tr>"));
    }

    @Test
    public void userWithoutProfileNameGetsTheSummaryOnly() {
        // Without a profile name, the "Name :" line is left out entirely, while the summary
        // heading still appears.
        String text = result(null);
        assertFalse(text, text.contains("Name :"));
        assertTrue(text, text.contains("<br/><h1>Exam Summary</h1>"));
    }
}
