/*
 * Tests the extra methods reached through callExtMethod on SDKjapanAdapter. Each call is read back
 * as the record afterCallExtMethod, method, success flag, message. With the app able to start
 * activities, shareToLine, openGooglePlay and sendEmail report success and the intents they start
 * are checked. With checkActivities on, the first two report failure with a toast, while sendEmail
 * still reports success. isSupportMethod is checked against exact, case-sensitive names.
 */
package com.welbelix.fusionsdk.adapter;

import android.content.Intent;

import com.welbelix.fusionsdk.SdkTestSupport;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** shareToLine, openGooglePlay, sendEmail and isSupportMethod. */
public class ExtMethodTest extends SdkTestSupport {

    private Object[] call(String method, Object... args) {
        // Waits after each call and takes its record, so the results of successive calls do not
        // mix.
        adapter.callExtMethod(activity, method, args);
        return waitForResult("afterCallExtMethod");
    }

    @Test
    public void lineMarketAndMailIntentsStartAndReportSuccess() {
        initSdk();
        ShadowActivity host = shadowOf(activity);

        assertArrayEquals(new Object[]{"afterCallExtMethod", "shareToLine", true, "success"}, call("shareToLine", "hello"));
        Intent line = host.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, line.getAction());
        assertEquals("line://msg/text/hello", line.getDataString());

        assertArrayEquals(new Object[]{"afterCallExtMethod", "openGooglePlay", true, "success"}, call("openGooglePlay"));
        Intent market = host.getNextStartedActivity();
        // Opens the market URI for the app's own package, aimed at the package
        // com.android.vending.
        assertEquals("market://details?id=" + activity.getPackageName(), market.getDataString());
        assertEquals("com.android.vending", market.getPackage());

        assertArrayEquals(new Object[]{"afterCallExtMethod", "sendEmail", true, "success"},
                call("sendEmail", "help@game.example", "subject", "body"));
        // The started intent carries the mail intent as its EXTRA_INTENT.
        Intent mail = host.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"help@game.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("subject", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("body", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void withNoAppToTakeTheIntentsTheToastsAndResultsTheCodeGives() {
        initSdk();
        // startActivity now throws ActivityNotFoundException for an intent nothing resolves
        shadowOf(activity.getApplication()).checkActivities(true);

        // The failure message is "faile", exactly as the code gives it, and the call also shows a
        // toast.
        assertArrayEquals(new Object[]{"afterCallExtMethod", "shareToLine", false, "faile"}, call("shareToLine", "hello"));
        assertEquals("LINEインストールされてません。", ShadowToast.getTextOfLatestToast());

        assertArrayEquals(new Object[]{"afterCallExtMethod", "openGooglePlay", false, "faile"}, call("openGooglePlay"));
        assertEquals("Googleストアを先にダウンロードしてください！", ShadowToast.getTextOfLatestToast());

        // the mail failure is swallowed: success all the same
        assertArrayEquals(new Object[]{"afterCallExtMethod", "sendEmail", true, "success"},
                call("sendEmail", "help@game.example", "subject", "body"));
    }

    @Test
    public void isSupportMethodAnswersItsEightNames() {
        for (String name : new String[]{"openForum", "deleteAccont", "openCustomerserivce", "cleanGuestAccont",
                "sendEmail", "openGooglePlay", "bindGoogleAccount", "shareToLine"}) {
            assertTrue(name, adapter.isSupportMethod(name));
        }
        // Names must match as spelled: "deleteAccont" is supported but "deleteAccount" is not, and
        // "sharetoline" differs from "shareToLine" only in case.
        assertFalse(adapter.isSupportMethod("deleteAccount"));
        assertFalse(adapter.isSupportMethod("sharetoline"));
    }
}
