/*
 * Robolectric tests of the app's FirebaseMessagingService, which turns a received push message
 * into a notification. receive registers the default notification sound with ShadowMediaPlayer,
 * starts the service, hands it the message and returns the notification posted under id 100. The
 * tests check the title and text, that the tap intent is immutable and opens NewSplashScreen, and
 * that a message whose icon argument is null gets R.drawable.logo.
 */
package in.peldatra.pgdca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.provider.Settings;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class FirebaseMessagingServiceTest {
    private static Notification receive(RemoteMessage message) {
        // The device's notification sound, which the service plays.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                Settings.System.DEFAULT_NOTIFICATION_URI), new ShadowMediaPlayer.MediaInfo(300, 0));
        Robolectric.setupService(FirebaseMessagingService.class).onMessageReceived(message);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 100 is the one the service posts under; getNotification gives null if nothing was
        // posted there.
        return shadowOf(manager).getNotification(100);
    }

    @Test
    public void pushMessageIsShownAndOpensTheSplash() throws PendingIntent.CanceledException {
        Notification notification = receive(new RemoteMessage("New quiz", "Try today's quiz on Excel.", "logo"));
        assertEquals("New quiz", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Try today's quiz on Excel.", notification.extras.getString(Notification.EXTRA_TEXT));
        // Masking the PendingIntent's flags with FLAG_IMMUTABLE checks that the intent was created
        // immutable.
        assertTrue((shadowOf(notification.contentIntent).getFlags() & PendingIntent.FLAG_IMMUTABLE) != 0);
        // send fires the PendingIntent, and the application shadow records the activity it starts.
        notification.contentIntent.send();
        assertEquals(NewSplashScreen.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void messageWithoutAnIconShowsTheAppLogo() {
        // getSmallIcon returns an Icon, and getResId gives the drawable resource it was made from.
        assertEquals(R.drawable.logo, receive(new RemoteMessage("New quiz", "Try it.", null)).getSmallIcon().getResId());
    }
}
