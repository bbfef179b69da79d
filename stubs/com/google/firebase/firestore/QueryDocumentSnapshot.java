// Stands in for Cloud Firestore's QueryDocumentSnapshot: its SDK is not served by any registry here.
package com.google.firebase.firestore;

import java.util.Map;

public class QueryDocumentSnapshot extends DocumentSnapshot {
    QueryDocumentSnapshot(String id, Map<String, Object> data) {
        super(id, data);
    }
}
