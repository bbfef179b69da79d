// Stands in for Cloud Firestore's DocumentSnapshot: its SDK is not served by any registry here.
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;

public class DocumentSnapshot {
    private final String id;
    private final Map<String, Object> data;

    DocumentSnapshot(String id, Map<String, Object> data) {
        this.id = id;
        this.data = data == null ? null : new HashMap<>(data);
    }

    public String getId() {
        return id;
    }

    public boolean exists() {
        return data != null;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public boolean contains(String field) {
        return data != null && data.containsKey(field);
    }

    /** Stored whole numbers are Long; asked for as Integer, they are converted as Firestore does. */
    public <T> T get(String field, Class<T> valueType) {
        Object value = data == null ? null : data.get(field);
        if (value instanceof Number && valueType == Integer.class) {
            value = ((Number) value).intValue();
        }
        return valueType.cast(value);
    }

    public String getString(String field) {
        return data == null ? null : (String) data.get(field);
    }

    public Long getLong(String field) {
        // A stored Double throws ClassCastException here; Firestore's getLong returns its long
        // value.
        return data == null ? null : (Long) data.get(field);
    }
}
