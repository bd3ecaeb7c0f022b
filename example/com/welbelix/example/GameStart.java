/*
 * Drives the Japan channel adapter the way a game would, inside one Robolectric JUnit run, and
 * prints every listener result and every logged Firebase event. run() loads the SDK params, starts
 * the local SDK server and puts its URL in the sdk.api.url property, starts Adjust offline, then
 * calls the adapter in a fixed order: init, role events, pay, ext methods, dialogs, logins, Google
 * binding, guest registration, logout, then the MK float view and account store. Each call goes
 * through step(), which clears the shared results list, runs the action and lets waitFor() idle
 * the main looper until an awaited listener method name appears. Order matters: the run stops
 * unless init reports afterInitSDK, and the second login expects the guest stored by the first.
 */
package com.welbelix.example;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.mk.sdk.MkSDK;
import com.mk.sdk.db.MkSdkDBHelper;
import com.mk.sdk.entity.MkSdkLocalAccountInfo;
import com.mk.sdk.entity.MkUser;
import com.mk.sdk.ui.views.MKFloatView;
import com.peldevia.windstart.resources.R;
import com.welbelix.fusionsdk.adapter.SDKjapanAdapter;
import com.welbelix.fusionsdk.adapter.ui.SdkGuestLoginActivity;
import com.welbelix.fusionsdk.adapter.ui.SdkLoginSelectActivity;
import com.welbelix.fusionsdk.adapter.utils.SdkGuestLoginTipDialog;
import com.welbelix.fusionsdk.adapter.utils.SdkPerActionDialog;
import com.welbelix.fusionsdk.entity.FsOrderInfo;
import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.helper.FusionConfigParamsHelper;
import com.welbelix.fusionsdk.resource.utils.ResourceString;
import com.welbelix.stubs.GoogleSignInStandIn;
import com.welbelix.stubs.SdkServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: a game's part, run on Robolectric (the Android host here). It loads the SDK params,
 * creates the adapter, sets the listener and calls the adapter as a game does, printing every
 * result the SDK hands back (and the Firebase events it sends). -Dpackage_type=... overrides that
 * SDK param.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

    /**
     * Listener method names seen since the last step: the listener appends, step() clears and
     * waitFor() polls. Only names are kept; the args are just printed.
     */
    private final List<String> results = new ArrayList<>();
    /**
     * Host activity for every adapter call, dialog and started screen.
     */
    private Activity activity;

    @Test
    public void run() throws Exception {
        // setup() takes the activity through create, start and resume, so it can show dialogs and
        // start other screens.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        FusionConfigParamsHelper params = FusionConfigParamsHelper.getInstance();
        // Must come first: the server key, the Adjust token and package_type below are all read
        // from the loaded params.
        params.loadSDKParams(activity);
        // The SDK's server is not here: its stand-in runs on 127.0.0.1.
        SdkServerStandIn server = SdkServerStandIn.start(0, params.getSDKParam("fusion_api_key"));
        // The URL is in place before the adapter is created and before any request goes out.
        System.setProperty("sdk.api.url", server.getUrl());
        // The loaded package_type is replaced only when -Dpackage_type is given; otherwise it
        // stays as loaded.
        if (System.getProperty("package_type") != null) {
            params.setSDKParam("package_type", System.getProperty("package_type"));
        }
        // Adjust is started by the game; offline from the start here, so it keeps its packages.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        Adjust.setOfflineMode(true);
        Adjust.onCreate(new AdjustConfig(activity, params.getSDKParam("adjust_app_token"), AdjustConfig.ENVIRONMENT_SANDBOX));

        SDKjapanAdapter adapter = new SDKjapanAdapter();
        // Prints each result with its args and records only the method name, which is what
        // waitFor() matches against.
        adapter.setAdapterListener((method, args) -> {
            System.out.println("[game] " + method + " " + Arrays.toString(args));
            results.add(method);
        });

        // Either name ends the wait, but only afterInitSDK lets the run go on.
        step("initSDK", () -> adapter.initSDK(activity), "afterInitSDK", "afterLoginSDKFailed");
        // Without afterInitSDK the server is stopped and run returns, so no later step runs
        // against an adapter that did not init.
        if (!results.contains("afterInitSDK")) {
            server.stop();
            return;
        }

        // Role events: each event that reached the Firebase manager is shown.
        String[] roleTypes = {"2:", "3:", "4:levelUp", "0:vipChange", "0:payment", "0:getCard", "0:getGift",
                "0:bindIngots", "0:clickBindIngots", "0:connectCDN", "0:loadingComplete", "0:openCreateRolePage",
                "0:clickCharge", "0:clickFirstCharge", "0:clickGift", "0:connectCDN"};
        // Each entry is "dataType:dataTypeStr". For "4:levelUp", split(":")[0] gives 4 and the
        // text after the first colon gives "levelUp"; for "2:" the split gives "2" and the
        // substring gives "".
        for (String roleType : roleTypes) {
            GameRoleInfo role = new GameRoleInfo();
            role.setDataType(Integer.parseInt(roleType.split(":")[0]));
            role.setDataTypeStr(roleType.substring(roleType.indexOf(':') + 1));
            role.setRoleID("10001");
            role.setRoleLevel(30);
            role.setVipLevel(3);
            role.setPayMoney(6.99);
            role.setCardType("cardMonth");
            role.setGiftType("runeGift");
            // No result is awaited; step() still prints the firebase event lines each submit
            // logged.
            step("submitGameRoleInfo " + roleType, () -> adapter.submitGameRoleInfo(activity, role));
        }

        // Pay: no Play Store here, so the dialog, then 34002; no appleProductid gives 1001.
        step("pay gem60", () -> adapter.pay(activity, order("{\"appleProductid\":\"com.peldevia.windstart.gem60\"}"), null, null));
        // The latest AlertDialog is the one pay just showed, so its message and button belong to
        // that pay.
        AlertDialog payDialog = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("[game] dialog: " + shadowOf(payDialog).getMessage());
        step("tap 確定", () -> payDialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick(), "afterPaySDKFailed");
        Thread.sleep(600);
        step("pay without appleProductid", () -> adapter.pay(activity, order("{}"), null, null), "afterPaySDKFailed");

        // Ext methods, the consent and guest tip dialogs, strings.
        System.out.println("[game] isSupportMethod shareToLine " + adapter.isSupportMethod("shareToLine") + ", pay " + adapter.isSupportMethod("pay"));
        // Each ext call waits for afterCallExtMethod before the next one starts.
        step("shareToLine", () -> adapter.callExtMethod(activity, "shareToLine", "hello"), "afterCallExtMethod");
        step("openGooglePlay", () -> adapter.callExtMethod(activity, "openGooglePlay"), "afterCallExtMethod");
        step("sendEmail", () -> adapter.callExtMethod(activity, "sendEmail", "help@game.example", "subject", "body"), "afterCallExtMethod");
        new SdkPerActionDialog(activity, map -> System.out.println("[game] consent onAgree " + map)).show();
        // getLatestDialog() is the dialog just shown, so both clicks land on it; the box is ticked
        // before agree is pressed.
        click(ShadowDialog.getLatestDialog(), R.id.permission_dialog_content_ck4);
        click(ShadowDialog.getLatestDialog(), R.id.permission_dialog_agree_btn);
        new SdkGuestLoginTipDialog(activity, () -> System.out.println("[game] guest tip onAgree")).show();
        click(ShadowDialog.getLatestDialog(), R.id.questlogin_tip_dialog_agree);
        System.out.println("[game] string fs_msg_check_net: " + ResourceString.getString("fs_msg_check_net"));

        // Login with no last type: the select screen, where the player taps Guest (a new guest).
        step("login", () -> adapter.login(activity, ""));
        // Robolectric only records a started activity and does not run it, so the select screen is
        // built here from the recorded intent so its buttons can be clicked.
        Activity select = Robolectric.buildActivity(SdkLoginSelectActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        step("tap Guest", () -> click(select, R.id.login_act_guest_btn), "afterLoginSDK", "afterLoginSDKFailed");
        // This time a result is awaited directly and no select screen is built.
        step("login (stored guest)", () -> adapter.login(activity, ""), "afterLoginSDK", "afterLoginSDKFailed");

        // The guest binds a Google account; the sign-in stand-in answers for Google.
        step("callExtMethod bindGoogleAccount", () -> adapter.callExtMethod(activity, "bindGoogleAccount"));
        // The bind starts an activity for result. Its intent and request code are read from the
        // shadow, and the signed-in answer goes back through adapter.onActivityResult with
        // RESULT_OK, as the platform would deliver it.
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        Intent boundAccount = GoogleSignInStandIn.signIn(signIn.intent, "108801", "Taro Yamada", "taro@example.com");
        // Binding is expected to end with afterLogoutSDK, not with a login result.
        step("sign-in result " + signIn.requestCode, () -> adapter.onActivityResult(activity, signIn.requestCode, Activity.RESULT_OK, boundAccount), "afterLogoutSDK");

        // Login again: the select screen, Google this time, with the bound account.
        step("login", () -> adapter.login(activity, ""));
        Activity select2 = Robolectric.buildActivity(SdkLoginSelectActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        click(select2, R.id.login_act_google_btn);
        // This sign-in is started by the select screen, so the request is read from that screen's
        // shadow and select2 is passed as the result's activity.
        ShadowActivity.IntentForResult signIn2 = shadowOf(select2).getNextStartedActivityForResult();
        Intent account = GoogleSignInStandIn.signIn(signIn2.intent, "108801", "Taro Yamada", "taro@example.com");
        step("sign-in result " + signIn2.requestCode, () -> adapter.onActivityResult(select2, signIn2.requestCode, Activity.RESULT_OK, account), "afterLoginSDK");
        step("callExtMethod deleteAccont", () -> adapter.callExtMethod(activity, "deleteAccont"), "afterCallExtMethod");

        // The guest account screen, opened by intent: register, with the account snapshot saved.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.startActivity(new Intent(activity, SdkGuestLoginActivity.class));
        Activity guest = Robolectric.buildActivity(SdkGuestLoginActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // Takes the low five digits of the clock: a millisecond value ending in 12345 gives
        // player12345, so repeated runs seldom reuse a name.
        String guestName = "player" + System.currentTimeMillis() % 100000;
        // The first click switches the screen to its register form; each attempt below uses the
        // register action button.
        click(guest, R.id.guest_act_register_btn);
        // Four attempts: an empty account, a three-letter password, an account starting with a
        // digit, then the plain name with secret1. Each attempt prints the toast it produced.
        for (String[] input : new String[][]{{"", "secret1"}, {guestName, "abc"}, {"1" + guestName, "secret1"}, {guestName, "secret1"}}) {
            ((TextView) guest.findViewById(R.id.guest_act_account_et)).setText(input[0]);
            ((TextView) guest.findViewById(R.id.guest_act_password_et)).setText(input[1]);
            // Reset so that getTextOfLatestToast reports only this attempt's tip, or null when no
            // toast was shown.
            ShadowToast.reset();
            step("register " + Arrays.toString(input), () -> click(guest, R.id.guest_act_register_act_btn));
            System.out.println("[game] tip: " + ShadowToast.getTextOfLatestToast());
        }
        // The register login result is awaited once, after all four attempts.
        waitFor("afterLoginSDK", "afterLoginSDKFailed");
        // The snapshot is expected at japanGameSdk/img/<name>_register.jpg under external storage;
        // length() prints 0 when the file does not exist.
        File snapshot = new File(Environment.getExternalStorageDirectory(), "japanGameSdk/img/" + guestName + "_register.jpg");
        System.out.println("[game] snapshot " + snapshot + ": " + snapshot.length() + " bytes");
        step("callExtMethod cleanGuestAccont", () -> adapter.callExtMethod(activity, "cleanGuestAccont"), "afterLogoutSDK");
        step("logout", () -> adapter.logout(activity), "afterLogoutSDK");

        // MK SDK parts: the floating ball for a signed-in MK user, and the local account store.
        MkSDK.getInstance().setCurrentUser(activity, new MkUser("mk-token", "mk-player"));
        MKFloatView.getInstance(activity).showFloatView();
        System.out.println("[game] MKFloatView shown " + MKFloatView.getInstance(activity).isShown());
        MKFloatView.getInstance(activity).removeFloatView();
        // initDB runs before the insert and the read-back; the loop prints every account the store
        // returns.
        MkSdkDBHelper.getInstance().initDB(activity);
        MkSdkDBHelper.getInstance().insertOrUpdate(activity, "mk-player", "mk-password", 1);
        for (MkSdkLocalAccountInfo info : MkSdkDBHelper.getInstance().getAllDBAccountInfos(activity)) {
            System.out.println("[game] stored account " + info.getAccount() + " " + info.getPassword());
        }

        // A full run stops the server here, as a failed init does above.
        server.stop();
    }

    /**
     * Each order gets a fresh id from the current millis. cpExt is the JSON that the pay step
     * reads appleProductid from.
     */
    private static FsOrderInfo order(String cpExt) {
        return new FsOrderInfo(120, "gem60", "60 gems", "gem60", 1, "order" + System.currentTimeMillis(), "", cpExt, 0, 10, "", 0);
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    /** Prints the step, runs it, then waits for one of the results (if any) and shows the events sent. */
    private void step(String label, Runnable action, String... waitFor) throws InterruptedException {
        System.out.println("[game] " + label);
        // Cleared before the action, so waitFor sees only the results this step produced.
        results.clear();
        action.run();
        waitFor(waitFor);
        // Only lines under the tag mike.fusionsdk that start with "firebase event" are printed;
        // other log lines are skipped.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("mike.fusionsdk")) {
            if (String.valueOf(item.msg).startsWith("firebase event")) {
                System.out.println("[game]   " + item.msg);
            }
        }
        // Clearing the log keeps this step's events from being printed again by the next step.
        ShadowLog.clear();
    }

    /** Runs the main looper until one of the results arrives, 15 s at most. */
    private void waitFor(String... methods) throws InterruptedException {
        // Returns as soon as any of the names is in results. With no names the loop is skipped and
        // the looper is idled once.
        long end = System.currentTimeMillis() + 15000;
        while (methods.length > 0 && System.currentTimeMillis() < end) {
            for (String method : methods) {
                if (results.contains(method)) {
                    return;
                }
            }
            // Sleeping gives background work time to run; idling then runs whatever it posted to
            // the main thread, which is where results may arrive.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Reached only on timeout or when no names were given, because a result that is found
        // returns earlier.
        shadowOf(Looper.getMainLooper()).idle();
        if (methods.length > 0) {
            System.out.println("[game] no answer: " + Arrays.toString(methods));
        }
    }
}
