// Stand-in for the Firebase Realtime Database SDK's query (neither the database server nor its SDK
// can be had here; see FirebaseDatabase): a path in the in-memory tree, optionally ordered by a
// child's value and kept to the children whose child equals a value.
package com.google.firebase.database;

import java.util.Map;
import java.util.TreeMap;

public class Query {
    final FirebaseDatabase db;
    final String path;
    final String orderBy;
    final Object equal;

    Query(FirebaseDatabase db, String path, String orderBy, Object equal) {
        this.db = db;
        this.path = path;
        this.orderBy = orderBy;
        this.equal = equal;
    }

    public Query orderByChild(String child) {
        return new Query(db, path, child, equal);
    }

    /**
     * Only a String value is accepted here; Firebase also offers number and boolean overloads.
     */
    public Query equalTo(String value) {
        return new Query(db, path, orderBy, value);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        db.listen(this, listener);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        Object view = view(db.read(path));
        FirebaseDatabase.post(() -> listener.onDataChange(new DataSnapshot(ref(), view, orderBy)));
    }

    public void removeEventListener(ValueEventListener listener) {
        db.stopListening(listener);
    }

    DatabaseReference ref() {
        return new DatabaseReference(db, path);
    }

    /** The data this query sees at its path: with equalTo, only the matching children. */
    Object view(Object node) {
        if (equal == null || !(node instanceof Map)) return equal == null ? node : null;
        TreeMap<String, Object> kept = new TreeMap<>(FirebaseDatabase.KEY_ORDER);
        for (Map.Entry<String, Object> e : ((Map<String, Object>) node).entrySet()) {
            if (equal.equals(FirebaseDatabase.at(e.getValue(), orderBy))) kept.put(e.getKey(), e.getValue());
        }
        return kept.isEmpty() ? null : kept;
    }
}
