/*
 * Checks the subscription activation screen against the database and the "subscriptionData"
 * preferences. Before each test, signIn creates a fresh user, empties the pgdca root and clears
 * the preferences. subscribe then writes one subscription for that user's email, pairing courses,
 * active flags and dates by position. Each test opens the screen, lets the database callbacks run,
 * and checks the status text, the table, the buttons and what OK or Cancel leave in the
 * preferences and under myusers.
 */
package in.peldatra.pgdca;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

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

@RunWith(RobolectricTestRunner.class)
public class ActivateSubscriptionActivityTest {
    /**
     * The same preferences file the activity reads and writes, so the tests can seed it and check
     * it directly.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("subscriptionData", Context.MODE_PRIVATE);
    private final FirebaseAuth auth = FirebaseAuth.getInstance();
    private DatabaseReference root;

    @Before
    public void signIn() {
        auth.signOut();
        // Signs in as a new user; the following idle completes sign-in before the database is
        // touched.
        auth.createUserWithEmailAndPassword("ravi@example.in", "secret12");
        shadowOf(getMainLooper()).idle();
        root = FirebaseDatabase.getInstance().getReference().child("pgdca");
        // Clears everything under pgdca so no data from an earlier test leaks in.
        root.setValue(null);
        prefs.edit().clear().apply();
    }

    private void subscribe(String active) {
        Map<String, Object> subscription = new HashMap<>();
        subscription.put("email", "ravi@example.in");
        // Courses, active flags and dates are comma lists matched by position, so "c1,c2" with
        // "Y,N" means c1 is active and c2 is not.
        subscription.put("courses", "c1,c2");
        subscription.put("active", active);
        subscription.put("date", "31/12/2026,30/06/2026");
        subscription.put("ActivationDate", "01/01/2026");
        root.child("appdetails/subscriptions/s1").setValue(subscription);
    }

    private ActivateSubscriptionActivity open() {
        ActivateSubscriptionActivity activity = Robolectric.buildActivity(ActivateSubscriptionActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private String text(ActivateSubscriptionActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void activateOnThisDeviceWritesPrefsAndId() {
        subscribe("Y,N");
        ActivateSubscriptionActivity activity = open();
        assertEquals("You have an Active Subscription!", text(activity, R.id.tvStatus));
        // Three table children for this two-course subscription.
        assertEquals(3, ((TableLayout) activity.findViewById(R.id.tableSubscriptions)).getChildCount());
        activity.findViewById(R.id.buttonOk).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("Yes", prefs.getString("SubscriptionActivated", ""));
        // Only the course flagged Y is stored.
        assertEquals("c1", prefs.getString("SubscribedCourses", ""));
        // The id written to the preferences must equal the one stored for the user, which is how a
        // later check recognises this device.
        assertEquals(prefs.getString("SubscriptionActivatedId", ""),
                AdminTests.read("myusers/" + auth.getCurrentUser().getUid() + "/SubscriptionActivatedId"));
    }

    @Test
    public void deactivateOnTheActivatedDeviceClearsPrefs() {
        subscribe("Y,N");
        // Server and preferences both hold 4711, so the screen treats this phone as the one the
        // subscription was activated on.
        root.child("myusers").child(auth.getCurrentUser().getUid()).child("SubscriptionActivatedId").setValue("4711");
        prefs.edit().putString("SubscriptionActivated", "Yes").putString("SubscriptionActivatedId", "4711")
                .putString("SubscribedCourses", "c1").apply();
        ActivateSubscriptionActivity activity = open();
        assertTrue(text(activity, R.id.tvStatus1).startsWith("Subscription Already Activated! On Same Device."));
        activity.findViewById(R.id.buttonCancel).performClick();
        // The default "x" tells an empty value apart from a missing key: Cancel writes empty
        // strings rather than removing the keys.
        assertEquals("", prefs.getString("SubscriptionActivated", "x"));
        assertEquals("", prefs.getString("SubscribedCourses", "x"));
    }

    @Test
    public void expiredSubscriptionShowsPlans() {
        // No course is active, so the screen reports expiry and hides OK.
        subscribe("N,N");
        ActivateSubscriptionActivity activity = open();
        assertEquals("Your Subscription Expired!", text(activity, R.id.tvStatus));
        assertEquals(View.GONE, activity.findViewById(R.id.buttonOk).getVisibility());
        activity.findViewById(R.id.buttonShowPlans).performClick();
        Intent plans = shadowOf(activity).getNextStartedActivity();
        assertEquals(getCourseSubscriptionActivity.class.getName(), plans.getComponent().getClassName());
        // The plans screen gets the course root, here pgdca.
        assertEquals("pgdca", plans.getStringExtra("courseRoot"));
    }

    @Test
    public void guestHasNothingToActivate() {
        // A guest sees no status, no table rows and no OK button, even though an active
        // subscription exists.
        CourseData.signInAsGuest();
        subscribe("Y,N");
        ActivateSubscriptionActivity activity = open();
        assertEquals("", text(activity, R.id.tvStatus));
        assertEquals(0, ((TableLayout) activity.findViewById(R.id.tableSubscriptions)).getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.buttonOk).getVisibility());
    }
}
