/*
 * Asks for runtime permissions and reports the answer through IMkPermissionCallback.
 * requestSelfPermission answers at once when every permission is already held; otherwise it keeps
 * the callback and tips and asks the activity only for the missing ones. The activity must forward
 * its result to onRequestPermissionsResult, which takes the kept pair, splits the answer into
 * granted and refused, and shows a tip for a refusal. Only one request can be pending: a second
 * request before the answer replaces the first one's callback and tips.
 */
package com.welbelix.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.welbelix.fusionsdk.util.MkUtil;
import com.welbelix.permission.inf.IMkPermissionCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Runtime permissions: asks for those not yet granted and reports the answer; a refused
 * permission shows its tip. The activity hands its results in through onRequestPermissionsResult.
 */
public class MkPermissionHandler {

    /**
     * Marks results as this handler's own; onRequestPermissionsResult ignores results that carry
     * any other code.
     */
    private static final int REQUEST_CODE = 7001;

    private static MkPermissionHandler instance;

    private IMkPermissionCallback pendingCallback;
    private Map<String, String> pendingTips;

    public static MkPermissionHandler getInstance() {
        if (instance == null) {
            instance = new MkPermissionHandler();
        }
        return instance;
    }

    public boolean checkSelfPermission(Activity activity, String permission) {
        return activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestSelfPermission(Activity activity, String[] permissions, Map<String, String> tips, IMkPermissionCallback callback) {
        List<String> missing = new ArrayList<String>();
        for (String permission : permissions) {
            if (!checkSelfPermission(activity, permission)) {
                missing.add(permission);
            }
        }
        // Every requested permission is reported granted without asking, onGranted before
        // onAllGranted. An empty permissions array takes this path too, with an empty list.
        if (missing.isEmpty()) {
            List<String> granted = new ArrayList<String>();
            for (String permission : permissions) {
                granted.add(permission);
            }
            callback.onGranted(granted);
            callback.onAllGranted();
            return;
        }
        pendingCallback = callback;
        pendingTips = tips;
        activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Also drops a second delivery of the same result, because the callback was cleared on the
        // first one.
        if (requestCode != REQUEST_CODE || pendingCallback == null) {
            return;
        }
        IMkPermissionCallback callback = pendingCallback;
        Map<String, String> tips = pendingTips;
        // Cleared before any callback runs, so a callback can start a new request without losing
        // it.
        pendingCallback = null;
        pendingTips = null;
        List<String> granted = new ArrayList<String>();
        List<String> refused = new ArrayList<String>();
        for (int i = 0; i < permissions.length; i++) {
            // A permission with no matching grant result counts as refused. For example, 3
            // permissions with 2 results makes the third one refused.
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                refused.add(permissions[i]);
            }
        }
        if (!granted.isEmpty()) {
            // Lists only the permissions that were asked for; those already held before the
            // request are not repeated here.
            callback.onGranted(granted);
        }
        if (!refused.isEmpty()) {
            // Only the first refused permission's tip is shown. With [CAMERA, LOCATION] refused
            // and tips for both, only the CAMERA tip appears.
            String tip = tips == null ? null : tips.get(refused.get(0));
            if (!TextUtils.isEmpty(tip)) {
                MkUtil.showTip(activity, tip);
            }
            callback.onRefused(refused);
        } else {
            callback.onAllGranted();
        }
    }
}
