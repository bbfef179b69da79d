/*
 * Exercises the non-timer exam screen. The helper writes questions under topics/exam1, and the
 * screen groups them by category in a spinner and in a palette of numbered cells. The tests
 * answer, save, mark for review, clear and move between questions, then submit. Submitting asks
 * for confirmation in a dialog and starts the result screen, where the tests read each question's
 * answer and status. The quizStatus extra chooses the mode: with null or "nonTimerQuiz" the timer
 * label stays empty, while with "timerQuiz" a countdown runs over the sum of the per-question
 * times.
 */
package in.peldatra.pgdca;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.widget.GridLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import in.peldatra.pgdca.Model.QuestionAndAnswers;


import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CompetitiveExamNonTimerQuizActivityTest {
    private CompetitiveExamNonTimerQuizActivity activity;

    /** Writes one question per category (correct option 2, 3 s each) and opens the exam as the exam information screen does. */
    private void start(String quizStatus, String... categories) {
        // Each question is stored under its own key, q1 to qn, below the exam node that the quizId
        // "exam1" points to.
        DatabaseReference exam = FirebaseDatabase.getInstance().getReference().child("pgdca").child("topics").child("exam1");
        for (int i = 1; i <= categories.length; i++) {
            // Every question has correct option "2", user answer "0" (nothing chosen) and time
            // "3". Its question text is numbered from 1.
            QuestionAndAnswers q = new QuestionAndAnswers("2", "A" + i, "B" + i, "C" + i, "D" + i, null, "q" + i, "text", "Question " + i, "0", "3", null);
            q.setCategory(categories[i - 1]);
            exam.child("q" + i).setValue(q);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompetitiveExamNonTimerQuizActivity.class)
                .putExtra("quizId", "exam1").putExtra("courseSubscription", "").putExtra("SubscriptionActivated", "")
                .putExtra("quizName", "Mock Exam").putExtra("maxQuestions", "" + categories.length)
                .putExtra("totQuestions", "" + categories.length).putExtra("examInformation", "null")
                .putExtra("quizStatus", quizStatus);
        activity = Robolectric.buildActivity(CompetitiveExamNonTimerQuizActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private String question() {
        return Rows.page(activity.findViewById(R.id.questionPart2));
    }

    private ArrayList<QuestionAndAnswers> submit() {
        click(R.id.btnSubmitTest);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompetitiveExamDisplayResultActivity.class.getName(), next.getComponent().getClassName());
        return (ArrayList<QuestionAndAnswers>) next.getSerializableExtra("questionAndAnswers");
    }

    private void assertPalette(int i, int drawable) {
        // Drawables are compared by their fill colour, because the palette cell's background and a
        // freshly loaded drawable are different objects.
        assertEquals(((GradientDrawable) ContextCompat.getDrawable(activity, drawable)).getColor().getDefaultColor(), ((GradientDrawable)
                ((GridLayout) activity.findViewById(R.id.glLeftPannel)).getChildAt(i).getBackground()).getColor().getDefaultColor());
    }

    @Test
    public void examWithoutQuizStatusShowsQuestionsByCategoryAndSubmitsSavedAnswers() {
        start(null, "Maths", "GK");
        Spinner categories = activity.findViewById(R.id.Quizcategories);
        // Maths and GK give two spinner entries, and two questions give two palette cells.
        assertEquals(2, categories.getCount());
        assertEquals(2, ((GridLayout) activity.findViewById(R.id.glLeftPannel)).getChildCount());
        assertTrue(question(), question().contains("<b>Q1)</b><br>Question "));
        // Without a quizStatus the exam has no countdown, so the timer label stays empty.
        assertEquals("", ((TextView) activity.findViewById(R.id.tvTimer)).getText().toString());

        click(R.id.llOption2);
        click(R.id.btnSaveAndNext);
        // Saving option 2 colours palette cell 0 as answered and moves the screen on to Q2.
        assertPalette(0, R.drawable.btn_answered);
        assertTrue(question(), question().contains("<b>Q2)</b>"));
        // Choosing the first category goes back to Q1, where option 2 is still ticked, so saved
        // answers are restored when a question is shown again.
        categories.setSelection(0);
        shadowOf(getMainLooper()).idle();
        assertTrue(question(), question().contains("<b>Q1)</b>"));
        assertTrue(((RadioButton) activity.findViewById(R.id.option2)).isChecked());

        ArrayList<QuestionAndAnswers> answers = submit();
        assertEquals("2", answers.get(0).getUserAnswer());
        // Q1, saved with option 2, is submitted with status "3". Q2 was never answered and keeps
        // answer "0".
        assertEquals("3", answers.get(0).getAnswerStatus());
        assertEquals("0", answers.get(1).getUserAnswer());
    }

    @Test
    public void answeredQuestionMarkedForReviewStaysAnsweredAndMarked() {
        // Two questions in one category, so the screen's navigation runs across both of them.
        start("nonTimerQuiz", "GK", "GK");
        click(R.id.llOption1);
        click(R.id.btnMarkForReview);
        click(R.id.btnPrevQuestion);
        // An answered question that is marked for review takes the btn_answer_review colour and
        // keeps its tick. It is submitted with status "5".
        assertPalette(0, R.drawable.btn_answer_review);
        assertTrue(((RadioButton) activity.findViewById(R.id.option1)).isChecked());
        ArrayList<QuestionAndAnswers> answers = submit();
        assertEquals("1", answers.get(0).getUserAnswer());
        assertEquals("5", answers.get(0).getAnswerStatus());
    }

    @Test
    public void categoryWithinAnotherNameAndUncategorisedQuestionsStayInTheExam() {
        // "Math" is contained in "Maths", and "null" is a category name. Only two spinner entries
        // appear, yet all three questions remain in the exam.
        start("nonTimerQuiz", "Maths", "Math", "null");
        assertEquals(2, ((Spinner) activity.findViewById(R.id.Quizcategories)).getCount());
        // Pressing Previous on Q1 wraps around to the last question, Q3.
        click(R.id.btnPrevQuestion);
        assertTrue(question(), question().contains("<b>Q3)</b>"));
        ((GridLayout) activity.findViewById(R.id.glLeftPannel)).getChildAt(2).performClick();
        assertEquals(3, submit().size());
    }

    @Test
    public void clearResponseAndUntickingRemoveTheSavedAnswerAndItsColour() {
        start("nonTimerQuiz", "GK", "GK");
        click(R.id.llOption2);
        click(R.id.btnSaveAndNext);
        click(R.id.llOption3);
        click(R.id.btnSaveAndNext);
        // Saving on Q2, the last question, wraps back to Q1. Clear Response therefore clears Q1's
        // saved answer and resets its cell.
        click(R.id.btnClearResponse);
        assertPalette(0, R.drawable.btn_not_answered);
        click(R.id.btnNextQuestion);
        // Option 3 on Q2 was already ticked, so this click unticks it. Q2 loses its saved answer
        // and its colour.
        click(R.id.llOption3);
        assertPalette(1, R.drawable.btn_not_answered);
        click(R.id.btnPrevQuestion);
        assertPalette(0, R.drawable.btn_not_answered);
        ArrayList<QuestionAndAnswers> answers = submit();
        assertEquals("0", answers.get(0).getUserAnswer());
        assertEquals("0", answers.get(1).getUserAnswer());
        // Q2, saved and then unticked, is submitted with no answer and status "2".
        assertEquals("2", answers.get(1).getAnswerStatus());
    }

    @Test
    public void saveAndNextWithoutAnOptionAsksForOne() {
        start("nonTimerQuiz", "GK", "GK");
        // With no option chosen, Save and Next shows a toast and stays on Q1.
        click(R.id.btnSaveAndNext);
        assertEquals("Please Select an Option.", ShadowToast.getTextOfLatestToast());
        assertTrue(question(), question().contains("<b>Q1)</b>"));
    }

    @Test
    public void timedExamCountsDownTheWholeExamAndEndsInTimeOver() {
        start("timerQuiz", "GK", "GK");
        // Two questions at 3 seconds each give 6 seconds for the whole exam.
        assertEquals("Remaining Time : 6 sec", ((TextView) activity.findViewById(R.id.tvTimer)).getText().toString());
        // Advancing the main looper by 7 seconds lets the 6-second countdown run past zero.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals("Done!", ((TextView) activity.findViewById(R.id.tvTimer)).getText().toString());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Time Over!", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(CompetitiveExamDisplayResultActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
