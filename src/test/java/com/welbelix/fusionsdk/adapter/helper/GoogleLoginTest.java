/*
 * Drives Google sign-in two ways: through the login select screen, and directly when the stored
 * last login type is "2". Each test starts login through adapter and checks that a sign-in
 * activity was started for result with request code 9001. It then feeds back a GoogleSignInStandIn
 * result, either to the select screen's shadow or to adapter.onActivityResult. Success must
 * deliver an afterLoginSDK account of type "2". A failure must only show a toast naming the status
 * code and start nothing more.
 */
package com.welbelix.fusionsdk.adapter.helper;

import android.app.Activity;
import android.content.Intent;

import com.welbelix.fusionsdk.SdkTestSupport;
import com.welbelix.fusionsdk.adapter.ui.SdkLoginSelectActivity;
import com.welbelix.fusionsdk.adapter.utils.SdkUtils;
import com.welbelix.fusionsdk.entity.ApiLoginAccount;
import com.welbelix.stubs.GoogleSignInStandIn;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Google login result, from the login select screen and from login by last type "2". */
public class GoogleLoginTest extends SdkTestSupport {

    /** The select screen the game activity started, with its Google button tapped. */
    private SdkLoginSelectActivity tapGoogleOnSelectScreen() {
        // This assumes the game activity's next started activity is the select screen; reusing its
        // intent builds the screen with the same extras.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SdkLoginSelectActivity.class.getName(), started.getComponent().getClassName());
        SdkLoginSelectActivity select = Robolectric.buildActivity(SdkLoginSelectActivity.class, started).setup().get();
        // The button id is looked up by resource name at runtime rather than through an R
        // constant.
        select.findViewById(select.getResources().getIdentifier("login_act_google_btn", "id", select.getPackageName())).performClick();
        return select;
    }

    /**
     * Drains the same start from both queues, for-result and plain, so later
     * getNextStartedActivity checks do not see it again.
     */
    private static IntentForResult signInStarted(Activity by, int requestCode) {
        IntentForResult signIn = shadowOf(by).getNextStartedActivityForResult();
        assertEquals(requestCode, signIn.requestCode);
        assertEquals(signIn.intent, shadowOf(by).getNextStartedActivity());
        return signIn;
    }

    @Test
    public void googleButtonReportsTheAccountAndClosesTheSelectScreen() throws Exception {
        initSdk();
        // With last type "0", login opens the select screen instead of signing in directly.
        SdkUtils.setLastLoginType(activity, "0");
        adapter.login(activity, "");
        SdkLoginSelectActivity select = tapGoogleOnSelectScreen();
        IntentForResult signIn = signInStarted(select, 9001);

        shadowOf(select).receiveResult(signIn.intent, Activity.RESULT_OK,
                GoogleSignInStandIn.signIn(signIn.intent, "108765", "Hanako Sato", "hanako@example.com"));

        // Index 1 of the result holds the account handed to the callback.
        ApiLoginAccount account = (ApiLoginAccount) waitForResult("afterLoginSDK")[1];
        assertEquals("2", account.getLoginType());
        assertEquals("108765", account.getLoginInfo().get("accountID"));
        assertEquals("Hanako Sato", account.getLoginInfo().get("accountName"));
        assertTrue(account.getLoginInfo().get("token").length() > 0);
        // The select screen closes itself, and "2" is stored, so the next login takes the quick
        // path tested below.
        assertTrue(select.isFinishing());
        assertEquals("2", SdkUtils.getLastLoginType(activity));
    }

    @Test
    public void quickLoginByLastTypeGoogleLeavesTheGameOpen() throws Exception {
        initSdk();
        // With last type "2", sign-in starts from the game activity itself, so its result goes
        // through adapter.onActivityResult.
        SdkUtils.setLastLoginType(activity, "2");
        adapter.login(activity, "");
        IntentForResult signIn = signInStarted(activity, 9001);

        adapter.onActivityResult(activity, 9001, Activity.RESULT_OK,
                GoogleSignInStandIn.signIn(signIn.intent, "108766", "Ken Ito", "ken@example.com"));

        assertEquals("108766", ((ApiLoginAccount) waitForResult("afterLoginSDK")[1]).getLoginInfo().get("accountID"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void failedQuickLoginShowsTheTipAndTheSelectScreenWhereAFailureOnlyShowsTheTip() {
        initSdk();
        SdkUtils.setLastLoginType(activity, "2");
        adapter.login(activity, "");
        IntentForResult signIn = signInStarted(activity, 9001);

        // 12501 is the failed status code, and the toast text must include it.
        adapter.onActivityResult(activity, 9001, Activity.RESULT_CANCELED, GoogleSignInStandIn.fail(signIn.intent, 12501));
        // The toast is not necessarily shown at once, so the test waits for it.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("12501"));

        // A failed quick login also opens the select screen, which this helper checks and taps.
        SdkLoginSelectActivity select = tapGoogleOnSelectScreen();
        signIn = signInStarted(select, 9001);
        shadowOf(select).receiveResult(signIn.intent, Activity.RESULT_CANCELED, GoogleSignInStandIn.fail(signIn.intent, 7));
        // The spaces around 7 keep a code such as 70 or 17 from matching.
        waitUntil(() -> ShadowToast.getTextOfLatestToast().contains("code= 7 "));

        // No further activity was started from either screen, the select screen stays open, and no
        // callback reached results.
        assertNull(shadowOf(select).getNextStartedActivity());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(select.isFinishing());
        assertTrue(results.isEmpty());
    }
}
