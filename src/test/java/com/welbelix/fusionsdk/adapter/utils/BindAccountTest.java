/*
 * Tests binding a logged-in guest to a Google account through
 * adapter.callExtMethod("bindGoogleAccount"). A bind starts Google sign-in for result 9002 and
 * feeds a GoogleSignInStandIn result to adapter.onActivityResult. Success reports bindAccount
 * true, logs the user out, clears the stored guest account and sets last login type "4". When the
 * Google id is already bound to another guest, a dialog with click and cancel views asks first. A
 * non-guest gets a toast and no sign-in.
 */
package com.welbelix.fusionsdk.adapter.utils;

import android.app.Activity;
import android.app.Dialog;

import com.welbelix.fusionsdk.SdkTestSupport;
import com.welbelix.stubs.GoogleSignInStandIn;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** bindGoogleAccount binds the guest to the Google account signed in with request 9002. */
public class BindAccountTest extends SdkTestSupport {

    /** A new guest registered at the server and logged in, by login with last type "3". */
    private void loginNewGuest() {
        // With no stored guest account, login with type "3" registers a new guest.
        SdkUtils.deleteGuestLoginAccount(activity);
        SdkUtils.setLastLoginType(activity, "3");
        adapter.login(activity, "");
        waitForResult("afterLoginSDK");
    }

    /** bindGoogleAccount, then the sign-in result for that Google account. */
    private void bind(String googleId) throws Exception {
        adapter.callExtMethod(activity, "bindGoogleAccount");
        IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(9002, signIn.requestCode);
        adapter.onActivityResult(activity, 9002, Activity.RESULT_OK,
                GoogleSignInStandIn.signIn(signIn.intent, googleId, "Taro Yamada", "taro@example.com"));
    }

    private void assertBound() {
        assertArrayEquals(new Object[]{"afterCallExtMethod", "bindAccount", true, "success"}, waitForResult("afterCallExtMethod"));
        waitForResult("afterLogoutSDK");
        // Index 0 of the stored guest account is the account name, which is cleared once the guest
        // is bound.
        assertEquals("", SdkUtils.getGuestLoginAccount(activity)[0]);
        assertEquals("4", SdkUtils.getLastLoginType(activity));
    }

    private Dialog replaceDialog() {
        // The replace dialog is recognized by its view named click.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id("click")) != null);
        return ShadowDialog.getLatestDialog();
    }

    private int id(String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    @Test
    public void guestBindsAGoogleAccountAndIsLoggedOut() throws Exception {
        initSdk();
        loginNewGuest();

        bind("g-" + System.nanoTime());

        assertBound();
    }

    @Test
    public void googleAccountBoundToAnotherGuestAsksToReplace() throws Exception {
        initSdk();
        // The same Google id is used for both guests, so the second bind finds the first guest's
        // binding.
        String googleId = "g-" + System.nanoTime();
        loginNewGuest();
        bind(googleId);
        assertBound();
        loginNewGuest();

        bind(googleId);
        Dialog dialog = replaceDialog();
        // Cancel reports bindAccount false and closes the dialog; the fourth element of the result
        // is not checked.
        dialog.findViewById(id("cancel")).performClick();
        assertEquals(Arrays.asList("afterCallExtMethod", "bindAccount", false),
                Arrays.asList(waitForResult("afterCallExtMethod")).subList(0, 3));
        assertFalse(dialog.isShowing());

        // Binding again shows the dialog again, and click replaces the binding and ends like a
        // normal bind.
        bind(googleId);
        replaceDialog().findViewById(id("click")).performClick();
        assertBound();
    }

    @Test
    public void login4GoogleBindAfterInitStartsTheBindSignIn() {
        initSdk();

        // Called straight after init, it still starts the 9002 sign-in.
        SdkBindAccount.login4GoogleBind(activity);

        assertEquals(9002, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void nonGuestGetsTheTipAndNoSignIn() {
        initSdk();
        // Last type "2" is a Google login, so bindGoogleAccount refuses with a toast and starts
        // nothing.
        SdkUtils.setLastLoginType(activity, "2");

        adapter.callExtMethod(activity, "bindGoogleAccount");

        assertEquals("ゲストアカウントではありません。", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
