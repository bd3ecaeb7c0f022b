package com.welbelix.permission.inf;

import java.util.List;

/**
 * The answer to a permission request.
 */
public interface IMkPermissionCallback {

    void onGranted(List<String> permissions);

    void onRefused(List<String> permissions);

    void onAllGranted();
}
