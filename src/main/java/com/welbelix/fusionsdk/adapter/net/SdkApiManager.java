/*
 * Sends each SDK server call through SdkNetWorker.requestData, one method per operation. Each
 * builds an anonymous ApiSdkRequestCallback whose handleDataMap adds the operation's fields to the
 * common data map and whose onNetworkErrOkCallback calls the same method again with the same
 * arguments. Account calls post to the base URL from getApiUrl and name the operation in "method",
 * while payment calls append a path to that URL. The last argument to requestData picks the
 * request code, and results reach the caller's ISdkRequestCallback.
 */
package com.welbelix.fusionsdk.adapter.net;

import android.app.Activity;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.welbelix.fusionsdk.adapter.constant.SdkConstant;
import com.welbelix.fusionsdk.adapter.inf.ISdkRequestCallback;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.util.MkMD5;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求API管理
 *
 */

public class SdkApiManager {
    // 提示
    private static String TIP_BIND = "アカウント紐付け中…";
    /**
     * Progress text handed to each request's callback constructor, chosen per kind of call.
     */
    private static String TIP_LOGIN = "接続中…";
    private static String TIP_PAY_NOTIFY = "決済中…";
    private static String TIP_PAY_VERIFY = "支払いリクエスト…";
    private static String TIP_REGISTER = "ログイン中…";

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static SdkApiManager instance;

    /**
     * The SDK server's address: the "sdk.api.url" setting (a system property), else the default.
     */
    private static String getApiUrl() {
        return System.getProperty("sdk.api.url", "https://api.sdk-game.example");
    }

    public static SdkApiManager getInstance() {

        if (instance == null) {
            instance = new SdkApiManager();
        }
        return instance;
    }
    /**
     * 绑定Google
     *
     * @param activity
     * @param uName
     * @param uPassword
     * @param uId
     * @param ifcb
     */
    public void callBindAccountRequest(final Activity activity, final GoogleSignInAccount googleAccount, final String uName, final String uPassword, final String uId, final ISdkRequestCallback ifcb) {
        // Request code 100 is used by this call, the replace-binding call and account deletion,
        // rather than an SdkConstant value.
        SdkNetWorker.requestData(activity, getApiUrl(), new ApiSdkRequestCallback(activity, TIP_BIND, ifcb) {
            @Override
            public void onNetworkErrOkCallback() {
                // A retry rebuilds the whole request, so handleDataMap runs again and reads the
                // fusion token afresh.
                callBindAccountRequest(activity, googleAccount, uName, uPassword, uId, ifcb);
            }

            @Override
            public void handleDataMap(HashMap<String, Object> dataMap) throws JSONException {
                dataMap.put("method", "bindAccount");

                //json数据
                JSONObject jsondata = new JSONObject();
                // The binding details travel as one JSON string under "ext"; the Google id, ID
                // token and display name come from the passed account.
                jsondata.put("username", uName);
                jsondata.put("password", uPassword);
                jsondata.put("uid", uId);
                jsondata.put("accountID", googleAccount.getId());
                jsondata.put("token", googleAccount.getIdToken());
                jsondata.put("accountName", googleAccount.getDisplayName());
                jsondata.put("login_type", SdkConstant.login_type_gp);

                dataMap.put("ext", jsondata.toString());
                // The stored fusion token goes at the top level, outside the "ext" JSON.
                dataMap.put("token", UsLocalSaveHelper.getInstance().getFusionToken());
            }
        }, 100);
    }


    /**
     * 删除Google账号
     *
     * @param activity
     * @param ifcb
     */
    public void callDeleteGoogleAccountRequest(final Activity activity, final ISdkRequestCallback ifcb) {
        SdkNetWorker.requestData(activity, getApiUrl(), new ApiSdkRequestCallback(activity, "正在删除账号...", ifcb) {
            @Override
            public void onNetworkErrOkCallback() {
                callDeleteGoogleAccountRequest(activity, ifcb);
            }

            @Override
            public void handleDataMap(HashMap<String, Object> dataMap) throws JSONException {
                // Deletion sends only the method, the Google login type and the fusion token on
                // top of the shared fields; no Google account data is included.
                dataMap.put("method", "accDel");
                dataMap.put("login_type", SdkConstant.login_type_gp);
                dataMap.put("token", UsLocalSaveHelper.getInstance().getFusionToken());
            }
        }, 100);
    }

    /**
     * 绑定Google重绑
     *
     * @param activity
     * @param uName
     * @param uPassword
     * @param uId
     * @param ifcb
     */
    public void callBindAccountReplaceRequest(final Activity activity, final GoogleSignInAccount googleAccount, final String uName, final String uPassword, final String uId, final ISdkRequestCallback ifcb) {
        SdkNetWorker.requestData(activity, getApiUrl(), new ApiSdkRequestCallback(activity, TIP_BIND, ifcb) {
            @Override
            public void onNetworkErrOkCallback() {
                callBindAccountReplaceRequest(activity, googleAccount, uName, uPassword, uId, ifcb);
            }

            @Override
            public void handleDataMap(HashMap<String, Object> dataMap) throws JSONException {
                dataMap.put("method", "bindAccount");

                //json数据
                JSONObject jsondata = new JSONObject();
                jsondata.put("username", uName);
                jsondata.put("password", uPassword);
                jsondata.put("uid", uId);
                jsondata.put("accountID", googleAccount.getId());
                jsondata.put("token", googleAccount.getIdToken());
                jsondata.put("accountName", googleAccount.getDisplayName());
                jsondata.put("login_type", SdkConstant.login_type_gp);
                // isReplace "1" appears both inside ext and as a top-level field; apart from that
                // the body matches callBindAccountRequest, with the same method name.
                jsondata.put("isReplace", "1");

                dataMap.put("ext", jsondata.toString());
                dataMap.put("token", UsLocalSaveHelper.getInstance().getFusionToken());
                dataMap.put("isReplace", "1");
            }
        }, 100);
    }

    /**
     * 游客注册
     *
     * @param activity
     * @param uName
     * @param uPassword
     * @param ifcb
     */
    public void callSdkGuestRegister(final Activity activity, final String uName, final String uPassword, final ISdkRequestCallback ifcb) {
        SdkNetWorker.requestData(activity, getApiUrl(),
                new ApiSdkRequestCallback(activity, TIP_REGISTER, ifcb) {
                    @Override
                    public void handleDataMap(HashMap<String, Object> dataMap) throws JSONException {
                        dataMap.put("method", "SdkRegister");
                        dataMap.put("username", uName);
                        // The password is MD5-hashed here before it goes into the map.
                        dataMap.put("password", MkMD5.stringToMD5(uPassword));
                    }

                    @Override
                    public void onNetworkErrOkCallback() {
                        callSdkGuestRegister(activity, uName, uPassword, ifcb);
                    }
                }, SdkConstant.REQUEST_SDK_REGISTER);
    }

    /**
     * 游客注册
     *
     * @param activity
     * @param uName
     * @param uPassword
     * @param ifcb
     */
    public void callSdkGuestRegister(final Activity activity, final String uName, final String uPassword, final String registerType, final ISdkRequestCallback ifcb) {
        SdkNetWorker.requestData(activity, getApiUrl(),
                new ApiSdkRequestCallback(activity, TIP_REGISTER, ifcb) {
                    @Override
                    public void handleDataMap(HashMap<String, Object> dataMap) throws JSONException {
                        dataMap.put("method", "SdkRegister");
                        dataMap.put("username", uName);
                        dataMap.put("password", MkMD5.stringToMD5(uPassword));
                        // Same body as the three-argument version plus registerType, and the retry
                        // passes registerType along again.
                        dataMap.put("registerType", registerType);

                    }

                    @Override
                    public void onNetworkErrOkCallback() {
                        callSdkGuestRegister(activity, uName, uPassword, registerType, ifcb);
                    }
                }, SdkConstant.REQUEST_SDK_REGISTER);

    }

    /**
     * Logs in with a username and password; the password goes into the map as received, with no
     * hashing in this method.
     */
    public void callSdkGuestLogin(final Activity activity, final String uName, final String uPassword, final ISdkRequestCallback ifcb) {
        SdkNetWorker.requestData(activity, getApiUrl(),
                new ApiSdkRequestCallback(activity, TIP_LOGIN, ifcb) {
                    @Override
                    public void handleDataMap(HashMap<String, Object> dataMap) throws JSONException {
                        dataMap.put("method", "SdkLogin");
                        dataMap.put("username", uName);
                        dataMap.put("password", uPassword);
                    }

                    @Override
                    public void onNetworkErrOkCallback() {
                        callSdkGuestLogin(activity, uName, uPassword, ifcb);
                    }
                }, SdkConstant.REQUEST_SDK_LOGIN);
    }

    /**
     * google 支付验证
     *
     * @param activity
     * @param signedData
     * @param signature
     * @param ifcb
     */
    public void callSdkGooglePayVerify(final Activity activity, final String signedData, final String signature, final ISdkRequestCallback ifcb) {
        // Payment calls put no "method" key; the appended path selects the server action, and the
        // body is the shared fields plus the purchase data.
        SdkNetWorker.requestData(activity, getApiUrl() + "/Notify/googleVerify",
                new ApiSdkRequestCallback(activity, TIP_PAY_VERIFY, ifcb) {
                    @Override
                    public void onNetworkErrOkCallback() {
                        callSdkGooglePayVerify(activity, signedData, signature, ifcb);
                    }

                    @Override
                    public void handleDataMap(HashMap<String, Object> dataMap) throws JSONException {

                        // signedData and signature are passed through untouched.
                        dataMap.put("signedData", signedData);
                        dataMap.put("signature", signature);
                    }
                }, SdkConstant.REQUEST_SDK_GP_VERIFY);
    }

    /**
     * google支付异步
     *
     * @param activity
     * @param fsBillNum
     * @param jsonData
     * @param ifcb
     */
    public void callSdkGooglePayNotify(final Activity activity, final String fsBillNum, final String jsonData, final ISdkRequestCallback ifcb) {
        SdkNetWorker.requestData(activity, getApiUrl() + "/Notify/googleConsume",
                new ApiSdkRequestCallback(activity, TIP_PAY_NOTIFY, ifcb) {
                    @Override
                    public void onNetworkErrOkCallback() {
                        callSdkGooglePayNotify(activity, fsBillNum, jsonData, ifcb);
                    }

                    @Override
                    public void handleDataMap(HashMap<String, Object> dataMap) throws JSONException {

                        // The SDK bill number goes under orderID next to the store's JSON data.
                        dataMap.put("jsonData", jsonData);
                        dataMap.put("orderID", fsBillNum);

                    }
                }, SdkConstant.REQUEST_SDK_GP_NOTIFY);
    }

    /**
     * Onestore 支付验证
     *
     * @param activity
     * @param signedData
     * @param signature
     * @param ifcb
     */
    public void callSdkOneStorePayVerify(final Activity activity, final String signedData, final String signature, final ISdkRequestCallback ifcb) {
        // Same body as the Google verify call; only the path and request code differ.
        SdkNetWorker.requestData(activity, getApiUrl() + "/Notify/japanOnestore",
                new ApiSdkRequestCallback(activity, TIP_PAY_VERIFY, ifcb) {
                    @Override
                    public void onNetworkErrOkCallback() {
                        callSdkOneStorePayVerify(activity, signedData, signature, ifcb);
                    }

                    @Override
                    public void handleDataMap(HashMap<String, Object> dataMap) throws JSONException {

                        dataMap.put("signedData", signedData);
                        dataMap.put("signature", signature);
                    }
                }, SdkConstant.REQUEST_SDK_ONE_VERIFY);
    }

    /**
     * OneStore 支付异步
     *
     * @param activity
     * @param fsBillNum
     * @param jsonData
     * @param ifcb
     */
    public void callSdkOneStorePayNotify(final Activity activity, final String fsBillNum, final String jsonData, final ISdkRequestCallback ifcb) {
        // Same body as the Google notify call; only the path and request code differ.
        SdkNetWorker.requestData(activity, getApiUrl() + "/Notify/japanConsume2",
                new ApiSdkRequestCallback(activity, TIP_PAY_NOTIFY, ifcb) {
                    @Override
                    public void onNetworkErrOkCallback() {
                        callSdkOneStorePayNotify(activity, fsBillNum, jsonData, ifcb);
                    }

                    @Override
                    public void handleDataMap(HashMap<String, Object> dataMap) throws JSONException {

                        dataMap.put("jsonData", jsonData);
                        dataMap.put("orderID", fsBillNum);

                    }
                }, SdkConstant.REQUEST_SDK_ONE_NOTIFY);
    }

    /**
     * SamsungGalaxy 支付异步
     *
     * @param activity
     * @param fsBillNum
     * @param purchaseID
     * @param jsonData
     * @param ifcb
     */
    public void callSdkSamsungPayNotify(final Activity activity, final String fsBillNum, final String purchaseID, final String jsonData, final ISdkRequestCallback ifcb) {
        SdkNetWorker.requestData(activity, getApiUrl() + "/Notify/SamsungPayment",
                new ApiSdkRequestCallback(activity, TIP_PAY_NOTIFY, ifcb) {
                    @Override
                    public void onNetworkErrOkCallback() {
                        callSdkSamsungPayNotify(activity, fsBillNum, purchaseID, jsonData, ifcb);
                    }

                    @Override
                    public void handleDataMap(HashMap<String, Object> dataMap) throws JSONException {

                        dataMap.put("orderID", fsBillNum);
                        // Adds a fixed protocolVersion of "V5.0" and the purchase id beside the
                        // order and JSON data.
                        dataMap.put("protocolVersion", "V5.0");
                        dataMap.put("purchaseID", purchaseID);
                        dataMap.put("jsonData", jsonData);

                    }
                }, SdkConstant.REQUEST_SDK_SG_NOTIFY);
    }

}
