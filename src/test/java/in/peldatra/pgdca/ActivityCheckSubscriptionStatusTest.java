/*
 * Covers the two subscription refresh screens, which run after sign-in and after the splash. The
 * @Before method seeds one user, one subscription with c1 active and c2 inactive, and activation
 * id 4711 on both the server and the phone. Each test changes one of those inputs, opens a screen
 * with assertOpensHome, which checks that the screen moves on to NewDashBoardActivity, and then
 * reads back the preferences or asks IsSubscriptionAvailable.
 */
package in.peldatra.pgdca;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** Subscription refresh after sign-in (ActivityCheckSubscriptionStatus) and after the splash (…Status1). */
@RunWith(RobolectricTestRunner.class)
public class ActivityCheckSubscriptionStatusTest {
    /**
     * The preferences the screens write to and that IsSubscriptionAvailable reads.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("subscriptionData", Context.MODE_PRIVATE);

    /** A subscriber of two courses, one still active, activated on the device with id 4711. */
    @Before
    public void subscribeOnThisDevice() {
        FirebaseAuth auth = FirebaseAuth.getInstance();
        auth.signOut();
        auth.createUserWithEmailAndPassword("ravi@example.in", "secret12");
        // Lets sign-in finish so getCurrentUser is set for the uid path below.
        shadowOf(getMainLooper()).idle();
        DatabaseReference root = FirebaseDatabase.getInstance().getReference().child("pgdca");
        root.setValue(null);
        Map<String, Object> subscription = new HashMap<>();
        subscription.put("email", "ravi@example.in");
        subscription.put("courses", "c1,c2");
        subscription.put("active", "Y,N");
        root.child("appdetails/subscriptions/s1").setValue(subscription);
        root.child("myusers").child(auth.getCurrentUser().getUid()).child("SubscriptionActivatedId").setValue("4711");
        // clear() is applied before the put in the same commit, so only the activation id survives
        // from earlier tests.
        prefs.edit().clear().putString("SubscriptionActivatedId", "4711").apply();
    }

    private void assertOpensHome(Class<? extends Activity> screen) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        // Runs the database callbacks that decide the status before the started activity is
        // checked.
        shadowOf(getMainLooper()).idle();
        assertEquals(NewDashBoardActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void afterSignInSubscriberOfTwoCoursesIsActive() {
        assertOpensHome(ActivityCheckSubscriptionStatus.class);
        assertEquals("Yes", prefs.getString("SubscriptionActivated", ""));
    }

    /** The subscriber's courses stay on the phone; another user without a plan signs in after him. */
    @Test
    public void afterAnotherUserSignsInTheFormerCoursesAreClosed() {
        // These leftover values belong to the first user; the second user, who has no plan, must
        // overwrite them with "No".
        prefs.edit().putString("SubscriptionActivated", "Yes").putString("SubscribedCourses", "c1").apply();
        FirebaseAuth.getInstance().signOut();
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("meena@example.in", "secret12");
        shadowOf(getMainLooper()).idle();
        assertOpensHome(ActivityCheckSubscriptionStatus.class);
        assertEquals("No", prefs.getString("SubscriptionActivated", ""));
        // With the flag at "No", c1 counts as unavailable even though it is still listed in
        // SubscribedCourses.
        assertFalse(new IsSubscriptionAvailable().Check(RuntimeEnvironment.getApplication(), "c1", "premium"));
    }

    @Test
    public void afterSplashActiveCoursesAreSubscribed() {
        assertOpensHome(ActivityCheckSubscriptionStatus1.class);
        assertEquals("Yes", prefs.getString("SubscriptionActivated", ""));
        // From "c1,c2" with "Y,N", only c1 is kept.
        assertEquals("c1", prefs.getString("SubscribedCourses", ""));
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(new IsSubscriptionAvailable().Check(context, "c1", "premium"));
        assertFalse(new IsSubscriptionAvailable().Check(context, "c2", "premium"));
    }

    /** The courses stay on the phone; an admin switches them all off, and the app opens again. */
    @Test
    public void afterSplashSwitchedOffCoursesAreClosed() {
        prefs.edit().putString("SubscriptionActivated", "Yes").putString("SubscribedCourses", "c1").apply();
        // The change is made after the preferences already say Yes, so the screen must read the
        // server, not the phone, to close access.
        FirebaseDatabase.getInstance().getReference().child("pgdca/appdetails/subscriptions/s1/active").setValue("N,N");
        assertOpensHome(ActivityCheckSubscriptionStatus1.class);
        assertEquals("No", prefs.getString("SubscriptionActivated", ""));
        assertFalse(new IsSubscriptionAvailable().Check(RuntimeEnvironment.getApplication(), "c1", "premium"));
    }

    @Test
    public void activationOnAnotherDeviceIsNotActiveHere() {
        // The phone's id 1234 differs from the server's 4711, so the subscription counts as
        // activated elsewhere and the course list is emptied.
        prefs.edit().putString("SubscriptionActivatedId", "1234").apply();
        assertOpensHome(ActivityCheckSubscriptionStatus1.class);
        assertEquals("No", prefs.getString("SubscriptionActivated", ""));
        assertEquals("", prefs.getString("SubscribedCourses", "x"));
    }
}
