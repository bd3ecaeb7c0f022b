package com.welbelix.fusionsdk.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import com.welbelix.common.utils.tool.CommonUtils;
import com.welbelix.fusionsdk.constant.MkConstant;
import com.welbelix.fusionsdk.helper.FusionConfigParamsHelper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * SDK helpers: tips, input checks, the account snapshot and the SDK params.
 */
public class MkUtil {

    public static void showTip(Activity activity, String tip) {
        CommonUtils.showTip(activity, tip);
    }

    /**
     * @param duration 0 short, 1 long
     */
    public static void showTip(Activity activity, String tip, int duration) {
        CommonUtils.showTip(activity, tip, duration);
    }

    /**
     * True when the text starts with a Latin letter.
     */
    public static boolean isValidFirstChar(String text) {
        if (text == null || text.length() == 0) {
            return false;
        }
        char first = text.charAt(0);
        return (first >= 'a' && first <= 'z') || (first >= 'A' && first <= 'Z');
    }

    /**
     * Saves the view as a JPEG at dir/name under external storage.
     *
     * @return the file, or null when it could not be written
     */
    public static File snapShotWithStatusBarAndSave(Activity activity, View view, String dir, String name) {
        try {
            int width = Math.max(view.getWidth(), 1);
            int height = Math.max(view.getHeight(), 1);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            File folder = new File(Environment.getExternalStorageDirectory(), dir);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            File file = new File(folder, name);
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
            return file;
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
            return null;
        }
    }

    /**
     * The line logged before an API request.
     */
    public static String isDebugNetApi(String url) {
        return "request api: " + url;
    }

    public static String getFusionSDKGameID() {
        return FusionConfigParamsHelper.getInstance().getSDKParam("fusion_game_id");
    }

    public static String getFusionSDKChannelID() {
        return FusionConfigParamsHelper.getInstance().getSDKParam("fusion_channel_id");
    }

    public static String getFusionSDKSubGameID() {
        return FusionConfigParamsHelper.getInstance().getSDKParam("fusion_sub_game_id");
    }

    public static String getFusionSDKApiKey() {
        return FusionConfigParamsHelper.getInstance().getSDKParam("fusion_api_key");
    }

    /**
     * The fusion client uuid stored in the SDK settings, "" when none.
     */
    public static String getClientUUID4SP(Context context) {
        return context.getSharedPreferences(MkConstant.SHARED_PREFS, Context.MODE_PRIVATE).getString("client_uuid", "");
    }
}
