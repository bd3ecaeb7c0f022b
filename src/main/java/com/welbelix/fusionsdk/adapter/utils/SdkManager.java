/*
 * Static entry point that connects a game adapter to Google sign-in, guest accounts, Google Play
 * billing and account deletion. sdkInit fetches the Google advertising ID first and only then runs
 * doInit, which stores the adapter in sdkIAdapter and starts each helper. Login requests go to
 * Google sign-in, a stored guest account or a selection screen, based on the last saved login
 * type. Every guest path ends in loginVerify, and failures end in onLoginFail; both report back
 * through sdkIAdapter. Payment reads the product id from the order's cpExt JSON and passes it to
 * the billing helper.
 */
package com.welbelix.fusionsdk.adapter.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.firebase.FirebaseApp;
import com.welbelix.fusionsdk.adapter.constant.SdkConstant;
import com.welbelix.fusionsdk.adapter.firebase.JuGoogleFireBaseManager;
import com.welbelix.fusionsdk.adapter.helper.SdkGoogleBillingHelper;
import com.welbelix.fusionsdk.adapter.helper.SdkGoogleLoginHelper;
import com.welbelix.fusionsdk.adapter.inf.ISdkInitCallback;
import com.welbelix.fusionsdk.adapter.inf.ISdkRequestCallback;
import com.welbelix.fusionsdk.adapter.net.SdkApiManager;
import com.welbelix.fusionsdk.adapter.payment.googleadid.SdkGoogleADIDHelper;
import com.welbelix.fusionsdk.adapter.ui.SdkLoginSelectActivity;
import com.welbelix.fusionsdk.baseadapter.IAdapter;
import com.welbelix.fusionsdk.entity.ApiLoginAccount;
import com.welbelix.fusionsdk.entity.FsOrderInfo;
import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdk.util.MkUtil;
import com.welbelix.permission.MkPermissionHandler;
import com.welbelix.permission.inf.IMkPermissionCallback;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SdkManager {
    /**
     * Adapter that receives every result; set by doInit, so calls that report through it need
     * sdkInit to have finished first.
     */
    private static IAdapter sdkIAdapter;
    /**
     * Goods ids read from the adapter's "gp_goodsids" parameter, keyed by the JSON keys; filled
     * during doInit and read by getAdapterGoodsId.
     */
    private static Map<String, String> adapterGoodsIDMap = new HashMap();
    /**
     * Time in milliseconds when sdkPay last started a purchase; it starts at 0, so the first call
     * always passes the 500 ms check.
     */
    private static long failTime = 0;
    /**
     * Routes component init results: code 0 means success and calls afterInitSDK; a failure
     * reaches the adapter only when it comes from Google billing or One Store, and failures from
     * other components are dropped.
     */
    private static ISdkInitCallback initCallback = new ISdkInitCallback() {
        @Override
        public void onSdkInitCallback(int resultCode, int code, String message) {
            if (code == 0) {
                //init success
                sdkIAdapter.afterInitSDK();
            } else {
                //init failed
                if (resultCode == SdkConstant.COMPONENT_GOOGLE_BILLING) {
                    sdkIAdapter.afterInitSDKFailed(code, message);
                }
                if (resultCode == SdkConstant.COMPONENT_ONE_STORE) {
                    sdkIAdapter.afterInitSDKFailed(code, message);
                }
            }
        }
    };

    /**
     * Order matters: the package type is saved and the adapter stored before any helper starts,
     * and initAdapterGoodsId needs sdkIAdapter set or it loads nothing.
     */
    private static void doInit(final Activity activity, final int package_type, final IAdapter adapter) {
        SDKLocalSaveInfo.setPackageType(package_type);

        sdkIAdapter = adapter;

        //Google login Init
        SdkGoogleLoginHelper.init(activity, adapter);

        SdkBindAccount.init(activity, adapter);

        //FireBase Init
        FirebaseApp.initializeApp(activity);

        //NANOO Init
        initNANOO(activity);

        initAdapterGoodsId(package_type);

        // Only the Google package type starts billing; afterInitSDK is called as soon as billing
        // init is started, not when it completes, because a null callback is passed.
        if (package_type == SdkConstant.PACKAGE_OF_GOOGLE) {
            //Google billing init
            SdkGoogleBillingHelper.getInstance().init(activity, adapter, null);
            sdkIAdapter.afterInitSDK();
            Log.d("initttt", UsLocalSaveHelper.getInstance().getUsInitParams().toString());
        }
    }

    /**
     * Firebase analytics starts synchronously, but the rest of init waits for the ADID lookup
     * callback, so afterInitSDK is always asynchronous to this call.
     */
    public static void sdkInit(final Activity activity, final int package_type, final IAdapter adapter) {
        // Analytics before the ADID lookup: the adapter sends open_app as soon as this returns
        JuGoogleFireBaseManager.getInstance().init(activity);
        SdkGoogleADIDHelper.getInstance().getGoogleADID(activity, new ISdkRequestCallback() {
            @Override
            public void onSdkRequestCallback(int code, String msg, Map<String, Object> data) {
                if (code == 0) {
                    MkLog.d("japan \u83b7\u53d6\u8c37\u6b4cADID\u6210\u529f");
                } else {
                    MkLog.e("japan \u83b7\u53d6\u8c37\u6b4cADID\u5931\u8d25");
                }
                // String.valueOf turns a missing "google_adid" entry into the text "null", and
                // that text is what gets saved.
                String adid = String.valueOf(data.get("google_adid"));
                MkLog.i("japan adid " + adid);
                SDKLocalSaveInfo.setGoogleADID(adid);
                // doInit runs whether the ADID lookup succeeded or failed, so a failed lookup does
                // not block init.
                doInit(activity, package_type, adapter);
            }
        });
    }

    public static void openFanPage(Activity activity, final GameRoleInfo role) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    private static void cafeBbsInit(Activity activity) {
        int cafe_id = Integer.valueOf(sdkIAdapter.getSdkParam("cafe_id"));
        String client_id = sdkIAdapter.getSdkParam("cafe_client_id");
        String client_secret = sdkIAdapter.getSdkParam("cafe_client_secret");
    }

    private static void appsflyerInit(Activity activity) {
        sdkIAdapter.getSdkParam("af_dev_key");
    }

    private static void initNANOO(Activity activity) {
        String nanoo_game_id = sdkIAdapter.getSdkParam("nanoo_game_id");
        String secret_key = sdkIAdapter.getSdkParam("nanoo_secret_key");
        String service_key = sdkIAdapter.getSdkParam("nanoo_service_key");
    }

    /**
     * Picks the login path from the saved last login type: Google sign-in, automatic guest login,
     * or the selection screen for any other value, including the default that sdkLogout and
     * deleteAccount write.
     */
    public static void sdkLogin(Activity activity) {
        String type = SdkUtils.getLastLoginType(activity);
        if (type.equals(SdkConstant.login_type_fb)) {
        } else if (type.equals(SdkConstant.login_type_gp)) {
            SdkGoogleLoginHelper.login4Google(activity, true);
        } else if (type.equals(SdkConstant.login_type_guest)) {
            startGuestLogin(activity);
        } else {
            startLoginSelectPage(activity);
        }
    }

    /**
     * Only a guest account can be bound to Google; any other login type gets a toast and no bind
     * attempt.
     */
    public static void bindAccount(final Activity activity) {
        String type = SdkUtils.getLastLoginType(activity);
        if (type.equals(SdkConstant.login_type_guest)) {
            Log.d("mike", SdkUtils.getLastLoginType(activity));
            SdkGoogleLoginHelper.login4GoogleBind(activity);
        } else {
            Toast.makeText(activity, "ゲストアカウントではありません。", Toast.LENGTH_LONG).show();
        }
    }

    public static void startLoginSelectPage(Activity activity) {
        Intent intent = new Intent(activity, SdkLoginSelectActivity.class);
        activity.startActivity(intent);
    }

    /**
     * With no stored guest credentials this falls back to openGuestPage, which registers a new
     * guest; otherwise it logs in with the stored pair.
     */
    private static void startGuestLogin(final Activity activity) {
        String[] account = SdkUtils.getGuestLoginAccount(activity);
        String userName = account[0];
        String password = account[1];
        // TextUtils.isEmpty already treats both null and "" as empty, so either missing field
        // sends the flow to registration.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password) || userName.equals("") || password.equals("")) {
            openGuestPage(activity);
        } else {
            Log.d("japan123", userName + "123");
            sdkGuestLogin(activity, userName, password);
        }
    }

    /**
     * Public variant that checks the stored guest pair again, so a caller that skips
     * startGuestLogin still reuses an existing guest rather than creating a second one.
     */
    public static void openGuestPage(final Activity activity) {
        String[] account = SdkUtils.getGuestLoginAccount(activity);
        String userName = account[0];
        String password = account[1];
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password) || userName.equals("") || password.equals("")) {
            // Empty name and password ask the server to generate the guest credentials; the
            // generated pair from the response is then stored locally so the next sdkLogin can log
            // in without registering again.
            SdkApiManager.getInstance().callSdkGuestRegister(activity, "", "", "1", new ISdkRequestCallback() {
                @Override
                public void onSdkRequestCallback(int code, String msg, Map<String, Object> data) {
                    if (code == 0) {
                        String userId = String.valueOf(data.get("userId"));
                        String userName = String.valueOf(data.get("userName"));
                        String passWord = String.valueOf(data.get("passWord"));
                        String token = String.valueOf(data.get("token"));

                        SDKLocalSaveInfo.setSdkUID(userId);
                        SDKLocalSaveInfo.setSdkUName(userName);
                        SDKLocalSaveInfo.setSdkPassword(passWord);
                        SDKLocalSaveInfo.setToken(token);
                        SdkUtils.setGuestLoginAccount(activity, userName, passWord);
                        loginVerify(activity, userId, userName, passWord);
                    } else {
                        onLoginFail(activity, code, msg);
                    }
                }
            });
        } else {
            Log.d("japan123", userName + "123");
            sdkGuestLogin(activity, userName, password);
        }
    }

    /**
     * Goods ids are loaded only for the Google package type; other types leave the map empty, so
     * lookups return "".
     */
    private static void initAdapterGoodsId(int package_type) {
        if (sdkIAdapter != null) {
            if (package_type == SdkConstant.PACKAGE_OF_GOOGLE) {
                adapterGoodsId("gp_goodsids");
            }
        }
    }

    /**
     * Expects a JSON array of objects and merges every key/value pair into one map; for example
     * [{"a":"x"},{"b":"y"}] gives a→x and b→y, and a key seen again overwrites the earlier value.
     */
    private static void adapterGoodsId(String goodsIDsJSON) {
        try {
            String goodsIDs = sdkIAdapter.getSdkParam(goodsIDsJSON);
            JSONArray jsonArray = new JSONArray(goodsIDs);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                Iterator<String> iterator = jsonObject.keys();
                while (iterator.hasNext()) {
                    String key = String.valueOf(iterator.next());
                    String value = jsonObject.optString(key);
                    adapterGoodsIDMap.put(key, value);
                }
            }
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    /**
     * Returns "" both when the code has no entry and when its mapped value is empty, so callers
     * never get null.
     */
    private static String getAdapterGoodsId(String internalPaymentCode) {
        String storeItemId = adapterGoodsIDMap.get(internalPaymentCode);
        return TextUtils.isEmpty(storeItemId) ? "" : storeItemId;
    }

    /**
     * Throttles purchase starts to one per 500 ms: a call at t=1000 sets failTime to 1000, a call
     * at t=1300 (300 ms later) is ignored with no callback, and a call at t=1501 goes through.
     */
    public static void sdkPay(Activity activity, int package_type, FsOrderInfo info) {
        if ((System.currentTimeMillis() - failTime) > 500) {
            failTime = System.currentTimeMillis();
            try {
                String cpExt = info.getCpExt();
                JSONObject ext = new JSONObject(cpExt);
                // The store product id comes from the "appleProductid" key inside cpExt, not from
                // the goods-id map.
                String productId = ext.getString("appleProductid");
                SdkGoogleBillingHelper.getInstance().googlePay(activity, String.valueOf(UsLocalSaveHelper.getInstance().getAccountID()), productId, info);
            } catch (Exception e) {
                sdkIAdapter.afterPaySDKFailed(1001, "获取商品id异常");
            }

        }
    }

    /**
     * Resetting the saved login type makes the next sdkLogin show the selection screen, not sign
     * in again automatically.
     */
    public static void sdkLogout(Activity activity) {
        SdkGoogleLoginHelper.signOut(activity);
        SdkUtils.setLastLoginType(activity, SdkConstant.login_type_default);
    }


    public static void openGooglePlay(Activity activity) {
        try {
            if (activity.getPackageName() != null) {
                Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setPackage("com.android.vending");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                sdkIAdapter.afterCallExtMethod("openGooglePlay", true, "success");
            } else {
                return;
            }
        } catch (Exception e) {
            Toast.makeText(activity, "Googleストアを先にダウンロードしてください！", Toast.LENGTH_LONG).show();
            sdkIAdapter.afterCallExtMethod("openGooglePlay", false, "faile");
        }
    }

    public static void openCafeBBS(Activity activity) {
    }

    public static void closeCafeBBS(Activity activity) {
    }

    /**
     * Saves the server's user id and name, but stores the caller's own userName and password as
     * the guest pair, and then logs in with the server's name.
     */
    public static void sdkGuestLogin(final Activity activity, final String userName, final String password) {
        SdkApiManager.getInstance().callSdkGuestLogin(activity, userName, password, new ISdkRequestCallback() {
            @Override
            public void onSdkRequestCallback(int code, String msg, Map<String, Object> data) {
                if (code == 0) {
                    String userId = String.valueOf(data.get("userId"));
                    String serverUserName = String.valueOf(data.get("userName"));
                    SDKLocalSaveInfo.setSdkUID(userId);
                    SDKLocalSaveInfo.setSdkUName(serverUserName);
                    SdkUtils.setGuestLoginAccount(activity, userName, password);
                    loginVerify(activity, userId, serverUserName, password);
                } else {
                    onLoginFail(activity, code, msg);
                }
            }
        });
    }

    /**
     * On success the layout is later saved as an image named after the entered user name, for
     * example "abc" gives japanGameSdk/img/abc_register.jpg.
     */
    public static void sdkGuestRegister(final Activity activity, final String userName, final String passWord, final LinearLayout layout) {
        SdkApiManager.getInstance().callSdkGuestRegister(activity, userName, passWord, new ISdkRequestCallback() {
            @Override
            public void onSdkRequestCallback(int code, String msg, Map<String, Object> data) {
                if (code == 0) {
                    String userId = String.valueOf(data.get("userId"));
                    String serverUserName = String.valueOf(data.get("userName"));
                    SDKLocalSaveInfo.setSdkUID(userId);
                    SDKLocalSaveInfo.setSdkUName(serverUserName);
                    SdkUtils.setGuestLoginAccount(activity, userName, passWord);
                    String imgName = userName + "_register.jpg";
                    onRegisterSuccess(activity, userId, serverUserName, passWord, layout, "japanGameSdk/img/", imgName);
                } else {
                    onLoginFail(activity, code, msg);
                }
            }
        });
    }

    /**
     * On success the adapter is told first, then the saved login type is reset and the stored
     * guest pair deleted, so the next sdkLogin opens the selection screen.
     */
    public static void deleteAccount(final Activity activity) {
        SdkApiManager.getInstance().callDeleteGoogleAccountRequest(activity, new ISdkRequestCallback() {
            @Override
            public void onSdkRequestCallback(int code, String msg, Map<String, Object> data) {
                if (code == 0) {
                    sdkIAdapter.afterCallExtMethod("deleteAccont", true, "success");
                    SdkUtils.setLastLoginType(activity, SdkConstant.login_type_default);
                    SdkUtils.deleteGuestLoginAccount(activity);
                    Log.d("janpan123456", "1111111" + data.toString());
                } else {
                    sdkIAdapter.afterCallExtMethod("deleteAccont", false, msg);
                }
            }
        });
    }

    /**
     * Login happens on every branch; the only question is whether the account image is saved
     * first, which needs write-storage permission.
     */
    private static void onRegisterSuccess(Activity activity, String userId, String userName, String password, View v, String path, String imgName) {
        // 先校验权限情况
        if (MkPermissionHandler.getInstance().checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // 已经拥有权限
            saveUserImgAndLoginVerify(activity, userId, userName, password, v, path, imgName);
        } else {
            // A stored flag equal to "1" means a permission request has been made before;
            // requestStoragePermission records this flag before it asks.
            String per = SdkUtils.getRequestRegisterPer(activity);
            boolean isShowRequestPer = per.equals("1");
            // Asks for permission when the system says a rationale should be shown or no request
            // has been made yet; otherwise it logs in straight away without saving the image.
            if (isShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) || !isShowRequestPer) {
                // 申请存储权限
                requestStoragePermission(activity, userId, userName, password, v, path, imgName);
            } else {
                // 直接登录
                loginVerify(activity, userId, userName, password);
            }
        }
    }

    private static void saveUserImgAndLoginVerify(
            final Activity activity,
            final String userId,
            final String userName,
            final String password, View v, String path, String imgName) {
        MkUtil.snapShotWithStatusBarAndSave(activity, v, path, imgName);
        MkUtil.showTip(activity, "帐户信息存储在中 " + path + imgName, Toast.LENGTH_LONG);
        loginVerify(activity, userId, userName, password);
    }


    private static void requestStoragePermission(
            final Activity activity,
            final String userId,
            final String userName,
            final String password, View v, String path, String imgName) {
        // The flag is recorded before the request, so a refused request is not repeated on a later
        // registration unless the system asks for a rationale.
        SdkUtils.setRequestRegisterPer(activity);
        String[] requestPermission = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };

        String message = "必须可以使用APP权限。您可以通过更改系统设置-应用程序-应用程序权限设置来使用功能。";
        Map<String, String> permissionTipMap = new HashMap<>();
        permissionTipMap.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, message);

        MkPermissionHandler.getInstance().requestSelfPermission(
                activity,
                requestPermission,
                permissionTipMap,
                new IMkPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions) {
                        for (int i = 0; i < permissions.size(); i++) {
                            if (permissions.get(i).equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                saveUserImgAndLoginVerify(activity, userId, userName, password, v, path, imgName);
                            }
                        }
                    }

                    @Override
                    public void onRefused(List<String> permissions) {
                        for (int i = 0; i < permissions.size(); i++) {
                            if (permissions.get(i).equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                loginVerify(activity, userId, userName, password);
                            }
                        }
                    }

                    @Override
                    public void onAllGranted() {
                    }
                }
        );
    }

    /**
     * Returns true below Android 6.0, where runtime permission requests do not exist, and also
     * when the check throws, so those cases lean toward asking.
     */
    private static boolean isShowRequestPermissionRationale(Activity activity, String permission) {
        try {
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                return activity.shouldShowRequestPermissionRationale(permission);
            }
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
        return true;
    }

    /**
     * Every caller is a guest flow, so the account is always tagged as a guest login and the token
     * field is always sent empty.
     */
    private static void loginVerify(Activity activity, String userId, String userName, String password) {
        MkLog.i("login success1 ");
        HashMap<String, String> loginInfo = new HashMap();
        loginInfo.put("token", "");
        loginInfo.put("userId", userId);
        loginInfo.put("userName", userName);
        loginInfo.put("passWord", password);

        // Closes the SDK's own screens through SdkActivityCollector before reporting, and saves
        // guest as the last login type so the next sdkLogin logs in automatically as this guest.
        SdkActivityCollector.finishAll();
        SdkUtils.setLastLoginType(activity, SdkConstant.login_type_guest);
        ApiLoginAccount account = new ApiLoginAccount(SdkConstant.login_type_guest, loginInfo);
        if (sdkIAdapter != null) {
            sdkIAdapter.afterLoginSDK(account);
        }
    }

    /**
     * Shows the server message to the user and reports the same code and message to the adapter,
     * if one is set.
     */
    private static void onLoginFail(Activity activity, int errorCode, String errorMsg) {
        MkUtil.showTip(activity, errorMsg);
        if (sdkIAdapter != null) {
            sdkIAdapter.afterLoginSDKFailed(errorCode, errorMsg);
        }
    }

}
