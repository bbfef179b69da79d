/*
 * Turns each incoming Firebase Cloud Messaging message into a system notification. It plays the
 * default notification sound and vibrates once. It then builds a notification from the message's
 * title, body and icon name. Tapping the notification opens NewSplashScreen with the title and
 * body as extras. A fixed notification id means each new message replaces the one shown before.
 */
package in.peldatra.pgdca;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.RemoteMessage;

public class FirebaseMessagingService extends com.google.firebase.messaging.FirebaseMessagingService {

    NotificationManager mNotificationManager;


    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        // The default notification ringtone is played directly, as well as any sound the
        // notification itself makes.
        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone ringtone = RingtoneManager.getRingtone(getApplicationContext(), notificationSound);
        ringtone.play();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ringtone.setLooping(false);
        }
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // The pattern waits 100 ms, vibrates 300 ms, pauses 300 ms and vibrates 300 ms. The -1
        // means it plays once with no repeat.
        vibrator.vibrate(new long[] { 100, 300, 300, 300 }, -1);
        // vibrating effect

        String iconName=remoteMessage.getNotification().getIcon();
        // getIdentifier returns 0 when no drawable has that name, including the text "null" for a
        // missing icon, so the app logo is used instead.
        int logo = getResources().getIdentifier(""+iconName,"drawable",getPackageName());
        if (logo == 0) logo = R.drawable.logo;
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this,"CHANNEL_ID");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBuilder.setSmallIcon(logo);
        } else {
            mBuilder.setSmallIcon(logo);
        }

        Intent intent= new Intent(this, NewSplashScreen.class);       //where user need to go when he opens the app by clicking on notification
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addNextIntentWithParentStack(intent);
        // The extras are added to the same Intent object the PendingIntent wraps, so
        // NewSplashScreen receives them. A missing title or body arrives as the text "null".
        intent.putExtra("notificationBody", ""+remoteMessage.getNotification().getBody());

        intent.putExtra("notificationTitle",""+remoteMessage.getNotification().getTitle());

        // Request code 1 and FLAG_UPDATE_CURRENT reuse one PendingIntent and replace its extras,
        // so a tap delivers the latest message's text. Android 12 and above require FLAG_IMMUTABLE
        // or FLAG_MUTABLE.
        PendingIntent pendingIntent=PendingIntent.getActivity(this,1,intent,PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // data accept from remotemessage one is title and other one is body of message
        mBuilder.setContentTitle(remoteMessage.getNotification().getTitle());
        mBuilder.setContentText(remoteMessage.getNotification().getBody());
        mBuilder.setContentIntent(pendingIntent);
        mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(remoteMessage.getNotification().getBody()));
        mBuilder.setAutoCancel(true);
        mBuilder.setPriority(NotificationCompat.PRIORITY_MAX);

        mNotificationManager =
                (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android 8 onward a notification needs a channel. Creating a channel that already
        // exists changes nothing, so this is safe to run for each message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "Your_channel_id";
            NotificationChannel channel = new NotificationChannel(
                    channelId,
                    "Channel human readable title",
                    NotificationManager.IMPORTANCE_HIGH);
            mNotificationManager.createNotificationChannel(channel);
            mBuilder.setChannelId(channelId);
        }

        // The fixed id 100 makes each new message replace the notification already shown rather
        // than add another.
        mNotificationManager.notify(100,mBuilder.build());
    }
}
