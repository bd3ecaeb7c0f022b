package com.welbelix.common.utils.inf;

/**
 * Result of one request on the work thread.
 */
public interface ComRequestCallback {

	boolean onRequestCallback(int requestType, boolean isNetworkSucc, String result);
}
