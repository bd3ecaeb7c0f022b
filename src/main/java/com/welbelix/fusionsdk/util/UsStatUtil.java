package com.welbelix.fusionsdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import com.welbelix.fusionsdk.constant.MkConstant;

import java.util.UUID;

/**
 * Device statistics.
 */
public class UsStatUtil {

    /**
     * A stable device id: the stored client uuid, else the Android ID, else a new uuid, kept in
     * the SDK settings so it stays the same.
     */
    public static String getFacNo(Context context) {
        String facNo = MkUtil.getClientUUID4SP(context);
        if (TextUtils.isEmpty(facNo)) {
            facNo = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(facNo)) {
                facNo = UUID.randomUUID().toString();
            }
            SharedPreferences sp = context.getSharedPreferences(MkConstant.SHARED_PREFS, Context.MODE_PRIVATE);
            sp.edit().putString("client_uuid", facNo).apply();
        }
        return facNo;
    }
}
