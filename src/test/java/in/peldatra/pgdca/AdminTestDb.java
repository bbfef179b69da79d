package in.peldatra.pgdca;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

/** Writes and reads the admin tests' data through the app's database API. */
final class AdminTestDb {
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
