// Stands in for Cloud Firestore's Query: its SDK is not served by any registry here. Equality
// filters over the documents directly inside one collection, ordered by document id.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Filters the in-memory documents directly under the path, in id order; field names match
 * literally, not as dotted paths, and a stored Long 1 misses 1.0, which Firestore would match.
 */
public class Query {
    final FirebaseFirestore db;
    final String path;
    private final Map<String, Object> equalities;

    Query(FirebaseFirestore db, String path, Map<String, Object> equalities) {
        this.db = db;
        this.path = path;
        this.equalities = equalities;
    }

    public Query whereEqualTo(String field, Object value) {
        Map<String, Object> more = new HashMap<>(equalities);
        more.put(field, FirebaseFirestore.stored(value));
        return new Query(db, path, more);
    }

    public Task<QuerySnapshot> get() {
        return Tasks.call(TaskExecutors.MAIN_THREAD, () -> {
            List<QueryDocumentSnapshot> found = new ArrayList<>();
            String prefix = path + "/";
            for (Map.Entry<String, Map<String, Object>> doc : db.documents.tailMap(prefix).entrySet()) {
                if (!doc.getKey().startsWith(prefix)) {
                    break;
                }
                String id = doc.getKey().substring(prefix.length());
                if (!id.contains("/") && matches(doc.getValue())) {
                    found.add(new QueryDocumentSnapshot(id, doc.getValue()));
                }
            }
            return new QuerySnapshot(found);
        });
    }

    private boolean matches(Map<String, Object> data) {
        for (Map.Entry<String, Object> e : equalities.entrySet()) {
            if (!Objects.equals(data.get(e.getKey()), e.getValue())) {
                return false;
            }
        }
        return true;
    }
}
