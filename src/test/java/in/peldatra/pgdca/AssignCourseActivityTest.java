/*
 * Checks the registered-users list in WHATSAPP mode. The rows are sorted by joiningDate, newest
 * first, and they are filtered as search text is typed. Clicking a row opens a view intent whose
 * path is built from that user's phone number.
 */
package in.peldatra.pgdca;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AssignCourseActivityTest {
    /**
     * Lays out and reads every row the adapter currently holds, so the result reflects the
     * filtered order as well as the full one.
     */
    private static String names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((TextView) AdminTests.row(list, i).findViewById(R.id.tvUserName)).getText().toString());
        }
        return names.toString();
    }

    @Test
    public void listsUsersNewestFirstNarrowsByNameAndOpensWhatsAppChat() {
        AdminTests.user("u1", "Ravi Kumar", "ravi@x.test", "9876543210", "05/01/2024");
        AdminTests.user("u2", "Sita Devi", "sita@x.test", "447700900123", "20/03/2025");
        AdminTests.user("u3", "Raj Patel", "raj@x.test", "9123456780", "11/11/2023");
        AssignCourseActivity activity = Robolectric.buildActivity(AssignCourseActivity.class,
                new Intent().putExtra("form_type", "WHATSAPP")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.rvAllRegisteredUsers);
        // The dates are day/month/year, so 20/03/2025, 05/01/2024 and 11/11/2023 put Sita first,
        // then Ravi, then Raj.
        assertEquals("[Sita Devi, Ravi Kumar, Raj Patel]", names(list));

        ((EditText) activity.findViewById(R.id.etSearch)).setText("ra");
        // "ra" matches Ravi Kumar and Raj Patel even though both start with a capital R, so the
        // match ignores case. Sita Devi does not contain "ra" and drops out.
        assertEquals("[Ravi Kumar, Raj Patel]", names(list));
        AdminTests.row(list, 1).performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        // Raj's ten-digit phone 9123456780 comes back as /+919123456780, with 91 added after the
        // plus sign.
        assertEquals("/+919123456780", chat.getData().getPath());
    }
}
