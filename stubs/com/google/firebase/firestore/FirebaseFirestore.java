// Stands in for Cloud Firestore: its SDK is not served by any registry here. A small working
// replacement: documents live in memory in this process, keyed by their path; numbers are kept
// as Long; tasks complete on the main looper after the call returns.
package com.google.firebase.firestore;

import java.util.Map;
import java.util.TreeMap;

public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();
    final TreeMap<String, Map<String, Object>> documents = new TreeMap<>();

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    /** Whole numbers are stored as Long, as Firestore returns them. */
    static Object stored(Object value) {
        boolean whole = value instanceof Integer || value instanceof Short || value instanceof Byte;
        return whole ? Long.valueOf(((Number) value).longValue()) : value;
    }
}
