// Stand-in for the Firebase Realtime Database SDK's snapshot (neither the database server nor its
// SDK can be had here; see FirebaseDatabase): the data at a path as it was when delivered.
// getValue(Class) gives a String, number or Boolean, or fills a bean (its no-arg constructor, then
// setters or public fields), turning numbers and text into the type asked for.
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final DatabaseReference ref;
    private final Object value;
    private final String orderBy;

    DataSnapshot(DatabaseReference ref, Object value, String orderBy) {
        this.ref = ref;
        this.value = value;
        this.orderBy = orderBy;
    }

    public String getKey() {
        return ref.path.isEmpty() ? null : ref.path.substring(ref.path.lastIndexOf('/') + 1);
    }

    public DatabaseReference getRef() {
        return ref;
    }

    public boolean exists() {
        return value != null;
    }

    public DataSnapshot child(String path) {
        return new DataSnapshot(ref.child(path), FirebaseDatabase.at(value, path), null);
    }

    public boolean hasChild(String path) {
        return child(path).exists();
    }

    public boolean hasChildren() {
        return value instanceof Map;
    }

    public long getChildrenCount() {
        return value instanceof Map ? ((Map<?, ?>) value).size() : 0;
    }

    /** Children in key order, or by the value of the query's orderByChild child (missing first, then booleans, numbers, text, nodes). */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (String key : ((Map<String, ?>) value).keySet()) children.add(child(key));
        }
        if (orderBy != null) {
            children.sort((a, b) -> {
                Object x = a.child(orderBy).value, y = b.child(orderBy).value;
                int c = Integer.compare(rank(x), rank(y));
                if (c == 0 && x instanceof Boolean) c = Boolean.compare((Boolean) x, (Boolean) y);
                if (c == 0 && x instanceof Number) c = Double.compare(((Number) x).doubleValue(), ((Number) y).doubleValue());
                if (c == 0 && x instanceof String) c = ((String) x).compareTo((String) y);
                return c != 0 ? c : FirebaseDatabase.KEY_ORDER.compare(a.getKey(), b.getKey());
            });
        }
        return children;
    }

    private static int rank(Object v) {
        return v == null ? 0 : v instanceof Boolean ? 1 : v instanceof Number ? 2 : v instanceof String ? 3 : 4;
    }

    /** The data as plain Java values: String, Long, Double, Boolean or a Map of them. */
    public Object getValue() {
        // Never gives a List; the SDK turns nodes with mostly sequential integer keys into one.
        return plain(value);
    }

    private static Object plain(Object v) {
        if (!(v instanceof Map)) return v;
        Map<String, Object> copy = new HashMap<>();
        for (Map.Entry<String, ?> e : ((Map<String, ?>) v).entrySet()) copy.put(e.getKey(), plain(e.getValue()));
        return copy;
    }

    public <T> T getValue(Class<T> type) {
        return (T) convert(value, type);
    }

    private static Object convert(Object v, Class<?> type) {
        if (v == null) return type.isPrimitive() ? convert(type == boolean.class ? false : 0L, type) : null;
        // Turns numbers and booleans into text, and text into numbers, where the SDK throws
        // DatabaseException on such a mismatch.
        if (type == String.class) return v instanceof Map ? null : String.valueOf(v);
        if (type == Boolean.class || type == boolean.class) return v instanceof Boolean ? v : Boolean.valueOf("" + v);
        if (type == Long.class || type == long.class) return v instanceof Number ? ((Number) v).longValue() : Long.valueOf("" + v);
        if (type == Integer.class || type == int.class) return v instanceof Number ? ((Number) v).intValue() : Integer.valueOf("" + v);
        if (type == Double.class || type == double.class) return v instanceof Number ? ((Number) v).doubleValue() : Double.valueOf("" + v);
        if (type == Object.class || !(v instanceof Map)) return plain(v);
        try {
            Constructor<?> c = type.getDeclaredConstructor();
            c.setAccessible(true);
            Object bean = c.newInstance();
            for (Map.Entry<String, ?> e : ((Map<String, ?>) v).entrySet()) {
                Method setter = null;
                for (Method m : type.getMethods()) {
                    if (m.getName().startsWith("set") && m.getParameterCount() == 1
                            && FirebaseDatabase.property(m.getName().substring(3)).equals(e.getKey())) setter = m;
                }
                if (setter != null) {
                    setter.invoke(bean, convert(e.getValue(), setter.getParameterTypes()[0]));
                    continue;
                }
                try {
                    Field f = type.getField(e.getKey());
                    f.set(bean, convert(e.getValue(), f.getType()));
                } catch (NoSuchFieldException ignored) {
                    // The SDK, too, skips data that has no setter or field in the class.
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            // The SDK throws DatabaseException here instead.
            throw new IllegalArgumentException("Cannot fill " + type.getName(), e);
        }
    }
}
