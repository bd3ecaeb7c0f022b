/*
 * Checks that the manifest declares the Firebase messaging and instance-ID services, then feeds
 * JuGameFireBaseService the intents Firebase Messaging delivers and reads back what it logged.
 * services resolves an action against this package and returns the service class names in the
 * order queryIntentServices gives them. lastLog returns the newest message under a tag, so each
 * assertion sees the log written by the call just before it.
 */
package com.welbelix.fusionsdk.adapter.firebase;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.welbelix.fusionsdk.SdkTestSupport;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Push. */
public class PushTest extends SdkTestSupport {

    private List<String> services(String action) {
        List<String> names = new ArrayList<>();
        Intent intent = new Intent(action).setPackage(activity.getPackageName());
        for (ResolveInfo info : activity.getPackageManager().queryIntentServices(intent, 0)) {
            names.add(info.serviceInfo.name);
        }
        return names;
    }

    /**
     * If nothing was logged under the tag, get(-1) throws, so a missing log fails the test instead
     * of comparing against null.
     */
    private static String lastLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void servicesAreRegisteredAndAMessageAndATokenAreLogged() {
        // The names are compared as an ordered list, so a change in the order the resolver returns
        // them fails this check.
        assertEquals(Arrays.asList(JuGameFireBaseService.class.getName(), MyFirebaseMessagingService.class.getName()),
                services("com.google.firebase.MESSAGING_EVENT"));
        assertEquals(Arrays.asList(MyFirebaseInstanceIDService.class.getName()),
                services("com.google.firebase.INSTANCE_ID_EVENT"));

        // the intents Firebase Messaging hands its service, read by its own handleIntent
        JuGameFireBaseService service = Robolectric.setupService(JuGameFireBaseService.class);
        // Of these extras, only gift must show up in the logged map as {gift=gold}; from and
        // google.message_id are taken by handleIntent.
        service.handleIntent(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("from", "1234").putExtra("google.message_id", "m1").putExtra("gift", "gold"));
        assertEquals("{gift=gold}", lastLog("testpush"));

        service.handleIntent(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "token-1"));
        assertEquals("token-1", lastLog("testpushtoken"));
    }
}
