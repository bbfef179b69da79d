/*
 * Robolectric tests for the timed quiz, built with the shared QuizTests helpers: a signed-in user,
 * two questions, and an intent for NewQuizActivity. The tests move the main looper clock on so
 * each question's two-second countdown can run out. Expiry moves the quiz to the next question,
 * ends it on the last one, and the result screen then shows the score.
 */
package in.peldatra.pgdca;

import static android.os.Looper.getMainLooper;
import static in.peldatra.pgdca.QuizTests.GONE;
import static in.peldatra.pgdca.QuizTests.VISIBLE;
import static in.peldatra.pgdca.QuizTests.answer;
import static in.peldatra.pgdca.QuizTests.click;
import static in.peldatra.pgdca.QuizTests.text;
import static in.peldatra.pgdca.QuizTests.visibility;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewQuizActivityTest {
    /**
     * Set by start at the beginning of each test.
     */
    private NewQuizActivity activity;

    /** A two-question timed quiz, 2 s a question, opened as the course screens open it. */
    private void start() {
        QuizTests.signIn("Asha Rao");
        QuizTests.questions(2, "2");
        activity = Robolectric.buildActivity(NewQuizActivity.class, QuizTests.quiz(NewQuizActivity.class, "2", "2")).setup().get();
        // Idling lets the question data load before the first assertions read the screen.
        shadowOf(getMainLooper()).idle();
    }

    private void wait(int seconds) {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void eachQuestionsCountdownMovesTheQuizOnThenFinishScores() {
        start();
        assertEquals(VISIBLE, visibility(activity, R.id.tvTimer));
        // The two-second limit is shown as minutes and zero-padded seconds.
        assertEquals("0:02", text(activity, R.id.tvTimer));
        answer(activity, R.id.tvQuestion, R.id.radioGroup, true);
        // Three seconds outlast the first question's two. The quiz moves to Q.2, whose own
        // countdown has already run one second, leaving 0:01.
        wait(3);
        assertEquals("Q.2/2", text(activity, R.id.tvQuestionNumber));
        assertEquals("0:01", text(activity, R.id.tvTimer));
        wait(3);
        // Expiry on the last question shows "time Over!", toasts "Last Question" and hides Next,
        // leaving Finish.
        assertEquals("time Over!", text(activity, R.id.tvTimer));
        assertEquals("Last Question", ShadowToast.getTextOfLatestToast());
        assertEquals(GONE, visibility(activity, R.id.btnNext));
        click(activity, R.id.btnFinish);
        click(activity, R.id.btnShowResult);
        // Only the first question was answered, with the flag true, and the score is expected to
        // be 1 out of 2.
        assertEquals("Scored : 1 out of 2", text(activity, R.id.tvQuestion));
    }

    @Test
    public void nextPressedOnTheLastQuestionStopsItsCountdown() {
        start();
        click(activity, R.id.btnNext);
        // Two Next taps go past the last question and show Finish. Five seconds later the timer
        // still reads 0:02, so that countdown was stopped rather than left to expire.
        click(activity, R.id.btnNext);
        assertEquals(VISIBLE, visibility(activity, R.id.btnFinish));
        wait(5);
        assertEquals("0:02", text(activity, R.id.tvTimer));
    }
}
