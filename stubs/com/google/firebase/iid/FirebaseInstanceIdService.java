package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in (stubs/): no served firebase-iid still has this old token-refresh service, so this
 * plain one takes its place. It starts and binds to nothing; new tokens reach the app through
 * FirebaseMessagingService.onNewToken.
 */
public class FirebaseInstanceIdService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onTokenRefresh() {
    }
}
