/*
 * Exercises the notification list screen against the pgdca/notification node. open() writes
 * numbered notes with ids that sort by their number, starts the activity with a given intent and
 * drains the looper; rows() reads the laid-out rows as text. The tests cover newest-first order
 * with ad rows mixed in, case-insensitive search, a short ad fill, and the list no longer changing
 * once the screen is destroyed. They also cover the Send Again and Delete buttons shown when
 * adminStatus is Yes.
 */
package in.peldatra.pgdca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdLoader;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ShowNotificationActivityTest {
    /**
     * Used both to seed notes before the screen opens and to add one after it closes.
     */
    private final DatabaseReference notes = FirebaseDatabase.getInstance().getReference().child("pgdca").child("notification");

    private ShowNotificationActivity open(Intent intent, int count) {
        // The id and the date splice i in as a single digit, so count has to stay at 9 or below to
        // keep the format and the sort order.
        for (int i = 1; i <= count; i++) {
            Map<String, Object> note = new HashMap<>();
            note.put("notificationTitle", "Note " + i);
            note.put("notificationBody", "Body " + i);
            note.put("notificationDate", "0" + i + "/01/2024 9:0:0");
            note.put("sentBy", "");
            notes.child("2024010" + i + "90000").setValue(note);
        }
        ShowNotificationActivity activity = Robolectric.buildActivity(ShowNotificationActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static List<String> rows(ShowNotificationActivity activity) {
        return Rows.of(activity.findViewById(R.id.rvNotifications));
    }

    @Test
    public void userSeesNewestFirstWithAdsBetweenAndSearches() {
        ShowNotificationActivity activity = open(new Intent(), 9);
        List<String> expected = new ArrayList<>();
        expected.add("Ad 1");
        // With nine notes, ad rows sit at positions 0 and 9. Notes 9 down to 2 fill the positions
        // between them, and note 1 comes last at 10.
        for (int i = 9; i >= 2; i--) expected.add("Note " + i + " Body " + i + " 0" + i + "/01/2024 9:0:0");
        expected.add("Ad 2");
        expected.add("Note 1 Body 1 01/01/2024 9:0:0");
        assertEquals(expected, rows(activity));

        ((EditText) activity.findViewById(R.id.etSearch25)).setText("body 3");
        shadowOf(Looper.getMainLooper()).idle();
        // The lower-case query still matches Body 3; the filtered list holds note 3 followed by
        // one ad row.
        assertEquals(List.of("Note 3 Body 3 03/01/2024 9:0:0", "Ad 1"), rows(activity));
    }

    @Test
    public void fewerAdsThanSlotsLeaveTheLastSlotsEmpty() {
        // With one ad filled, the second ad slot yields no row, so note 1 moves up from index 10
        // to 9.
        AdLoader.setFill(1);
        ShowNotificationActivity activity = open(new Intent(), 9);
        assertEquals(List.of("Ad 1", "Note 9 Body 9 09/01/2024 9:0:0"), rows(activity).subList(0, 2));
        assertEquals("Note 1 Body 1 01/01/2024 9:0:0", rows(activity).get(9));

        ((EditText) activity.findViewById(R.id.etSearch25)).setText("body");
        shadowOf(Looper.getMainLooper()).idle();
        // Searching body matches all nine notes; with the single ad that makes ten rows.
        assertEquals(10, rows(activity).size());
    }

    @Test
    public void closedScreenStopsFollowingTheNotifications() {
        ActivityController<ShowNotificationActivity> screen = Robolectric.buildActivity(ShowNotificationActivity.class, new Intent()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.get().findViewById(R.id.rvNotifications);
        RecyclerView.Adapter<?> shown = list.getAdapter();
        // A note is written after the screen is destroyed; the list must keep the same adapter
        // object, so the closed screen did not rebuild it.
        screen.pause().stop().destroy();
        notes.child("20240101090000").setValue(Map.of("notificationTitle", "Note", "notificationBody", "Body",
                "notificationDate", "01/01/2024 9:0:0", "sentBy", ""));
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(shown, list.getAdapter());
    }

    @Test
    public void adminSendsAgainAndDeletes() {
        ShowNotificationActivity activity = open(new Intent().putExtra("adminStatus", "Yes"), 2);
        // With two notes, row 0 is the ad and row 1 is note 2; adminStatus Yes adds the Send Again
        // and Delete labels to the row text.
        assertEquals("Note 2 Body 2 02/01/2024 9:0:0 Send Again Delete", rows(activity).get(1));

        RecyclerView list = activity.findViewById(R.id.rvNotifications);
        list.getChildAt(1).findViewById(R.id.btnSendAgain).performClick();
        Intent sent = shadowOf(activity).getNextStartedActivity();
        // The started intent is fed to a real send screen to check that it carries the note's
        // title and body into the fields.
        SendNotificationActivity send = Robolectric.buildActivity(SendNotificationActivity.class, sent).setup().get();
        assertEquals("Note 2", ((EditText) send.findViewById(R.id.etNotificationTitle)).getText().toString());
        assertEquals("Body 2", ((EditText) send.findViewById(R.id.etNotificationBody)).getText().toString());

        list.getChildAt(1).findViewById(R.id.btnDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Successfully Deleted!", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("Note 1 Body 1 01/01/2024 9:0:0 Send Again Delete"), rows(activity));
    }
}
