/*
 * Resolves layouts, view ids and drawables by name through getIdentifier, for one Resources and
 * package pair. getInstance keeps a single cached instance and replaces it whenever a different
 * Resources object or package name is passed, so callers with the same pair share one instance. A
 * name that is not found resolves to id 0.
 */
package com.welbelix.fusionsdk.adapter.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Finds the SDK's layouts, view ids and drawables by name in the app package.
 */
public class ReflectResource {

    /**
     * Holds only the most recent pair; a new pair replaces it rather than being added.
     */
    private static ReflectResource instance;

    private final Resources resources;
    private final String packageName;

    private ReflectResource(Resources resources, String packageName) {
        this.resources = resources;
        this.packageName = packageName;
    }

    public static ReflectResource getInstance(Resources resources, String packageName) {
        // Resources is compared by reference, so an equal but separate Resources object still
        // creates a new instance.
        if (instance == null || instance.resources != resources || !instance.packageName.equals(packageName)) {
            instance = new ReflectResource(resources, packageName);
        }
        return instance;
    }

    private int getIdentifier(String name, String type) {
        return resources.getIdentifier(name, type, packageName);
    }

    public View getResApkLayoutView(Context context, String name) {
        // Inflated with no parent, so the root's layout params are not applied until the caller
        // attaches the view.
        return LayoutInflater.from(context).inflate(getIdentifier(name, "layout"), null);
    }

    public int getResApkWidgetViewID(String name) {
        return getIdentifier(name, "id");
    }

    public Drawable getResApkDrawable(String name) {
        // A null theme loads the drawable without theme attributes.
        return resources.getDrawable(getIdentifier(name, "drawable"), null);
    }

    /**
     * A drawable that shows checkedName when checked and uncheckedName otherwise.
     */
    public Drawable getCheckStatusDrawable(String checkedName, String uncheckedName) {
        StateListDrawable drawable = new StateListDrawable();
        // Order matters: StateListDrawable uses the first state that matches, and the empty set
        // matches every state, so the checked entry must be added before it.
        drawable.addState(new int[]{android.R.attr.state_checked}, getResApkDrawable(checkedName));
        drawable.addState(new int[]{}, getResApkDrawable(uncheckedName));
        return drawable;
    }
}
