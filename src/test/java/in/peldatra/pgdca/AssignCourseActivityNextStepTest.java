/*
 * Drives the whole admin path for assigning a course: the users list in ASSIGN mode, then the
 * plans screen, then the assign step. It also checks the wallet debit and the records the assign
 * step writes. The shared helper seeds an admin sign-in, a wallet amount, ten existing
 * subscriptions, one fee plan and one user. It then clicks through the three screens, each started
 * from the intent the previous click produced, and returns the status text shown on the last
 * screen. The two tests differ only in the wallet amount, and each checks what was or was not
 * written.
 */
package in.peldatra.pgdca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AssignCourseActivityNextStepTest {
    /** The admin picks the user, then the plan's Enroll: the assign screen as the plans screen starts it. */
    private static String assignWith(int wallet) {
        // The signed-in account's email is what the assign step later records as "admin" in the
        // wallet transaction.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("admin@pgdca.test", "secret1");
        AdminTests.write("appdetails/wallet/walletAmt", wallet);
        // Ten subscriptions, l1 to l10, already exist, so the test expects the new subscription
        // under l11 and expects l10 to be left as it was.
        for (int i = 1; i <= 10; i++) AdminTests.write("appdetails/subscriptions/l" + i + "/email", "s" + i + "@x.test");
        Map<String, Object> fees = new HashMap<>();
        fees.put("courseId", "c_programming");
        fees.put("courseName", "C Programming");
        fees.put("period", "1 Year");
        // price is 499 and price1 is 399. The debit uses price1, so 5000 - 399 = 4601. The
        // transaction records 399 as amount and 499 as actualAmount.
        fees.put("price", "499");
        fees.put("price1", "399");
        fees.put("btnType", "default");
        AdminTests.write("courseFees/pgdca/c_programming", fees);
        AdminTests.user("u1", "Ravi Kumar", "ravi@x.test", "9876543210", "05/01/2024");

        AssignCourseActivity users = Robolectric.buildActivity(AssignCourseActivity.class,
                new Intent().putExtra("form_type", "ASSIGN")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        AdminTests.row(users.findViewById(R.id.rvAllRegisteredUsers), 0).performClick();
        // The plans screen is built from the intent that the user-row click started, so it
        // receives whatever extras the users screen put there.
        getCourseSubscriptionActivity plans = Robolectric.buildActivity(getCourseSubscriptionActivity.class,
                shadowOf(users).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        AdminTests.row(plans.findViewById(R.id.rvCourseFees), 0).findViewById(R.id.btnEnroll).performClick();
        // The Enroll click's intent is taken from the application's shadow and used to build the
        // final assign screen.
        AssignCourseActivityNextStep activity = Robolectric.buildActivity(AssignCourseActivityNextStep.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) activity.findViewById(R.id.textView21)).getText().toString();
    }

    @Test
    public void enoughWalletDebitsItAndWritesSubscriptionUnderANewKey() {
        assertEquals(" C Programming Successfully Assigned to the user : Ravi Kumar with email Id : ravi@x.test", assignWith(5000));
        assertEquals(4601L, (long) AdminTests.read("appdetails/wallet/walletAmt"));
        Map<String, Object> subscription = AdminTests.read("appdetails/subscriptions/l11");
        assertEquals("ravi@x.test", subscription.get("email"));
        assertEquals("c_programming", subscription.get("courses"));
        assertEquals("Y", subscription.get("active"));
        // l10 still holds s10's email, which shows that the new subscription did not overwrite the
        // last existing key.
        assertEquals("s10@x.test", AdminTests.read("appdetails/subscriptions/l10/email"));
        Map<String, Map<String, Object>> out = AdminTests.read("appdetails/walletTranOut");
        // walletTranOut holds its record under a key the code generates, so the test takes the
        // first value instead of reading a known path.
        Map<String, Object> record = out.values().iterator().next();
        assertEquals("399", record.get("amount"));
        assertEquals("499", record.get("actualAmount"));
        assertEquals("admin@pgdca.test", record.get("admin"));
        assertEquals("Ravi Kumar", record.get("userName"));
    }

    @Test
    public void walletShortOfTheFeeShowsTheBalance() {
        // A wallet of 100 cannot cover the 399 fee. The screen shows the balance, the wallet stays
        // at 100 and no transaction record is written.
        assertEquals("You don't have sufficient ballance!\n Your wallet ballance is : 100", assignWith(100));
        assertEquals(100L, (long) AdminTests.read("appdetails/wallet/walletAmt"));
        assertNull(AdminTests.read("appdetails/walletTranOut"));
    }
}
