// Stand-in for Firebase Cloud Messaging's service (com.google.firebase:firebase-messaging): a plain
// Service; nothing delivers messages here, so a test calls onMessageReceived or onNewToken itself.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
