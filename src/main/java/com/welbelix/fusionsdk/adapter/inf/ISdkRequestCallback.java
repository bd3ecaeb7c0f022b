package com.welbelix.fusionsdk.adapter.inf;

import java.util.Map;

/**
 * The result of an SDK request: code 0 is success, data holds the answer's fields.
 */
public interface ISdkRequestCallback {

    void onSdkRequestCallback(int code, String msg, Map<String, Object> data);
}
