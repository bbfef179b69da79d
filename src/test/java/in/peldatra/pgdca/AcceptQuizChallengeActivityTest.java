/*
 * Drives the accepting side of a quiz challenge under Robolectric. accept seeds a two-question
 * quiz and a waiting challenge in the database, then opens the challenge from the challenges list.
 * It keeps the started AcceptQuizChallengeActivity in the activity field, which next and result
 * both work on. next answers the shown question and moves on. result follows the finish into the
 * result screen and then into the solutions screen, collecting the sounds played on the way.
 */
package in.peldatra.pgdca;

import static android.os.Looper.getMainLooper;
import static in.peldatra.pgdca.QuizTests.VISIBLE;
import static in.peldatra.pgdca.QuizTests.answer;
import static in.peldatra.pgdca.QuizTests.click;
import static in.peldatra.pgdca.QuizTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AcceptQuizChallengeActivityTest {
    /**
     * Serves as the test's key under tests/, as the challenge key under challenges/<me>/, and as
     * the key the finish copies under myusers/<me>/test/.
     */
    private static final String ID = "1700049600000";
    private AcceptQuizChallengeActivity activity;
    /**
     * The signed-in user's key from QuizTests.signIn, used to build every challenges/ and myusers/
     * path the tests read.
     */
    private String me;

    /** Meera Das scored 1 of 2 and challenged the signed-in user; the challenge is opened from the challenges list. */
    private void accept(String fullname, String... pages) {
        me = QuizTests.signIn(fullname);
        // The tests expect "Q.1/2" and a "0:30" timer from this seed.
        QuizTests.questions(2, "30");
        // n is one-based, so pages[0] becomes q1 and pages[1] becomes q2: each becomes a webview
        // question whose question text is the page URL.
        for (int n = 1; n <= pages.length; n++) {
            AdminTests.write("topics/quiz1/q" + n + "/qType", "webview");
            AdminTests.write("topics/quiz1/q" + n + "/question", pages[n - 1]);
        }
        ShowAllQuizPerformancesActivityTest.test(ID, "u3", "Meera Das", "1", fullname, "Waiting", "", "u3");
        AdminTests.write("challenges/" + me + "/" + ID + "/testId", ID);
        ShowAllChallengesActivity challenges = Robolectric.buildActivity(ShowAllChallengesActivity.class).setup().get();
        // Runs the pending database callbacks so the list holds its row before the row is read and
        // clicked.
        shadowOf(getMainLooper()).idle();
        RecyclerView list = challenges.findViewById(R.id.rvQuizPerformances);
        assertEquals("Meera Das", ((TextView) AdminTests.row(list, 0).findViewById(R.id.tvOponentName)).getText().toString());
        AdminTests.row(list, 0).performClick();
        // Builds the activity from the exact intent the row click started, so it gets the extras
        // the list passed.
        activity = Robolectric.buildActivity(AcceptQuizChallengeActivity.class, shadowOf(challenges).getNextStartedActivity()).setup().get();
        shadowOf(getMainLooper()).idle();
    }

    private void next(boolean right) {
        answer(activity, R.id.tvAqaQuestion, R.id.AqaRadioGroup, right);
        click(activity, R.id.btnAqaNext);
    }

    /** Opens the result screen the challenge started; returns the sounds it played. */
    private List<DataSource> result(String shown) {
        // getNextStartedActivity hands out each started intent once, so this is the intent the
        // Finish click started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(shown, intent.getStringExtra("result"));
        List<DataSource> sounds = new ArrayList<>();
        // Records every data source a MediaPlayer is given, and returns default media info so
        // playback can go ahead under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            sounds.add(source);
            return new ShadowMediaPlayer.MediaInfo();
        });
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Keeps each player's shadow so the test can check below that the player reached the END
        // state after playing.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ShowResultActivity result = Robolectric.buildActivity(ShowResultActivity.class, intent).setup().get();
        // Advances one second of main-looper time so the sound can finish and its player reach
        // END.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        assertEquals(shown, text(result, R.id.tvResult));
        click(result, R.id.btnReview1);
        Intent review = shadowOf(result).getNextStartedActivity();
        assertEquals(CompetitiveExamViewSolutions.class.getName(), review.getComponent().getClassName());
        // One question-and-answer entry per question of the two-question quiz.
        assertEquals(2, ((ArrayList<?>) review.getSerializableExtra("questionAndAnswers")).size());
        CompetitiveExamViewSolutions solutions = Robolectric.buildActivity(CompetitiveExamViewSolutions.class, review).setup().get();
        shadowOf(getMainLooper()).idle();
        String question = Rows.page(solutions.findViewById(R.id.questionPart2));
        // The first question is rendered with a bold numbered prefix; question is passed as the
        // message so a failure shows the whole page.
        assertTrue(question, question.contains("<b>Q1)</b><br>Question "));
        return sounds;
    }

    private static DataSource sound(int raw) {
        // Builds the android.resource URI from the package name and raw resource id, matching the
        // source the player records.
        return DataSource.toDataSource("android.resource://in.peldatra.pgdca/" + raw);
    }

    @Test
    public void acceptedChallengeIsAnsweredScoredStoredAndWon() {
        // Two right answers against the challenger's 1 give "2 : 1", a win, and only the correct
        // sound.
        accept("Asha Rao");
        assertEquals("Q.1/2", text(activity, R.id.tvAqaQuestionNumber));
        assertEquals("0:30", text(activity, R.id.tvAqaTimer));
        next(true);
        next(true);
        // The second Next, on the last question, shows this toast instead of moving on.
        assertEquals("Last Question", ShadowToast.getTextOfLatestToast());
        click(activity, R.id.btnAqaFinish);
        assertEquals("2", AdminTests.read("tests/" + ID + "/opponentScore"));
        assertEquals("Accepted", AdminTests.read("tests/" + ID + "/opponentStatus"));
        assertEquals(ID, AdminTests.read("myusers/" + me + "/test/" + ID + "/testId"));
        // Once answered, the user's whole challenges node is gone.
        assertNull(AdminTests.read("challenges/" + me));
        assertEquals(List.of(sound(R.raw.correct)), result("Your Score : 2 : 1\n You Win!"));
    }

    @Test
    public void webQuestionRunsOneCountdownAfterItsPageLoads() {
        // Both questions are web pages, so the timer should start only when the page reports it
        // has finished loading.
        accept("Asha Rao", "http://127.0.0.1:8080/q1.html", "http://127.0.0.1:8080/q2.html");
        WebView web = activity.findViewById(R.id.wvAqaQuestion);
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        // With 10 of 30 seconds gone the label reads 0:19; this value shows that only one
        // countdown is running.
        assertEquals("0:19", text(activity, R.id.tvAqaTimer));
        // 21 more seconds take the time past 30, so the quiz moves to question 2 by itself.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertEquals("Q.2/2", text(activity, R.id.tvAqaQuestionNumber));
        assertEquals(VISIBLE, activity.findViewById(R.id.btnAqaNext).getVisibility());
    }

    @Test
    public void userWithoutANameIsAskedForOneAndTheSecondFinishScoresOnce() {
        // A user with no full name: the first Finish is refused, the score stays unwritten and the
        // status stays Waiting.
        accept(null);
        next(true);
        next(false);
        click(activity, R.id.btnAqaFinish);
        assertEquals("Please Enter Your Name!", ShadowToast.getTextOfLatestToast());
        assertEquals(VISIBLE, activity.findViewById(R.id.tvAqaUserName).getVisibility());
        assertEquals("Waiting", AdminTests.read("tests/" + ID + "/opponentStatus"));
        ((EditText) activity.findViewById(R.id.tvAqaUserName)).setText("Asha");
        // The second Finish stores the typed name and writes opponentScore once, as "1" for one
        // right answer.
        click(activity, R.id.btnAqaFinish);
        assertEquals("Asha", AdminTests.read("myusers/" + me + "/fullname"));
        assertEquals("1", AdminTests.read("tests/" + ID + "/opponentScore"));
        // 1 against the challenger's 1 is a draw, and a draw plays the wrong sound.
        assertEquals(List.of(sound(R.raw.wrong)), result("Your Score : 1 : 1\n Its Draw!"));
    }
}
