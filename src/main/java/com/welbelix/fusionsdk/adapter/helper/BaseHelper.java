package com.welbelix.fusionsdk.adapter.helper;

import com.welbelix.fusionsdk.adapter.utils.SdkLog;

/**
 * Every log line is prefixed with the subclass's setLogTag() result and a comma.
 */
public abstract class BaseHelper {
	public void printDebugLog(String message) {
		SdkLog.d(setLogTag() + ", " + message);
	}

	public void printErrorLog(String message) {
		SdkLog.e(setLogTag() + ", " + message);
	}
	public void printErrorLog(String message, Throwable throwable) {
		SdkLog.e(setLogTag() + ", " + message, throwable);
	}

	public abstract String setLogTag();
}
