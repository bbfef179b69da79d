/*
 * Writes one wallet transaction under appdetails/walletTranOut through AdminTests.write, opens
 * SubscriptionTransactionsActivity and checks how the first row labels and formats the record's
 * fields.
 */
package in.peldatra.pgdca;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionTransactionsActivityTest {
    @Test
    public void listsTheWalletTransactions() {
        Map<String, Object> record = new HashMap<>();
        record.put("course", "c_programming");
        record.put("courseName", "C Programming");
        // The date must appear exactly as stored, unpadded, after a "Date : " label; actualAmount,
        // userEmail and the course id are written but appear in none of the five checked views.
        record.put("vcrDate", "05/06/2025 9:5:7");
        record.put("amount", "399");
        record.put("actualAmount", "499");
        record.put("admin", "admin@pgdca.test");
        record.put("userEmail", "ravi@x.test");
        record.put("userName", "Ravi Kumar");
        AdminTests.write("appdetails/walletTranOut/20250605090507", record);
        SubscriptionTransactionsActivity activity = Robolectric.buildActivity(SubscriptionTransactionsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View row = AdminTests.row(activity.findViewById(R.id.rvTransactions), 0);
        String shown = "";
        // Each view's text is followed by "|", so one assertion checks the labels, the values and
        // their order together.
        for (int id : new int[]{R.id.tvUserName, R.id.tvCourseName, R.id.tvVcrDate, R.id.tvAmount, R.id.tvAdmin}) {
            shown += ((TextView) row.findViewById(id)).getText() + "|";
        }
        assertEquals("Name : Ravi Kumar|C Programming|Date : 05/06/2025 9:5:7|Amount : 399|Assigned By : admin@pgdca.test|", shown);
    }
}
