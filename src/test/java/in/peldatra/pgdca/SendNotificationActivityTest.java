/*
 * Drives the notification-sending screen end to end under Robolectric. send() opens a fresh
 * activity, types a title and body, taps send and drains the main looper. A shadow on Volley's
 * RequestQueue stores the queue when start() is called instead of starting it. A test can then
 * take the queued push request apart, or, when the field stays null, know that no queue was
 * started. Each test checks the toast, the status label and what sits under the notification path.
 */
package in.peldatra.pgdca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SendNotificationActivityTest.ShadowRequestQueue.class)
public class SendNotificationActivityTest {
    /** The push service is not on this machine: Volley's queue is kept for a look, never started. */
    @Implements(RequestQueue.class)
    public static class ShadowRequestQueue {
        /**
         * Static so the test can reach the queue the activity built. send() nulls it first, which
         * turns it into a flag for whether start() ran in the current test.
         */
        static RequestQueue queue;
        @RealObject RequestQueue real;

        @Implementation
        protected void start() {
            // Only records the real queue; its dispatchers never run, so requests stay queued
            // instead of going over the network.
            queue = real;
        }
    }

    private SendNotificationActivity activity;

    private void send(String title, String body) {
        ShadowRequestQueue.queue = null;
        activity = Robolectric.buildActivity(SendNotificationActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etNotificationTitle)).setText(title);
        ((EditText) activity.findViewById(R.id.etNotificationBody)).setText(body);
        activity.findViewById(R.id.tvSendNotification).performClick();
        // Runs what the click posted to the main thread, such as database callbacks, before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void storesNotificationAndQueuesPushWithServerKey() throws Exception {
        AdminTests.write("appdetails/FCM/ServerKey", "AAAA-server-key-1234");
        send("New batch", "Classes start on Monday");
        assertEquals("Notification sent Successfully!", ShadowToast.getTextOfLatestToast());
        assertEquals("Notification Sent Successfully! Press Back button to close this page.",
                ((TextView) activity.findViewById(R.id.textView29)).getText().toString());
        Map<String, Map<String, Object>> stored = AdminTests.read("notification");
        assertEquals(1, stored.size());
        String key = stored.keySet().iterator().next();
        // The stored record's key must be a 14-digit string; the key itself is the assertion
        // message, so a failing match shows it.
        assertTrue(key, key.matches("\\d{14}"));
        assertEquals("New batch", stored.get(key).get("notificationTitle"));

        List<Request<?>> queued = new ArrayList<>();
        // The filter adds each request and returns add's true, so every queued request is
        // collected and cancelled in one pass.
        ShadowRequestQueue.queue.cancelAll(r -> queued.add(r));
        assertEquals(1, queued.size());
        Request<?> push = queued.get(0);
        assertEquals(Request.Method.POST, push.getMethod());
        // The header value is the server key written above with a key= prefix.
        assertEquals("key=AAAA-server-key-1234", push.getHeaders().get("authorization"));
        JSONObject sent = new JSONObject(new String(push.getBody(), "UTF-8"));
        assertEquals("/topics/all", sent.getString("to"));
        assertEquals("Classes start on Monday", sent.getJSONObject("notification").getString("body"));
    }

    @Test
    public void disallowedTextIsNotStoredAndWithoutKeyNothingIsSent() {
        // The é in the title falls outside the allowed characters, so the label shows the refusal
        // and a dialog opens.
        send("Café opens", "Come along");
        assertEquals("Your text contains other characters then allowed!",
                ((TextView) activity.findViewById(R.id.textView29)).getText().toString());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No server key was written in this test, so confirming the dialog ends in the
        // not-authorised toast. The null queue shows no RequestQueue was started, and nothing was
        // stored.
        assertEquals("You are not authorised to send notifications!", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowRequestQueue.queue);
        assertNull(AdminTests.read("notification"));
    }

    @Test
    public void emptyTitleIsRefused() {
        // A body without a title fails the check, so the toast appears and the notification path
        // stays empty.
        send("", "Body only");
        assertEquals("Please Enter Title and Body!", ShadowToast.getTextOfLatestToast());
        assertNull(AdminTests.read("notification"));
    }
}
