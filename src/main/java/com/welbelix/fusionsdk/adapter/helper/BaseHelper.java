package com.welbelix.fusionsdk.adapter.helper;

import com.welbelix.fusionsdk.adapter.utils.SdkLog;

/**
 * Every log line is prefixed with the subclass's getLogTag() result and a comma.
 */
public abstract class BaseHelper {
	public void printDebugLog(String message) {
		SdkLog.d(getLogTag() + ", " + message);
	}

	public void printErrorLog(String message) {
		SdkLog.e(getLogTag() + ", " + message);
	}
	public void printErrorLog(String message, Throwable throwable) {
		SdkLog.e(getLogTag() + ", " + message, throwable);
	}

	public abstract String getLogTag();
}
