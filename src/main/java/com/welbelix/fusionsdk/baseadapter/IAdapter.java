package com.welbelix.fusionsdk.baseadapter;

import com.welbelix.fusionsdk.entity.ApiLoginAccount;

/**
 * What the SDK helpers call on the adapter: the SDK params, and each result for the game.
 */
public interface IAdapter {

    String getSdkParam(String key);

    void afterInitSDK();

    void afterInitSDKFailed(int code, String msg);

    void afterLoginSDK(ApiLoginAccount account);

    void afterLoginSDKFailed(int code, String msg);

    void afterLogoutSDK();

    void afterPaySDK();

    void afterPaySDKFailed(int code, String msg);

    void afterCallExtMethod(String methodName, boolean isSuccess, Object data);
}
