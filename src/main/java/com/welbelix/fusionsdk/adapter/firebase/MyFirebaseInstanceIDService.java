/*
 * Empty subclass that inherits FirebaseInstanceIdService behaviour without overriding anything.
 */
package com.welbelix.fusionsdk.adapter.firebase;

import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

}
