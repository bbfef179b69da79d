// Stands in for Firebase Cloud Messaging's FirebaseMessagingService: push delivery from Google's
// server can't be had here; a message is handed to onMessageReceived by whoever has one.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
