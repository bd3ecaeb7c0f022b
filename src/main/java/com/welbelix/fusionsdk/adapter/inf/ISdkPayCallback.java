package com.welbelix.fusionsdk.adapter.inf;

/**
 * A pay callback that SDKLocalSaveInfo can hold.
 */
public interface ISdkPayCallback {
}
