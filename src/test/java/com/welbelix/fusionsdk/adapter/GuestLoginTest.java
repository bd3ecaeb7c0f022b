/*
 * Tests guest login through SDKjapanAdapter and the stored guest account. Before each test the SDK
 * is initialised, any stored guest is deleted and the last login type is set to "0", so login
 * opens the select screen. guestLoginInfo takes the next afterLoginSDK result and checks that the
 * account and the stored last login type are both "3". The tests cover registering and then
 * reusing a guest, direct guest login, a wrong stored password, how the password is stored,
 * logout, deleteAccont against the server, and cleanGuestAccont with and without a guest.
 */
package com.welbelix.fusionsdk.adapter;

import android.content.Intent;
import android.view.KeyEvent;

import com.welbelix.fusionsdk.SdkTestSupport;
import com.welbelix.fusionsdk.adapter.ui.SdkLoginSelectActivity;
import com.welbelix.fusionsdk.adapter.utils.SDKLocalSaveInfo;
import com.welbelix.fusionsdk.adapter.utils.SdkManager;
import com.welbelix.fusionsdk.adapter.utils.SdkUtils;
import com.welbelix.fusionsdk.entity.ApiLoginAccount;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login by last type, the login select screen's Guest, logout, deleteAccont, cleanGuestAccont. */
public class GuestLoginTest extends SdkTestSupport {

    @Before
    public void startWithNoStoredGuest() {
        initSdk();
        SdkUtils.deleteGuestLoginAccount(activity);
        SdkUtils.setLastLoginType(activity, "0");
    }

    private HashMap<String, String> guestLoginInfo() {
        // Index 0 of a recorded result is the method name, so index 1 is the first argument.
        ApiLoginAccount account = (ApiLoginAccount) waitForResult("afterLoginSDK")[1];
        assertEquals("3", account.getLoginType());
        assertEquals("3", SdkUtils.getLastLoginType(activity));
        return account.getLoginInfo();
    }

    /** adapter.login with no last type opens the select screen, where back is swallowed and Guest is pressed. */
    private HashMap<String, String> loginWithGuestButton() {
        adapter.login(activity, "");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SdkLoginSelectActivity.class.getName(), intent.getComponent().getClassName());
        SdkLoginSelectActivity select = Robolectric.buildActivity(SdkLoginSelectActivity.class, intent).setup().get();
        // The select screen consumes no back key and stays open, so the user has to pick a login.
        assertFalse(select.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(select.isFinishing());
        // The button is looked up by resource name in the select activity's package.
        select.findViewById(select.getResources().getIdentifier("login_act_guest_btn", "id", select.getPackageName())).performClick();
        HashMap<String, String> info = guestLoginInfo();
        // The screen finishes only after the login result arrives.
        assertTrue(select.isFinishing());
        return info;
    }

    @Test
    public void selectScreenGuestRegistersANewGuestThenLogsTheStoredOneIn() {
        HashMap<String, String> registered = loginWithGuestButton();
        // The registered name and password are the ones now kept as the stored guest.
        assertArrayEquals(new String[]{registered.get("userName"), registered.get("passWord")}, SdkUtils.getGuestLoginAccount(activity));

        SdkUtils.setLastLoginType(activity, "0");
        // Resetting the type to "0" reopens the screen; this time Guest logs the stored account
        // in, with the same userId instead of a new registration.
        assertEquals(registered.get("userId"), loginWithGuestButton().get("userId"));
    }

    @Test
    public void loginAsGuestLogsTheStoredGuestInAtTheServer() {
        SdkManager.openGuestPage(activity);
        String userId = guestLoginInfo().get("userId");

        adapter.login(activity, "");
        assertEquals(userId, guestLoginInfo().get("userId"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Keeps the stored name but changes the password, so the server refuses the login with
        // code 2003.
        SdkUtils.setGuestLoginAccount(activity, SdkUtils.getGuestLoginAccount(activity)[0], "not-the-password");
        adapter.login(activity, "");
        assertEquals(2003, waitForResult("afterLoginSDKFailed")[1]);
    }

    @Test
    public void storedGuestPasswordIsKeptEncryptedAndComesBackTheSame() {
        SdkUtils.setGuestLoginAccount(activity, "guest123456", "pw 8chars");
        String kept = activity.getSharedPreferences("japan_sdk_accoount", 0).getString("guest_login_password", "");
        // The stored value is uppercase hex whose length is a multiple of 32 digits, that is,
        // whole 16-byte blocks, and never the plain password.
        assertTrue(kept, kept.matches("([0-9A-F]{32})+"));
        assertArrayEquals(new String[]{"guest123456", "pw 8chars"}, SdkUtils.getGuestLoginAccount(activity));
        // SdkUtils' byte ciphers: the key derived from the password works on this Android too
        assertEquals("pw 8chars", new String(SdkUtils.decrypt(SdkUtils.encrypt("pw 8chars", "GameSdk"), "GameSdk")));
    }

    @Test
    public void logoutSignsOutAndResetsTheLoginType() {
        SdkUtils.setLastLoginType(activity, "3");
        adapter.logout(activity);
        waitForResult("afterLogoutSDK");
        // Logout sets the last login type back to "0".
        assertEquals("0", SdkUtils.getLastLoginType(activity));
    }

    @Test
    public void deleteAccontDeletesAtTheServerThenReportsTheServersError() {
        SdkManager.openGuestPage(activity);
        guestLoginInfo();
        // As a login through the fusion side does, the SDK holds the token the server gave.
        UsLocalSaveHelper.getInstance().setFusionToken(SDKLocalSaveInfo.getToken());

        adapter.callExtMethod(activity, "deleteAccont");
        // On success the last login type returns to "0" and the stored guest is cleared to two
        // empty strings.
        assertArrayEquals(new Object[]{"afterCallExtMethod", "deleteAccont", true, "success"}, waitForResult("afterCallExtMethod"));
        assertEquals("0", SdkUtils.getLastLoginType(activity));
        assertArrayEquals(new String[]{"", ""}, SdkUtils.getGuestLoginAccount(activity));

        adapter.callExtMethod(activity, "deleteAccont");
        // The same token is used again; the server's error message comes back with a false flag.
        assertArrayEquals(new Object[]{"afterCallExtMethod", "deleteAccont", false, "token invalid"}, waitForResult("afterCallExtMethod"));
    }

    @Test
    public void cleanGuestAccontClearsAGuestAndLogsOutElseOnlyToasts() {
        adapter.callExtMethod(activity, "cleanGuestAccont");
        assertEquals("キャッシュ削除成功", ShadowToast.getTextOfLatestToast());
        // With no stored guest there is only a toast, and nothing is recorded: no
        // afterCallExtMethod and no logout.
        assertTrue(results.isEmpty());

        SdkUtils.setGuestLoginAccount(activity, "guest123456", "pw123456");
        SdkUtils.setLastLoginType(activity, "3");
        adapter.callExtMethod(activity, "cleanGuestAccont");
        // With a guest stored, the call reports success and then logs out, clearing the stored
        // guest and setting the type to "0".
        assertArrayEquals(new Object[]{"afterCallExtMethod", "cleanGuestAccont", true, "success"}, waitForResult("afterCallExtMethod"));
        waitForResult("afterLogoutSDK");
        assertArrayEquals(new String[]{"", ""}, SdkUtils.getGuestLoginAccount(activity));
        assertEquals("0", SdkUtils.getLastLoginType(activity));
    }
}
