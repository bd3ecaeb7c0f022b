/*
 * Drives SdkGuestLoginActivity, opened through the manifest, for guest register and login. A
 * register fills in the account and password, taps the register button, and waits until the screen
 * either finishes or asks for storage permission. With storage granted, a snapshot image of the
 * account is saved under japanGameSdk/img on external storage. The login fields are prefilled from
 * the stored guest account, and a refused input shows a toast and sends nothing. The back key
 * first returns from the register panel before it closes the screen.
 */
package com.welbelix.fusionsdk.adapter.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.peldevia.windstart.resources.R;
import com.welbelix.fusionsdk.SdkTestSupport;
import com.welbelix.fusionsdk.adapter.utils.SdkUtils;
import com.welbelix.fusionsdk.entity.ApiLoginAccount;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The guest account screen. */
public class GuestLoginActivityTest extends SdkTestSupport {

    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    @Test
    public void registersWithSnapshotThenLogsInWithThePrefilledAccount() {
        initSdk();
        // With storage granted up front, register saves the snapshot without asking for
        // permission.
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        String name = newName();

        SdkGuestLoginActivity screen = register(name, "secret1");
        Map<String, String> registered = loginInfo(waitForResult("afterLoginSDK"));
        assertEquals(name, registered.get("userName"));
        assertTrue(snapshot(name).length() > 0);
        // The toast gives the snapshot path relative to external storage.
        assertEquals("帐户信息存储在中 japanGameSdk/img/" + name + "_register.jpg", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());

        // A reopened screen is prefilled with the account just registered, so login needs only a
        // tap.
        screen = open();
        assertEquals(name, text(screen, R.id.guest_act_account_et));
        assertEquals("secret1", text(screen, R.id.guest_act_password_et));
        screen.findViewById(R.id.guest_act_login_btn).performClick();
        Map<String, String> loggedIn = loginInfo(waitForResult("afterLoginSDK"));
        assertEquals(registered.get("userId"), loggedIn.get("userId"));
        // A guest login stores last type "3".
        assertEquals("3", SdkUtils.getLastLoginType(activity));
    }

    @Test
    public void refusedInputShowsItsTipAndSendsNothing() {
        initSdk();
        SdkGuestLoginActivity screen = open();
        // Each row holds an account, a password and the tip expected: an empty account, an empty
        // password, a 5-character account, and an account starting with a non-Latin letter.
        String[][] logins = {
                {"", "secret1", "아이디를 작성해 주세요"},
                {"player1", "", "비밀번호를 작성해 주세요"},
                {"playr", "secret1", "아이디 혹은 비밀번호를 6자 이상으로 설정해 주세요"},
                {"あplayer1", "secret1", "아이디는 영문으로 시작해야 합니다"}};
        for (String[] input : logins) {
            submit(screen, R.id.guest_act_login_btn, input);
        }
        // Switches to the register panel, whose button checks the same cases with its own tips;
        // there the short field is the password "secr1" and the bad start is the digit in
        // "1player".
        screen.findViewById(R.id.guest_act_register_btn).performClick();
        String[][] registers = {
                {"", "secret1", "请填写您的账号"},
                {"player1", "", "请填写密码"},
                {"player1", "secr1", "请将用户名或密码设置为6个字符以上"},
                {"1player", "secret1", "ID必须以英文开头"}};
        for (String[] input : registers) {
            submit(screen, R.id.guest_act_register_act_btn, input);
        }

        // Requests run in order: an answer to any refused input would come before this one.
        screen.findViewById(R.id.guest_act_back_im).performClick();
        // A well-formed but unknown account reaches the server, whose refusal must be the only
        // result.
        enter(screen, "nobody1", "secret1");
        screen.findViewById(R.id.guest_act_login_btn).performClick();
        assertEquals("wrong user name or password", waitForResult("afterLoginSDKFailed")[2]);
        assertTrue(results.isEmpty());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void withoutStorageRegisterAsksOnceAndARefusalStillLogsIn() {
        initSdk();
        String name = newName();
        SdkGuestLoginActivity screen = register(name, "secret1");
        // Without storage granted, register asks for it and holds the login until the answer.
        PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(STORAGE, request.requestedPermissions[0]);

        // A denial still completes the register and login, shows a permission tip, and saves no
        // snapshot.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(name, loginInfo(waitForResult("afterLoginSDK")).get("userName"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("必须可以使用APP权限"));
        assertFalse(snapshot(name).exists());

        String other = newName();
        // A second register on a new screen asks for nothing, so the request is made only once.
        screen = register(other, "secret2");
        assertEquals(other, loginInfo(waitForResult("afterLoginSDK")).get("userName"));
        assertNull(shadowOf(screen).getLastRequestedPermission());
    }

    @Test
    public void storageGrantedWhenAskedSavesTheSnapshot() {
        initSdk();
        String name = newName();
        SdkGuestLoginActivity screen = register(name, "secret1");
        PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();

        // The permission is granted in the app before the result is delivered, so the screen can
        // write the file.
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(name, loginInfo(waitForResult("afterLoginSDK")).get("userName"));
        assertTrue(snapshot(name).length() > 0);
    }

    @Test
    public void registerButtonClearsAndSwapsAndBackLeavesThePanelFirst() {
        // A stored guest account prefills the login fields.
        SdkUtils.setGuestLoginAccount(activity, "player1", "secret1");
        SdkGuestLoginActivity screen = open();

        // The register button clears both fields and shows the register panel in place of the
        // login panel.
        screen.findViewById(R.id.guest_act_register_btn).performClick();
        assertEquals("", text(screen, R.id.guest_act_account_et));
        assertEquals("", text(screen, R.id.guest_act_password_et));
        assertEquals(View.GONE, screen.findViewById(R.id.guest_act_login_ly).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.guest_act_register_act_ly).getVisibility());

        // The first back only returns to the login panel, refilled with the stored account.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(screen.isFinishing());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.guest_act_login_ly).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.guest_act_register_act_ly).getVisibility());
        assertEquals("player1", text(screen, R.id.guest_act_account_et));

        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.isFinishing());
    }

    /** Opens the screen as a game does, by an intent the manifest must resolve. */
    private SdkGuestLoginActivity open() {
        // checkActivities(true) makes startActivity fail when the manifest declares no matching
        // activity.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.startActivity(new Intent(activity, SdkGuestLoginActivity.class));
        Intent started = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(SdkGuestLoginActivity.class, started).setup().get();
    }

    private SdkGuestLoginActivity register(String name, String password) {
        SdkGuestLoginActivity screen = open();
        screen.findViewById(R.id.guest_act_register_btn).performClick();
        enter(screen, name, password);
        screen.findViewById(R.id.guest_act_register_act_btn).performClick();
        // A register ends in one of two ways: the screen finishes after login, or a permission
        // request waits for an answer.
        waitUntil(() -> screen.isFinishing() || shadowOf(screen).getLastRequestedPermission() != null);
        return screen;
    }

    /** Enters account and password, taps the button and checks the tip shown. */
    private static void submit(Activity screen, int button, String[] input) {
        enter(screen, input[0], input[1]);
        screen.findViewById(button).performClick();
        // The tip must be the latest toast, which shows the check fired before any request.
        assertEquals(input[2], ShadowToast.getTextOfLatestToast());
    }

    private static void enter(Activity screen, String account, String password) {
        ((TextView) screen.findViewById(R.id.guest_act_account_et)).setText(account);
        ((TextView) screen.findViewById(R.id.guest_act_password_et)).setText(password);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static Map<String, String> loginInfo(Object[] result) {
        return ((ApiLoginAccount) result[1]).getLoginInfo();
    }

    /** A user name the server stand-in has not seen. */
    private static String newName() {
        return "guest" + System.nanoTime();
    }

    private static File snapshot(String name) {
        return new File(Environment.getExternalStorageDirectory(), "japanGameSdk/img/" + name + "_register.jpg");
    }
}
