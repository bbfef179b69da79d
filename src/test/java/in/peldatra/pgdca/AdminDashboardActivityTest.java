/*
 * Checks the admin dashboard. After a wallet amount is written to the database, the screen shows
 * that amount. Each of the nine clickable views then starts its own screen. Only the three views
 * that open AssignCourseActivity add a form_type extra, and each of those three uses a different
 * value.
 */
package in.peldatra.pgdca;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdminDashboardActivityTest {
    @Test
    public void showsWalletAndOpensEachScreenWithItsFormType() {
        AdminTests.write("appdetails/wallet/walletAmt", 5000);
        AdminDashboardActivity activity = Robolectric.buildActivity(AdminDashboardActivity.class).setup().get();
        // Runs the queued main-looper work so the wallet value written above reaches the label
        // before the label is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Wallet Balance : 5000", ((TextView) activity.findViewById(R.id.tvWallet)).getText().toString());

        // Each row holds a view id, the activity class its click must start, and the form_type
        // extra that the started intent must carry. A null in the third slot means the intent must
        // have no form_type at all.
        Object[][] buttons = {
                {R.id.button13, AddAdvertisementImageToHomeScreen.class, null},
                {R.id.button4, DeleteCourseFromHomeScreenActivity.class, null},
                {R.id.button3, AddGroupCourseToHomeScreen.class, null},
                {R.id.button11, AddSingleCourseToHomeScreen.class, null},
                {R.id.tvEnableCourse, AssignCourseActivity.class, "ENABLEORDISABLECOURSE"},
                {R.id.tvSendNotification, SendNotificationActivity.class, null},
                {R.id.tvWhatsAppUser, AssignCourseActivity.class, "WHATSAPP"},
                {R.id.tvTransactions, SubscriptionTransactionsActivity.class, null},
                {R.id.tvAssignCourse, AssignCourseActivity.class, "ASSIGN"}};
        for (Object[] b : buttons) {
            activity.findViewById((Integer) b[0]).performClick();
            // getNextStartedActivity removes intents from the queue in the order they were
            // started. Because of this, each click is checked against the single intent that it
            // produced, not against an earlier one.
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(((Class<?>) b[1]).getName(), next.getComponent().getClassName());
            assertEquals(b[2], next.getStringExtra("form_type"));
        }
    }
}
