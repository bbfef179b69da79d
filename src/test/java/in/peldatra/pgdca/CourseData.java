package in.peldatra.pgdca;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

/**
 * Test data for the course screens: lessons written through the database API, a guest user, and
 * lesson files served by a server on 127.0.0.1.
 */
final class CourseData {
    /**
     * A minimal PDF with two page objects. ISO_8859_1 makes each character one byte.
     */
    static final byte[] PDF = "%PDF-1.4\n1 0 obj << /Type /Page >> endobj\n2 0 obj << /Type /Page >> endobj\n%%EOF\n"
            .getBytes(StandardCharsets.ISO_8859_1);
    /** Holds back the rest of any "/slow" file until counted down. */
    static final CountDownLatch slow = new CountDownLatch(1);
    /**
     * Stays null until the first url() call. From then on, one server on a free loopback port
     * serves every test in the JVM.
     */
    private static String base;

    /** The URL of a file on the lesson server: a ".pdf" path gives a two-page PDF, "/slow..." stalls, "/missing" is a 404. */
    static synchronized String url(String path) throws Exception {
        if (base == null) {
            // Port 0 lets the system choose a free port. Binding to loopback keeps the server
            // local.
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", exchange -> {
                String p = exchange.getRequestURI().getPath();
                // Any path not ending in ".pdf" gets 4096 zero bytes.
                byte[] body = p.endsWith(".pdf") ? PDF : new byte[4096];
                // A "/slow" path announces 100000 bytes but sends only the body before the latch.
                // The client sees a download stuck partway. "/missing" still sends a body, with
                // status 404.
                exchange.sendResponseHeaders(p.equals("/missing") ? 404 : 200, p.startsWith("/slow") ? 100000 : body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                    out.flush();
                    if (p.startsWith("/slow")) {
                        // The latch starts at 1 and is never reset. After one countDown, every
                        // later "/slow" request runs straight through.
                        slow.await();
                        out.write(new byte[100000 - body.length]);
                    }
                } catch (Exception e) {
                    // the client went away
                }
            });
            // "/cut..." sends part of a file and then drops the connection, as a network that fails midway.
            server.createContext("/cut", exchange -> {
                // A length of 0 means a chunked reply of unknown size. The exception ends the
                // exchange before the final chunk is sent.
                exchange.sendResponseHeaders(200, 0);
                exchange.getResponseBody().write(new byte[4096]);
                exchange.getResponseBody().flush();
                throw new IOException("connection dropped");
            });
            // A cached pool lets a stalled "/slow" request run beside others. Daemon threads keep
            // the server from holding the JVM open after the tests.
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r);
                t.setDaemon(true);
                return t;
            }));
            server.start();
            base = "http://127.0.0.1:" + server.getAddress().getPort();
        }
        return base + path;
    }

    /**
     * Returns a mutable map, because lessons() adds displayOrder to it.
     */
    static Map<String, Object> lesson(String cType, String name, String link) {
        Map<String, Object> l = new HashMap<>();
        l.put("Active", 1);
        l.put("cType", cType);
        l.put("name", name);
        l.put("Link", link);
        l.put("duration", "10 min");
        l.put("flowers", "5");
        l.put("maxQuestions", "5");
        l.put("totQuestions", "20");
        return l;
    }

    /** Writes the lessons under pgdca/topics/<courseId>, keys in reverse of their displayOrder. */
    @SafeVarargs
    static void lessons(String courseId, Map<String, Object>... rows) {
        // Rows get displayOrder 1, 2, ... in argument order, while the keys count down. With three
        // rows, the first is lesson3 with displayOrder 1. A list sorted by key would therefore
        // come out reversed.
        for (int i = 0; i < rows.length; i++) {
            rows[i].put("displayOrder", i + 1);
            FirebaseDatabase.getInstance().getReference().child("pgdca").child("topics").child(courseId)
                    .child("lesson" + (rows.length - i)).setValue(rows[i]);
        }
        shadowOf(getMainLooper()).idle();
    }

    static void signInAsGuest() {
        FirebaseAuth.getInstance().signInAnonymously();
        // Lets the anonymous sign-in finish before the caller goes on.
        shadowOf(getMainLooper()).idle();
    }

    /** Idles the main looper until done holds, while background tasks work. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 2000 rounds of 10 ms, about 20 seconds, before the assertion below fails.
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Taps the lesson's download button, waits until the progress dialog closes; returns the toast shown then. */
    static String download(Activity activity, String name) throws InterruptedException {
        tap(activity, name, R.id.ivDownload);
        // Taken right after the tap, so this is the progress dialog that the tap opened.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
        return ShadowToast.getTextOfLatestToast();
    }

    /** Marks the course subscribed on this phone, where the app's subscription check reads it. */
    static void subscribe(String courseId) {
        // Stores a single course id, replacing any earlier value.
        RuntimeEnvironment.getApplication().getSharedPreferences("subscriptionData", Context.MODE_PRIVATE).edit()
                .putString("SubscribedCourses", courseId).apply();
    }

    /** Starts the screen with these extras (key, value, key, value...) and lets its data arrive. */
    static <T extends Activity> T open(Class<T> screen, String... extras) {
        Intent intent = new Intent().setClassName("in.peldatra.pgdca", screen.getName());
        // Extras come in key, value pairs. An odd count runs past the end of the array.
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /** Taps the lesson's name, then each of the row's buttons given; returns the screen started. */
    static Intent tap(Activity activity, String name, int... buttons) {
        View row = row(activity, name);
        row.findViewById(R.id.tvLessonName).performClick();
        for (int button : buttons) row.findViewById(button).performClick();
        // Null when no screen was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The lesson rows of the screen's list, in list order (ad rows left out). */
    static List<View> rows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerViewCourseContents);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Ad rows have no lesson name view, so they are skipped.
            if (list.getChildAt(i).findViewById(R.id.tvLessonName) != null) rows.add(list.getChildAt(i));
        }
        return rows;
    }

    static String name(View row) {
        return ((TextView) row.findViewById(R.id.tvLessonName)).getText().toString();
    }

    /** The list row showing this lesson name. */
    static View row(Activity activity, String name) {
        for (View row : rows(activity)) {
            if (name.equals(name(row))) return row;
        }
        // With no match this returns null, and tap() then fails on it.
        return null;
    }
}
