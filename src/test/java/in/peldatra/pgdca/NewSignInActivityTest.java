/*
 * Robolectric tests for the email sign-in screen against FirebaseAuth. Before each test, one
 * account exists and nobody is signed in. Each test builds the screen, fills the fields and
 * clicks, then idles the main looper so the asynchronous auth result is delivered. Success opens
 * the subscription check, failures show toasts, and the forgot-password dialog writes its outcome
 * into tvResult. A user who is already signed in skips the screen.
 */
package in.peldatra.pgdca;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewSignInActivityTest {
    private final FirebaseAuth auth = FirebaseAuth.getInstance();

    @Before
    public void registerAccount() {
        // Signing out before and after the account is created leaves each test with that account
        // present but no current user. Creating the account also signs it in, and the idle lets
        // that finish first.
        auth.signOut();
        auth.createUserWithEmailAndPassword("asha@example.in", "secret12");
        shadowOf(getMainLooper()).idle();
        auth.signOut();
    }

    private NewSignInActivity signIn(String email, String password) {
        NewSignInActivity activity = Robolectric.buildActivity(NewSignInActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.editSignInEmailAddress)).setText(email);
        ((EditText) activity.findViewById(R.id.editSignInPassword)).setText(password);
        activity.findViewById(R.id.btnSignIn).performClick();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private String resetPassword(String email) {
        NewSignInActivity activity = Robolectric.buildActivity(NewSignInActivity.class).setup().get();
        activity.findViewById(R.id.tvForgotPassword).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(email);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The reset result is delivered asynchronously, and idling lets it reach tvResult before
        // it is read.
        shadowOf(getMainLooper()).idle();
        return ((TextView) activity.findViewById(R.id.tvResult)).getText().toString();
    }

    @Test
    public void knownAccountSignsInAndChecksSubscription() {
        NewSignInActivity activity = signIn("asha@example.in", "secret12");
        assertEquals("asha@example.in", auth.getCurrentUser().getEmail());
        assertEquals(ActivityCheckSubscriptionStatus.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emailWithATrailingSpaceSignsIn() {
        signIn("asha@example.in ", "secret12");
        // The stored email has no space, so the trailing space must be trimmed before signing in.
        assertEquals("asha@example.in", auth.getCurrentUser().getEmail());
    }

    @Test
    public void wrongPasswordIsNotSuccessful() {
        signIn("asha@example.in", "wrong");
        assertEquals("Not successful", ShadowToast.getTextOfLatestToast());
        // A failed sign-in leaves no current user.
        assertNull(auth.getCurrentUser());
    }

    @Test
    public void emptyFieldsAreInvalid() {
        signIn("", "");
        // Empty fields get their own toast, distinct from the one for a failed sign-in.
        assertEquals("Unable to Signin! Invalid Values", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signedInUserSkipsTheScreen() {
        auth.signInWithEmailAndPassword("asha@example.in", "secret12");
        shadowOf(getMainLooper()).idle();
        NewSignInActivity activity = Robolectric.buildActivity(NewSignInActivity.class).setup().get();
        // An existing session makes the screen finish right away and start the subscription check.
        assertTrue(activity.isFinishing());
        assertEquals(ActivityCheckSubscriptionStatus.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void knownEmailGetsResetLink() {
        // Both result texts start with two line breaks.
        assertEquals("\n\nReset Link sent to your email.", resetPassword("asha@example.in"));
    }

    @Test
    public void unknownEmailGetsTheError() {
        // Only the fixed prefix and the start of Firebase's own error message are matched, so the
        // rest of that message may vary.
        assertTrue(resetPassword("nobody@example.in").startsWith("\n\nUnable to sent your email:\nThere is no user record"));
    }
}
