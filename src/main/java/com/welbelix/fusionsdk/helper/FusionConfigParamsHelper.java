package com.welbelix.fusionsdk.helper;

import android.content.Context;

import com.welbelix.fusionsdk.constant.MkConstant;
import com.welbelix.fusionsdk.util.MkLog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * The SDK params: one JSON object shipped in assets (MkConstant.MK_COMPONENTS_FILENAME), loaded
 * when the SDK starts.
 */
public class FusionConfigParamsHelper {

    private static FusionConfigParamsHelper instance;

    private final HashMap<String, String> sdkParams = new HashMap<String, String>();

    public static FusionConfigParamsHelper getInstance() {
        if (instance == null) {
            instance = new FusionConfigParamsHelper();
        }
        return instance;
    }

    /**
     * Reads the params file; a missing or broken file leaves the params empty.
     */
    public void loadSDKParams(Context context) {
        sdkParams.clear();
        try {
            InputStream is = context.getAssets().open(MkConstant.MK_COMPONENTS_FILENAME);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            while ((len = is.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
            }
            is.close();
            JSONObject json = new JSONObject(bos.toString("UTF-8"));
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                sdkParams.put(key, json.optString(key));
            }
        } catch (Exception e) {
            MkLog.e("load sdk params failed: " + e.getMessage(), e);
        }
    }

    public HashMap<String, String> getSDKParams() {
        return sdkParams;
    }

    /**
     * @return the param, or null when the file does not hold it
     */
    public String getSDKParam(String key) {
        return sdkParams.get(key);
    }

    public void setSDKParam(String key, String value) {
        sdkParams.put(key, value);
    }
}
