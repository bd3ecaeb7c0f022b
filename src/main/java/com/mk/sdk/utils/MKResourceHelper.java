/*
 * Maps a ResourceType to Android's defType string and asks Resources.getIdentifier for the named
 * resource in the app's own package.
 */
package com.mk.sdk.utils;

import android.content.Context;

/**
 * 按名称查找应用包内的资源id。
 */
public class MKResourceHelper {

    /**
     * 资源类型，对应getIdentifier的defType。
     */
    public enum ResourceType {
        DRAWABLE("drawable"),
        ANIM("anim"),
        ID("id"),
        LAYOUT("layout");

        /**
         * Passed on as getIdentifier's defType; for example, LAYOUT gives "layout".
         */
        private final String defType;

        ResourceType(String defType) {
            this.defType = defType;
        }
    }

    /**
     * @return 资源id；找不到时为0
     */
    public static int getResourcesByIdentifier(Context context, ResourceType type, String name) {
        // Looks only in the context's own package.
        return context.getResources().getIdentifier(name, type.defType, context.getPackageName());
    }
}
