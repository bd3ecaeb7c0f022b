package com.welbelix.fusionsdk.adapter.inf;

/**
 * The result of an SDK init step: code 0 is success.
 */
public interface ISdkInitCallback {

    void onSdkInitCallback(int resultCode, int code, String msg);
}
