package in.peldatra.pgdca;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.robolectric.shadows.ShadowPopupMenu;

/** Writes and reads the admin tests' data through the app's database API; picks from a popup menu. */
final class AdminTests {
    /** Clicks the button that opens a popup menu and picks the item with that title. */
    static void choose(View button, String title) {
        button.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < popup.getMenu().size(); i++) {
            MenuItem item = popup.getMenu().getItem(i);
            if (title.contentEquals(item.getTitle())) shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
        }
    }

    static void write(String path, Object value) {
        FirebaseDatabase.getInstance().getReference().child("pgdca").child(path).setValue(value);
    }

    /** The value under pgdca/path as plain Java values (String, Long, Map), or null. */
    @SuppressWarnings("unchecked")
    static <T> T read(String path) {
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
        shadowOf(Looper.getMainLooper()).idle();
        return (T) value[0];
    }
}
