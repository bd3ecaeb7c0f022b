/*
 * Process-wide wrapper that sends a named event with a string map to FirebaseAnalytics. init must
 * be called with an activity first; until then logEvent logs the event and drops it.
 */
package com.welbelix.fusionsdk.adapter.firebase;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.welbelix.fusionsdk.util.MkLog;

import java.util.Map;

/**
 * Firebase Analytics: EventTrackingUtil's events go out through here.
 */
public class JuGoogleFireBaseManager {

    private static JuGoogleFireBaseManager instance;

    private FirebaseAnalytics firebaseAnalytics;

    public static JuGoogleFireBaseManager getInstance() {
        if (instance == null) {
            instance = new JuGoogleFireBaseManager();
        }
        return instance;
    }

    public void init(Activity activity) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(activity);
    }

    /**
     * Sends one event with its data; before init it is only logged.
     */
    public void logEvent(String eventName, Map<String, String> dataMap) {
        // Logged before the init check, so every event appears in the debug log whether or not it
        // is sent.
        MkLog.d("firebase event " + eventName + " " + dataMap);
        if (firebaseAnalytics == null) {
            MkLog.e("firebase not init, event dropped: " + eventName);
            return;
        }
        Bundle bundle = new Bundle();
        // Every value is put as a string, so Firebase receives numbers as text.
        for (Map.Entry<String, String> entry : dataMap.entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        firebaseAnalytics.logEvent(eventName, bundle);
    }
}
