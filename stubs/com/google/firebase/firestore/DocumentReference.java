// Stands in for Cloud Firestore's DocumentReference: its SDK is not served by any registry here.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads, merges and deletes documents in the shared in-memory map; merging here is top-level only,
 * so a nested map replaces the stored one whole, whereas Firestore merges nested fields.
 */
public class DocumentReference {
    private final FirebaseFirestore db;
    private final String path;

    DocumentReference(FirebaseFirestore db, String path) {
        this.db = db;
        this.path = path;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(db, path + "/" + collectionPath);
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.call(TaskExecutors.MAIN_THREAD, () -> new DocumentSnapshot(getId(), db.documents.get(path)));
    }

    /** SetOptions.merge() is the only option: the fields are merged into the stored document. */
    public Task<Void> set(Map<String, Object> data, SetOptions options) {
        return Tasks.call(TaskExecutors.MAIN_THREAD, () -> {
            write(data, true);
            return null;
        });
    }

    DocumentReference write(Map<String, Object> data, boolean merge) {
        Map<String, Object> stored = new HashMap<>();
        if (merge && db.documents.containsKey(path)) {
            stored.putAll(db.documents.get(path));
        }
        for (Map.Entry<String, Object> e : data.entrySet()) {
            stored.put(e.getKey(), FirebaseFirestore.stored(e.getValue()));
        }
        db.documents.put(path, stored);
        return this;
    }

    public Task<Void> delete() {
        return Tasks.call(TaskExecutors.MAIN_THREAD, () -> {
            db.documents.remove(path);
            return null;
        });
    }
}
