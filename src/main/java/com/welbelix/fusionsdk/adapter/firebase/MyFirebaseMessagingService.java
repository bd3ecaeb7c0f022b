/*
 * Empty subclass that inherits FirebaseMessagingService behaviour without overriding any callback.
 */
package com.welbelix.fusionsdk.adapter.firebase;

import com.google.firebase.messaging.FirebaseMessagingService;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

}
