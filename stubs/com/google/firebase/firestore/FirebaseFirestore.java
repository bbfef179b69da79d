// Stands in for Cloud Firestore: its SDK is not served by any registry here. A small working
// replacement: documents live in memory, one set per app process (a new Application, as each
// Robolectric test makes, starts with none), keyed by their path; numbers are kept as Long; tasks
// complete on the main looper after the call returns.
package com.google.firebase.firestore;

import android.app.ActivityThread;
import android.app.Application;

import java.util.Map;
import java.util.TreeMap;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;
    private final Application app;
    final TreeMap<String, Map<String, Object>> documents = new TreeMap<>();

    private FirebaseFirestore(Application app) {
        this.app = app;
    }

    public static synchronized FirebaseFirestore getInstance() {
        Application current = ActivityThread.currentApplication();
        if (instance == null || instance.app != current) instance = new FirebaseFirestore(current);
        return instance;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    /** Whole numbers are stored as Long, as Firestore returns them. */
    static Object stored(Object value) {
        boolean whole = value instanceof Integer || value instanceof Short || value instanceof Byte;
        // A Float stays Float here; Firestore stores it as Double.
        return whole ? Long.valueOf(((Number) value).longValue()) : value;
    }
}
