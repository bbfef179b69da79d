// Stand-in for the Firebase Realtime Database SDK's reference (neither the database server nor its
// SDK can be had here; see FirebaseDatabase): a path in the in-memory tree that can be written.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class DatabaseReference extends Query {
    DatabaseReference(FirebaseDatabase db, String path) {
        super(db, path, null, null);
    }

    /** A reference below this one; the path may hold several keys split by '/'. */
    public DatabaseReference child(String path) {
        StringBuilder p = new StringBuilder(this.path);
        for (String s : path.split("/")) {
            if (!s.isEmpty()) p.append(p.length() == 0 ? "" : "/").append(s);
        }
        return new DatabaseReference(db, p.toString());
    }

    public Task<Void> setValue(Object value) {
        return db.write(Collections.singletonMap(path, value));
    }

    /** Writes each value at its key (a key may be a path with '/'); null removes. */
    public Task<Void> updateChildren(Map<String, Object> values) {
        Map<String, Object> paths = new HashMap<>();
        for (Map.Entry<String, Object> e : values.entrySet()) paths.put(child(e.getKey()).path, e.getValue());
        return db.write(paths);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    @Override
    DatabaseReference ref() {
        return this;
    }
}
