/*
 * Receives Firebase Cloud Messaging callbacks and only writes them to the Android log: incoming
 * message data, deleted-message notices, service creation and each new registration token, without
 * displaying or forwarding any message.
 */
package com.welbelix.fusionsdk.adapter.firebase;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class JuGameFireBaseService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.d("testpush", "" + remoteMessage.getData());


    }

	// 当有消息被删除时的回调
    @Override
    public void onDeletedMessages() {
        Log.d("testpush","1");
    }

    @Override
    public void onCreate() {
        Log.d("testpush","2");
        super.onCreate();
    }

    @Override
    public void onNewToken(String s) {
        Log.d("testpushtoken",s);
    }




}
