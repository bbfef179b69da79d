// Stand-in for the Firebase Realtime Database SDK: neither the database server nor its SDK can be
// had here, so this is a small working replacement: one in-memory JSON tree (maps, Strings, Long
// or Double, Booleans) per app process, started from the JSON file named by the system property
// "firebase.database.seed" when set, else empty. A new Application (each Robolectric test makes
// one) is a new process and gets a fresh tree. Listener calls and write results are posted to the
// main looper, after the call returns, as the real SDK delivers them.
package com.google.firebase.database;

import android.app.ActivityThread;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    /** Keys that are whole numbers first, by number, then the others as text. */
    static final Comparator<String> KEY_ORDER = (a, b) -> {
        // Keys of up to 18 digits sort as numbers here; the SDK sorts only keys that fit a 32-bit
        // int as numbers.
        boolean na = a.matches("-?(0|[1-9]\\d{0,17})"), nb = b.matches("-?(0|[1-9]\\d{0,17})");
        if (na != nb) return na ? -1 : 1;
        return na ? Long.compare(Long.parseLong(a), Long.parseLong(b)) : a.compareTo(b);
    };

    private final Application app;
    /** The tree; nodes are never changed once stored (a write copies the maps on its path). */
    private Object root;
    private final List<Registration> registrations = new ArrayList<>();

    private static final class Registration {
        final Query query;
        final ValueEventListener listener;
        Object last;

        Registration(Query query, ValueEventListener listener) {
            this.query = query;
            this.listener = listener;
        }
    }

    private FirebaseDatabase(Application app) {
        this.app = app;
        String seed = System.getProperty("firebase.database.seed");
        if (seed == null) return;
        try {
            root = normalize(new JSONObject(new String(Files.readAllBytes(Paths.get(seed)), StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read database seed " + seed, e);
        }
    }

    public static synchronized FirebaseDatabase getInstance() {
        Application current = ActivityThread.currentApplication();
        if (instance == null || instance.app != current) instance = new FirebaseDatabase(current);
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** The node at a path below the given one ('/' splits keys; empty keys are skipped). */
    static Object at(Object node, String path) {
        for (String s : path.split("/")) {
            if (!s.isEmpty()) node = node instanceof Map ? ((Map<?, ?>) node).get(s) : null;
        }
        return node;
    }

    Object read(String path) {
        return at(root, path);
    }

    /** Writes each value (null removes) at its path, then tells each listener whose data changed. */
    Task<Void> write(Map<String, Object> values) {
        for (Map.Entry<String, Object> e : values.entrySet()) {
            root = put(root, e.getKey().isEmpty() ? new String[0] : e.getKey().split("/"), 0, normalize(e.getValue()));
        }
        for (Registration r : registrations) {
            Object now = r.query.view(read(r.query.path));
            if (!Objects.equals(now, r.last)) deliver(r, r.last = now);
        }
        TaskCompletionSource<Void> done = new TaskCompletionSource<>();
        post(() -> done.setResult(null));
        return done.getTask();
    }

    private static Object put(Object node, String[] path, int i, Object value) {
        if (i == path.length) return value;
        TreeMap<String, Object> copy = new TreeMap<>(KEY_ORDER);
        if (node instanceof Map) copy.putAll((Map<String, Object>) node);
        Object child = put(copy.get(path[i]), path, i + 1, value);
        if (child == null) copy.remove(path[i]);
        else copy.put(path[i], child);
        return copy.isEmpty() ? null : copy;
    }

    void listen(Query query, ValueEventListener listener) {
        Registration r = new Registration(query, listener);
        registrations.add(r);
        deliver(r, r.last = query.view(read(query.path)));
    }

    void stopListening(ValueEventListener listener) {
        // Drops the listener from every query it was added to; the SDK removes it per query.
        registrations.removeIf(r -> r.listener == listener);
    }

    private void deliver(Registration r, Object view) {
        post(() -> {
            if (registrations.contains(r)) r.listener.onDataChange(new DataSnapshot(r.query.ref(), view, r.query.orderBy));
        });
    }

    /** Turns what the code writes (or the seed's JSON) into tree values; empty maps become null. */
    static Object normalize(Object v) {
        if (v == null || v == JSONObject.NULL) return null;
        if (v instanceof String || v instanceof Boolean) return v;
        if (v instanceof Number) {
            double d = ((Number) v).doubleValue();
            boolean whole = d == Math.rint(d) && Math.abs(d) < 9e18;
            if (v instanceof Double || v instanceof Float) return whole ? (Object) (long) d : (Object) d;
            return ((Number) v).longValue();
        }
        TreeMap<String, Object> map = new TreeMap<>(KEY_ORDER);
        if (v instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) putChild(map, "" + e.getKey(), e.getValue());
        } else if (v instanceof JSONObject) {
            for (Iterator<String> k = ((JSONObject) v).keys(); k.hasNext(); ) {
                String key = k.next();
                putChild(map, key, ((JSONObject) v).opt(key));
            }
        } else if (v instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) v).length(); i++) putChild(map, "" + i, ((JSONArray) v).opt(i));
        } else {
            try {
                for (Method m : v.getClass().getMethods()) {
                    String name = m.getName(), p = name.startsWith("get") ? name.substring(3) : name.startsWith("is") ? name.substring(2) : "";
                    if (!p.isEmpty() && m.getParameterCount() == 0 && !Modifier.isStatic(m.getModifiers()) && m.getDeclaringClass() != Object.class) {
                        putChild(map, property(p), m.invoke(v));
                    }
                }
                for (Field f : v.getClass().getFields()) {
                    if (!Modifier.isStatic(f.getModifiers())) putChild(map, f.getName(), f.get(v));
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Cannot store " + v.getClass().getName(), e);
            }
        }
        return map.isEmpty() ? null : map;
    }

    private static void putChild(TreeMap<String, Object> map, String key, Object value) {
        Object v = normalize(value);
        if (v != null) map.put(key, v);
    }

    /** The property a getter or setter name stands for: "TotQuestions" -> "totQuestions", "qId" -> "qId". */
    static String property(String suffix) {
        char[] c = suffix.toCharArray();
        for (int i = 0; i < c.length && Character.isUpperCase(c[i]); i++) c[i] = Character.toLowerCase(c[i]);
        return new String(c);
    }
}
