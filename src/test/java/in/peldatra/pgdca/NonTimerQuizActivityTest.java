/*
 * Drives the quiz screen without a timer through Robolectric. The QuizTests helpers write the
 * signed-in user and the questions to the database before the screen is built. Each test taps
 * buttons, then reads views, toasts, started intents and stored database records, so display,
 * scoring, result storage and the follow-on screens are checked end to end. start and next hold
 * the shared steps, and the fields carry the built screen and the user's id from them to the test
 * body.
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RadioGroup;

import in.peldatra.pgdca.Model.QuestionAndAnswers;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NonTimerQuizActivityTest {
    private NonTimerQuizActivity activity;
    /**
     * Set by start; the stored attempt is looked up under this user's myusers entry.
     */
    private String uid;

    /**
     * Order matters: the user and questions must be in the database before the screen is built.
     * The main looper is idled afterwards so that pending callbacks, such as the question load,
     * have run before any view is read. The count is passed as both maxQuestions and totQuestions.
     */
    private void start(String fullname, int questions) {
        uid = QuizTests.signIn(fullname);
        QuizTests.questions(questions, "60");
        activity = Robolectric.buildActivity(NonTimerQuizActivity.class,
                QuizTests.quiz(NonTimerQuizActivity.class, "" + questions, "" + questions)).setup().get();
        shadowOf(getMainLooper()).idle();
    }

    /** Answers the shown question and presses Next. */
    private void next(boolean right) {
        // A right answer taps the option tagged with the question's last digit. A wrong one taps
        // option 3, which is never correct here because only questions 1 and 2 are written.
        answer(activity, R.id.tvQuestion, R.id.radioGroup, right);
        click(activity, R.id.btnNext);
    }

    @Test
    public void practiceQuizShowsQuestionsInTurnScoresAndStoresTheAttempt() {
        start("Asha Rao", 2);
        assertEquals("Q.1/2", text(activity, R.id.tvQuestionNumber));
        String first = text(activity, R.id.tvQuestion);
        // The question text is "Question n", so index 9 is the digit n and option 1 reads "An";
        // for example, "Question 2" expects "A2".
        assertEquals("A" + first.charAt(9), text(activity, R.id.option1));
        // Option 5 is stored as null for every question, so its button must be hidden.
        assertEquals(GONE, visibility(activity, R.id.option5));
        next(true);
        assertEquals("Q.2/2", text(activity, R.id.tvQuestionNumber));
        assertFalse(first.equals(text(activity, R.id.tvQuestion)));
        // The second answer is wrong, giving one right out of two.
        next(false);
        // Pressing Next on the last question does not advance; it toasts and hides Next.
        assertEquals("Last Question", ShadowToast.getTextOfLatestToast());
        assertEquals(GONE, visibility(activity, R.id.btnNext));

        click(activity, R.id.btnFinish);
        // The challenge button stays hidden until the result has been shown and stored.
        assertEquals(GONE, visibility(activity, R.id.btnChallengeFriend));
        click(activity, R.id.btnShowResult);
        assertEquals("Scored : 1 out of 2", text(activity, R.id.tvQuestion));
        assertEquals(VISIBLE, visibility(activity, R.id.tvQuestion));
        // The attempt is stored under tests with the score as a string and opponentStatus NIL. Its
        // id is also listed under the user's own test entries.
        String testId = QuizTests.testId();
        Map<String, Object> test = AdminTests.read("tests/" + testId);
        assertEquals("1", test.get("score"));
        assertEquals("Asha Rao", test.get("userName"));
        assertEquals("NIL", test.get("opponentStatus"));
        assertEquals(testId, AdminTests.read("myusers/" + uid + "/test/" + testId + "/testId"));

        // The challenge screen receives the stored attempt's id.
        click(activity, R.id.btnChallengeFriend);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChallengeFriendQuizActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(testId, next.getStringExtra("testId"));
    }

    @Test
    public void showAnswerMarksTheCorrectOptionAndLocksTheOptionsUntilNext() {
        start("Asha Rao", 2);
        String question = text(activity, R.id.tvQuestion);
        // Showing the answer locks all five options. Only the option whose position matches the
        // question's last digit gets a ColorDrawable background; for example, "Question 2" marks
        // the second.
        click(activity, R.id.btnAnswer);
        RadioGroup options = activity.findViewById(R.id.radioGroup);
        for (int i = 0; i < 5; i++) {
            assertFalse(options.getChildAt(i).isClickable());
            assertEquals(question.endsWith("" + (i + 1)), options.getChildAt(i).getBackground() instanceof ColorDrawable);
        }
        // Next restores clicking and removes the highlight.
        click(activity, R.id.btnNext);
        assertTrue(options.getChildAt(0).isClickable());
        assertFalse(options.getChildAt(0).getBackground() instanceof ColorDrawable);
    }

    @Test
    public void userWithoutANameMustGiveOneBeforeTheAttemptIsStoredAndCanBeChallenged() {
        // A null name writes no fullname for the user, so the finish step asks for one.
        start(null, 1);
        next(true);
        click(activity, R.id.btnFinish);
        assertEquals(VISIBLE, visibility(activity, R.id.tvUserName));
        click(activity, R.id.btnShowResult);
        // Without a name the result is refused: nothing is written under tests and the challenge
        // button stays hidden.
        assertEquals("Please Enter Your Name!", ShadowToast.getTextOfLatestToast());
        assertNull(AdminTests.read("tests"));
        assertEquals(GONE, visibility(activity, R.id.btnChallengeFriend));

        ((EditText) activity.findViewById(R.id.tvUserName)).setText(" Ravi ");
        // The entered " Ravi " is stored trimmed, both on the profile and on the attempt.
        click(activity, R.id.btnShowResult);
        assertEquals("Ravi", AdminTests.read("myusers/" + uid + "/fullname"));
        assertEquals("Ravi", AdminTests.read("tests/" + QuizTests.testId() + "/userName"));
        assertEquals(VISIBLE, visibility(activity, R.id.btnChallengeFriend));
        click(activity, R.id.btnShowAllQuizPerformances);
        assertEquals(ShowAllQuizPerformancesActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void imageAndWebQuestionsShowInTheirOwnViews() {
        QuizTests.signIn("Asha Rao");
        // The image is an android.resource URI for the app's own drawable. The page URL is checked
        // only as the WebView's last loaded URL.
        String image = "android.resource://in.peldatra.pgdca/" + R.drawable.pass, page = "http://127.0.0.1:8080/q.html";
        // Written directly rather than through QuizTests.questions, with type image or webview and
        // options 3 to 5 left null.
        AdminTests.write("topics/quiz1/q1", new QuestionAndAnswers("1", "A", "B", null, null, null, "1", "image", image, null, null, null));
        AdminTests.write("topics/quiz1/q2", new QuestionAndAnswers("2", "A", "B", null, null, null, "2", "webview", page, null, null, null));
        activity = Robolectric.buildActivity(NonTimerQuizActivity.class, QuizTests.quiz(NonTimerQuizActivity.class, "2", "2")).setup().get();
        shadowOf(getMainLooper()).idle();
        // Question order is not assumed. Each pass checks which media view is showing and expects
        // the other media view and the text view to be gone.
        for (int i = 0; i < 2; i++) {
            WebView web = activity.findViewById(R.id.wvQuestion);
            boolean isWeb = web.getVisibility() == VISIBLE;
            assertEquals(isWeb ? GONE : VISIBLE, visibility(activity, R.id.ivQuesion));
            assertEquals(GONE, visibility(activity, R.id.tvQuestion));
            if (isWeb) assertEquals(page, shadowOf(web).getLastLoadedUrl());
            assertEquals(GONE, visibility(activity, R.id.option3));
            click(activity, R.id.btnNext);
        }
    }
}
