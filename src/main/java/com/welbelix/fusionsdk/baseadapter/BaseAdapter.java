/*
 * Abstract channel adapter that supplies defaults for the optional calls and the shared result
 * path. A subclass implements initSDK, login, logout, pay and exit and reports outcomes through
 * the after* methods. Each of those goes through notifyListener, which logs the method name and
 * passes it, with its args, to the listener the game set. afterLoginSDK first stores the account
 * in UsLocalSaveHelper, and submitGameRoleInfo stores the role there, so later calls can read both
 * back.
 */
package com.welbelix.fusionsdk.baseadapter;

import android.app.Activity;
import android.content.Intent;

import com.welbelix.fusionsdk.entity.ApiLoginAccount;
import com.welbelix.fusionsdk.entity.FsOrderInfo;
import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.helper.FusionConfigParamsHelper;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.util.MkLog;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Base of a channel adapter. The game creates the adapter, sets its listener and calls it;
 * every after* result is stored where the SDK reads it back, then handed to the listener.
 */
public abstract class BaseAdapter implements IAdapter {

    /**
     * Null until setAdapterListener is called; results before that are only logged.
     */
    private IAdapterListener adapterListener;

    public void setAdapterListener(IAdapterListener listener) {
        this.adapterListener = listener;
    }

    /**
     * Args pass through unchanged as the varargs array: afterPaySDKFailed(1001, msg) gives the
     * method name "afterPaySDKFailed" and args [1001, msg].
     */
    private void notifyListener(String method, Object... args) {
        MkLog.d("adapter result: " + method);
        if (adapterListener != null) {
            adapterListener.onAdapterResult(method, args);
        }
    }

    @Override
    public String getSdkParam(String key) {
        // Reads the params loaded into FusionConfigParamsHelper on each call; nothing is cached
        // here.
        return FusionConfigParamsHelper.getInstance().getSDKParam(key);
    }

    public abstract void initSDK(Activity activity);

    public abstract void login(Activity activity, String extData);

    public abstract void logout(Activity activity);

    public abstract void pay(Activity activity, FsOrderInfo orderInfo, GameRoleInfo gameRoleInfo, JSONObject payParams);

    public abstract void exit(Activity activity);

    public boolean isShowExitDialog() {
        return true;
    }

    public boolean isForeign() {
        return false;
    }

    /**
     * By default every name is unsupported and callExtMethod does nothing, so a subclass with ext
     * methods overrides both.
     */
    public boolean isSupportMethod(String methodName) {
        return false;
    }

    public void callExtMethod(Activity activity, String methodName, Object... args) {
    }

    public String getChannelFeatureFsUrl() {
        return "";
    }

    public boolean isHandlePermission(Activity activity) {
        return false;
    }

    public void submitGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo) {
        // Only stores the role as the current one; the base class sends no event.
        UsLocalSaveHelper.getInstance().setUsGameRoleInfo(gameRoleInfo);
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void afterInitSDK() {
        notifyListener("afterInitSDK");
    }

    @Override
    public void afterInitSDKFailed(int code, String msg) {
        notifyListener("afterInitSDKFailed", code, msg);
    }

    /**
     * Stores the login info, the account ID (userId, or a Google accountID) and the token.
     */
    @Override
    public void afterLoginSDK(ApiLoginAccount account) {
        HashMap<String, String> loginInfo = account.getLoginInfo();
        UsLocalSaveHelper helper = UsLocalSaveHelper.getInstance();
        helper.setUsLoginExts(loginInfo);
        String accountID = loginInfo.get("userId");
        // Falls back to accountID only when userId is absent: a map holding just accountID "g1"
        // stores "g1", and when both keys are absent null is stored.
        helper.setAccountID(accountID != null ? accountID : loginInfo.get("accountID"));
        // Stores null when the map has no token.
        helper.setFusionToken(loginInfo.get("token"));
        // Storage happens before the listener is called, so a listener that reads
        // UsLocalSaveHelper already sees the new account.
        notifyListener("afterLoginSDK", account);
    }

    @Override
    public void afterLoginSDKFailed(int code, String msg) {
        notifyListener("afterLoginSDKFailed", code, msg);
    }

    @Override
    public void afterLogoutSDK() {
        notifyListener("afterLogoutSDK");
    }

    @Override
    public void afterPaySDK() {
        notifyListener("afterPaySDK");
    }

    @Override
    public void afterPaySDKFailed(int code, String msg) {
        notifyListener("afterPaySDKFailed", code, msg);
    }

    @Override
    public void afterCallExtMethod(String methodName, boolean isSuccess, Object data) {
        notifyListener("afterCallExtMethod", methodName, isSuccess, data);
    }
}
