/*
 * Base of the SDK screens. It finds resources by name through ReflectResource for its own package,
 * and it passes every permission result to MkPermissionHandler after the platform has handled it.
 */
package com.welbelix.fusionsdk.adapter.ui;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.welbelix.fusionsdk.adapter.utils.ReflectResource;
import com.welbelix.permission.MkPermissionHandler;

/**
 * Base of the SDK's screens: resources by name, and permission results handed to
 * MkPermissionHandler.
 */
public class SdkBaseActivity extends Activity {

    public ReflectResource getReflectResource() {
        // Returns the cached instance when the resources and package match; otherwise the cache is
        // replaced.
        return ReflectResource.getInstance(getResources(), getPackageName());
    }

    public void setBackground(View view, Drawable drawable) {
        // A null view is skipped, so a layout that lacks the view does not throw here.
        if (view != null) {
            view.setBackground(drawable);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // this is passed so the handler knows which screen the permission result came from.
        MkPermissionHandler.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
