package com.welbelix.common.utils.inf;

/**
 * The buttons of the network-error dialog.
 */
public interface ApiNetworkErrCallback {

	void onNetworkErrOkCallback();

	void onNetworkErrCancelCallback();
}
