package in.peldatra.pgdca;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.robolectric.shadows.ShadowPopupMenu;

import java.util.HashMap;
import java.util.Map;

/** Writes and reads the admin tests' data through the app's database API; picks from popups and lists. */
final class AdminTests {
    /** A registered user as sign-up writes it under myusers/uid. */
    static void user(String uid, String name, String email, String phone, String joiningDate) {
        // Keys must match the names the app reads back. The referral code comes from the uid, e.g.
        // u1 gives REFu1.
        Map<String, Object> user = new HashMap<>();
        user.put("fullname", name);
        user.put("email", email);
        user.put("phone", phone);
        user.put("referalCode", "REF" + uid);
        user.put("joiningDate", joiningDate);
        write("myusers/" + uid, user);
    }

    /** The shown row at that position, after laying the list out. */
    static View row(RecyclerView list, int position) {
        // Without a measure and layout pass the RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition returns null. The 5000 px height leaves room for every
        // row the tests read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Clicks the button that opens a popup menu and picks the item with that title. */
    static void choose(View button, String title) {
        button.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < popup.getMenu().size(); i++) {
            MenuItem item = popup.getMenu().getItem(i);
            // Titles are CharSequence, hence contentEquals. The loop does not stop at a match, so
            // every item with that title is clicked.
            if (title.contentEquals(item.getTitle())) shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
        }
    }

    /**
     * All app data sits under the pgdca root, so paths are given relative to it. The write is not
     * awaited; readers idle the main looper first.
     */
    static void write(String path, Object value) {
        FirebaseDatabase.getInstance().getReference().child("pgdca").child(path).setValue(value);
    }

    /** The value under pgdca/path as plain Java values (String, Long, Map), or null. */
    @SuppressWarnings("unchecked")
    static <T> T read(String path) {
        // A one-element array because the anonymous listener cannot assign a local variable.
        Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference().child("pgdca").child(path)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        value[0] = snapshot.getValue();
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError error) {
                    }
                });
        // Idling runs the single-value callback. If it is cancelled, value[0] stays null and null
        // is returned. The cast is unchecked, so a wrong T fails where the result is used.
        shadowOf(Looper.getMainLooper()).idle();
        return (T) value[0];
    }
}
