package com.welbelix.fusionsdk.baseadapter;

/**
 * The game's listener: every result the adapter hands back arrives here, named by the
 * IAdapter method that reported it ("afterInitSDK", "afterLoginSDKFailed", ...).
 */
public interface IAdapterListener {

    void onAdapterResult(String method, Object... args);
}
