package com.welbelix.fusionsdk.adapter.inf;

/**
 * A login callback that SDKLocalSaveInfo can hold.
 */
public interface ISdkLoginCallback {
}
