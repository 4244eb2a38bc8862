package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for FirebaseMessagingService of Firebase Cloud Messaging. The served firebase-messaging
 * (22.0.0) runs only on the real play-services-tasks, which the Task stand-in of stubs/lib takes the
 * place of, and with Google's servers: here the host hands each message to onMessageReceived and
 * each new token to onNewToken, as the SDK does.
 */
public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }
}
