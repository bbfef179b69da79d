/*
 * Checks the solutions review, which is started with the answers from the result screen. The
 * helper opens one wrongly answered question and presses Show Answer. With SubscriptionActivated
 * "Yes", this highlights the correct option and shows the explanation and a related-video button.
 * With any other value, a dialog offers two choices: buying the subscription, or OK, and only OK
 * reveals the answer. A separate test checks that questions whose categories overlap or are "null"
 * can all still be reviewed.
 */
package in.peldatra.pgdca;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.GridLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import in.peldatra.pgdca.Model.QuestionAndAnswers;


import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CompetitiveExamViewSolutionsTest {
    private CompetitiveExamViewSolutions activity;

    /** Opens the solutions as the result screen does: one question answered 1 where 2 is correct. */
    private void start(String subscriptionActivated) {
        // The correct option is 2 and the user chose 1. The last argument is the link that the
        // related-video button passes on.
        QuestionAndAnswers q = new QuestionAndAnswers("2", "A", "B", "C", "D", null, "q1", "text", "Question", "1", "60", "http://127.0.0.1:8080/v1.mp4");
        q.setCategory("GK");
        q.setExplanation("B is right.");
        ArrayList<QuestionAndAnswers> answers = new ArrayList<>();
        answers.add(q);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompetitiveExamViewSolutions.class)
                .putExtra("questionAndAnswers", answers).putExtra("maxQuestions", "1")
                .putExtra("SubscriptionActivated", subscriptionActivated).putExtra("courseSubscription", "c1");
        activity = Robolectric.buildActivity(CompetitiveExamViewSolutions.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        // Before anything is revealed, the user's wrong choice, option 1, carries the not-answered
        // colour.
        assertColour(R.drawable.btn_not_answered, R.id.llOption1);
        activity.findViewById(R.id.btnShowAnswer).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private void assertColour(int drawable, int view) {
        // Compares fill colours, because the view's background and a freshly loaded drawable are
        // different objects.
        assertEquals(((GradientDrawable) ContextCompat.getDrawable(activity, drawable)).getColor().getDefaultColor(),
                ((GradientDrawable) activity.findViewById(view).getBackground()).getColor().getDefaultColor());
    }

    private void assertAnswerShown(int visibility) {
        assertEquals(visibility, activity.findViewById(R.id.mathviewExplanation).getVisibility());
        assertEquals(visibility, activity.findViewById(R.id.btnRelatedVideo).getVisibility());
    }

    @Test
    public void subscriberSeesCorrectOptionExplanationAndRelatedVideo() {
        start("Yes");
        // Once the answer is revealed, the correct option 2 takes the answered colour.
        assertColour(R.drawable.btn_answered, R.id.llOption2);
        assertAnswerShown(View.VISIBLE);
        assertTrue(Rows.page(activity.findViewById(R.id.mathviewExplanation)).contains("B is right."));
        activity.findViewById(R.id.btnRelatedVideo).performClick();
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), video.getComponent().getClassName());
        // The question's video link is passed on unchanged as the videolink extra.
        assertEquals("http://127.0.0.1:8080/v1.mp4", video.getStringExtra("videolink"));
    }

    @Test
    public void categoryWithinAnotherNameAndUncategorisedQuestionsAreAllReviewed() {
        ArrayList<QuestionAndAnswers> answers = new ArrayList<>();
        // These categories overlap in the same way as in the exam-screen test. The spinner shows
        // two entries, while all three questions stay reviewable.
        for (String category : new String[]{"Maths", "Math", "null"}) {
            QuestionAndAnswers q = new QuestionAndAnswers("2", "A", "B", "C", "D", null, "q", "text", category + " question", "2", "60", null);
            q.setCategory(category);
            answers.add(q);
        }
        // This intent carries neither SubscriptionActivated nor courseSubscription, only the
        // answers and maxQuestions.
        activity = Robolectric.buildActivity(CompetitiveExamViewSolutions.class, new Intent(RuntimeEnvironment.getApplication(),
                CompetitiveExamViewSolutions.class).putExtra("questionAndAnswers", answers).putExtra("maxQuestions", "3")).setup().get();
        shadowOf(getMainLooper()).idle();
        assertEquals(2, ((Spinner) activity.findViewById(R.id.Quizcategories)).getCount());
        ((GridLayout) activity.findViewById(R.id.glLeftPannel)).getChildAt(2).performClick();
        String question = Rows.page(activity.findViewById(R.id.questionPart2));
        assertTrue(question, question.contains("<b>Q3)</b><br>null question"));
    }

    @Test
    public void othersAreOfferedTheSubscriptionOrARewardedAd() {
        start("No");
        assertAnswerShown(View.GONE);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Want to see the answer! Please purchase course subscription or watch the advertisement.",
                ((TextView) dialog.findViewById(R.id.msg)).getText().toString());
        // Purchase opens the plans screen with courseSubscription "c1", and the answer stays
        // hidden.
        dialog.findViewById(R.id.buttonPurchase).performClick();
        Intent purchase = shadowOf(activity).getNextStartedActivity();
        assertEquals(getCourseSubscriptionActivity.class.getName(), purchase.getComponent().getClassName());
        assertEquals("c1", purchase.getStringExtra("courseSubscription"));
        assertAnswerShown(View.GONE);

        // OK in the same dialog reveals the explanation and the video button.
        dialog.findViewById(R.id.buttonOk).performClick();
        shadowOf(getMainLooper()).idle();
        assertAnswerShown(View.VISIBLE);
    }
}
