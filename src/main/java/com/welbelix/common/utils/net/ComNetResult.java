package com.welbelix.common.utils.net;

/**
 * One request attempt: whether it got a 200, and the body or the error text.
 */
public class ComNetResult {
	public boolean isNetworkSucc = false;
	public String resultContent = "";
}
