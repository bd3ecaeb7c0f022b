/*
 * Drives Google sign-in for the SDK. init builds a shared GoogleSignInClient from the adapter's
 * "gp_client_id" param and marks the helper ready. The login4Google methods then launch the
 * sign-in intent from an activity they remember as the login page. The host must pass the returned
 * intent to onActivityResult, which turns the finished task into onLoginSuccess or onLoginFail;
 * success hands an ApiLoginAccount to the adapter. All state is static and shared, so init must
 * run before any login, and a quick-login flag set at launch decides whether the login page is
 * closed on success or the selection page is reopened on failure.
 */
package com.welbelix.fusionsdk.adapter.helper;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.welbelix.fusionsdk.adapter.constant.SdkConstant;
import com.welbelix.fusionsdk.adapter.utils.SDKLocalSaveInfo;
import com.welbelix.fusionsdk.adapter.utils.SdkManager;
import com.welbelix.fusionsdk.adapter.utils.SdkUtils;
import com.welbelix.fusionsdk.baseadapter.IAdapter;
import com.welbelix.fusionsdk.entity.ApiLoginAccount;
import com.welbelix.fusionsdk.util.LoadingProgressDialog;
import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdk.util.MkUtil;

import java.util.HashMap;

/**
 * 谷歌登陆
 *
 */
public class SdkGoogleLoginHelper {

    /**
     * Request codes for startActivityForResult; onActivityResult never looks at the request code,
     * so either code ends in the same success or failure path.
     */
    public static final int RC_SIGN_IN = 9001;
    public static final int RC_BIND_SIGN_IN = 9002;
    private static IAdapter sdkAdapter;
    /**
     * Set only by init; the login methods and onActivityResult check it and do nothing but log or
     * show a tip while it is false.
     */
    private static boolean isInitSuccess = false;
    private static GoogleSignInClient mGoogleSignInClient;
    /**
     * Activity that last launched sign-in; onLoginSuccess may finish it, and onLoginFail shows its
     * tip and reopens the selection page from it.
     */
    private static Activity loginPageActivity;

    /**
     * True while a sign-in started through the two-argument login4Google is pending; both the
     * success path and the quick-login branch of the failure path set it back to false.
     */
    private static boolean isQuickLogin;


    /**
     * 初始化
     *
     * @param activity
     * @param adapter
     */
    public static void init(Activity activity, IAdapter adapter) {
        sdkAdapter = adapter;
        String id = sdkAdapter.getSdkParam("gp_client_id");

        // Requesting an ID token with the client id is what lets account.getIdToken() return the
        // value that onLoginSuccess sends as "token".
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(id)  //请求ID Token
                .build();
        // Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(activity, gso);

        isInitSuccess = true;
    }

    /**
     * 登陆成功后通知游戏接口
     *
     * @param account
     */
    private static void onLoginSuccess(Activity activity, GoogleSignInAccount account) {
        MkLog.i("login success ");

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("token", account.getIdToken());
        map.put("accountID", account.getId());
        map.put("accountName", account.getDisplayName());
        SDKLocalSaveInfo.setSdkUID(account.getId());
        SDKLocalSaveInfo.setSdkUName(account.getDisplayName());



        // On a quick login the current page is left open; otherwise the remembered login page is
        // closed unless it is already finishing.
        if (loginPageActivity != null && !loginPageActivity.isFinishing() && !isQuickLogin) {
            loginPageActivity.finish();
        }

        // Stores Google as the last login type used, before the adapter is told about the login.
        SdkUtils.setLastLoginType(activity, SdkConstant.login_type_gp);

        // Cleared before the adapter callback so the next login starts as a normal one unless the
        // caller sets the flag again.
        isQuickLogin = false;

        if (sdkAdapter != null)
            sdkAdapter.afterLoginSDK(new ApiLoginAccount(SdkConstant.login_type_gp, map));
    }

    /**
     * 隐藏loading
     */
    public static void dismissLoadingDialog() {
        LoadingProgressDialog.getInstance().disProgressDialog();
    }

    /**
     * 登录失败
     *
     * @param code
     * @param message
     */
    private static void onLoginFail(int code, String message) {

        // Closes any loading dialog before showing the tip; the numeric code is only written to
        // the log.
        dismissLoadingDialog();

        MkLog.e("login fail or cancel about Google Play, code: " + code + " msg: " + message);
        MkUtil.showTip(loginPageActivity, message + " ログインに失敗しました。");

        // A failed quick login falls back to the login selection page, and the flag is cleared
        // first so a later manual attempt is not treated as quick.
        if (isQuickLogin) {
            isQuickLogin = false;
            SdkManager.startLoginSelectPage(loginPageActivity);
        }
    }

    /**
     * 监听是否获得登录结果
     *
     * @param activity
     * @param data
     */
    public static void onActivityResult(Activity activity, Intent data) {

        if (!isInitSuccess)
            return;
        // The Task returned from this call is always completed, no need to attach
        // a listener.
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
        handleSignInResult(activity, task);
    }

    /**
     * 处理登录结果
     *
     * @param completedTask 登录结果
     */
    private static void handleSignInResult(Activity activity, Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult(ApiException.class) rethrows a failed sign-in as ApiException, so success
            // and failure split on this try/catch.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            // Signed in successfully, show authenticated UI.
            MkLog.i("account" + account.toString());
            onLoginSuccess(activity, account);
        } catch (ApiException e) {
            // The ApiException status code indicates the detailed failure reason.
            // Please refer to the GoogleSignInStatusCodes class reference for more information.
            MkLog.w("signInResult:failed code=" + e.getStatusCode() + e.getMessage());
            // Every ApiException reports the same code 32002; only the message carries the Google
            // status code.
            onLoginFail(32002, "signInResult:failed code= " + e.getStatusCode());
        }
    }

    /**
     * 登出成功
     */
    private static void onLogoutSuccess() {
        if (sdkAdapter != null)
            sdkAdapter.afterLogoutSDK();
    }

    /**
     * 登出操作
     */
    public static void signOut(Activity activity) {
        // The task result is not inspected, so completion of the sign-out, successful or not,
        // reports logout to the adapter.
        mGoogleSignInClient.signOut()
                .addOnCompleteListener(activity, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        onLogoutSuccess();
                    }
                });
    }

    /**
     * 绑定解除操作
     */
    public static void revokeAccess(Activity activity) {
        // As with signOut, any completion of the revoke task is reported to the adapter as a
        // logout.
        mGoogleSignInClient.revokeAccess()
                .addOnCompleteListener(activity, new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        onLogoutSuccess();
                    }
                });
    }

    /**
     * 快捷登陆
     *
     * @param activity
     * @param isQuickLogin
     */
    public static void login4Google(Activity activity, boolean isQuickLogin) {
        // The flag is stored before delegating so the result handlers, which run later, can read
        // it.
        SdkGoogleLoginHelper.isQuickLogin = isQuickLogin;
        login4Google(activity);
    }

    /**
     * 前往登陆
     */
    public static void login4Google(Activity activity) {
        MkLog.i("login4gp");
        if (isInitSuccess) {

            // Remembered here so the later result handlers can finish this page or show tips on
            // it.
            loginPageActivity = activity;

            //  前往登录
            Intent signInIntent = mGoogleSignInClient.getSignInIntent();
            activity.startActivityForResult(signInIntent, RC_SIGN_IN);
        } else {
            MkLog.e("Google Playは初期化されていません。");
            MkUtil.showTip(activity, "Google Playは初期化されていません。");
        }
    }


    /**
     * 前往登陆，请求码为RC_BIND_SIGN_IN
     *
     * @param activity
     */
    public static void login4GoogleBind(Activity activity) {
        MkLog.i("login5gp");
        if (isInitSuccess) {
            loginPageActivity = activity;

            //  前往登录
            Intent signInIntent = mGoogleSignInClient.getSignInIntent();

            // Uses RC_BIND_SIGN_IN, but the result goes through the same onActivityResult handling
            // as RC_SIGN_IN, including finishing the login page.
            activity.startActivityForResult(signInIntent, RC_BIND_SIGN_IN);
        } else {
            MkLog.e("Google Playは初期化されていません。");
            MkUtil.showTip(activity, "Google Playは初期化されていません。");
        }
    }
}
