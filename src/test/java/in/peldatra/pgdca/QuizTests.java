package in.peldatra.pgdca;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;

import in.peldatra.pgdca.Model.QuestionAndAnswers;

import org.robolectric.RuntimeEnvironment;

/** Quiz data and taps for the quiz tests, through the app's database and auth API. */
final class QuizTests {
    /** Signs a new user in, with a profile name when one is given; returns the uid. */
    static String signIn(String fullname) {
        // Every sign-in uses the same account. The looper is idled so the sign-in has completed
        // before the current user is read.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("asha@example.com", "secret1");
        shadowOf(getMainLooper()).idle();
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        // With a null name no profile name is written, which the no-name quiz test relies on.
        if (fullname != null) AdminTests.write("myusers/" + uid + "/fullname", fullname);
        return uid;
    }

    /** Text questions q1..qN of quiz1: "Question n", options An..Dn, the correct one is option n. */
    static void questions(int count, String time) {
        for (int n = 1; n <= count; n++) {
            // Each question has four options and a null fifth, so the fifth option view is hidden.
            // Every question gets the same time string.
            AdminTests.write("topics/quiz1/q" + n, new QuestionAndAnswers("" + n, "A" + n, "B" + n, "C" + n, "D" + n,
                    null, "q" + n, "text", "Question " + n, null, time, null));
        }
    }

    /** The quiz screen's intent with the extras the course screens send. */
    static Intent quiz(Class<? extends Activity> screen, String maxQuestions, String totQuestions) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("quizId", "quiz1")
                .putExtra("courseSubscription", "").putExtra("quizName", "C Basics")
                .putExtra("maxQuestions", maxQuestions).putExtra("totQuestions", totQuestions);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling after the tap runs the work the click posted before the caller checks the screen.
        shadowOf(getMainLooper()).idle();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Chooses the shown question's correct option (right) or option 3, which no question has as correct. */
    static void answer(Activity activity, int questionView, int options, boolean right) {
        String question = text(activity, questionView);
        // Option views are found by tag. The right tag is the last character of "Question n", so n
        // must be a single digit. Tag "3" is wrong only while no question 3 exists, so `right ==
        // false` needs at most two questions.
        activity.findViewById(options).findViewWithTag(right ? question.substring(question.length() - 1) : "3").performClick();
        shadowOf(getMainLooper()).idle();
    }

    static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    /** The only test stored under tests. */
    static String testId() {
        // Call this only once an attempt is stored. With nothing under tests the read yields null
        // and this throws, and with several entries the pick depends on map order.
        return AdminTests.<java.util.Map<String, Object>>read("tests").keySet().iterator().next();
    }

    static final int VISIBLE = View.VISIBLE, GONE = View.GONE;
}
