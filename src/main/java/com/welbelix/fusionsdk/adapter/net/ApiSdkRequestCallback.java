/*
 * Base callback for SDK server requests. It builds the request body from fields common to every
 * call, lets each subclass add its own through handleDataMap, and forwards results and network
 * cancellation to an ISdkRequestCallback. getDataMap fills the shared game and device fields first
 * and then calls handleDataMap, so a subclass can overwrite any shared key.
 */
package com.welbelix.fusionsdk.adapter.net;

import android.app.Activity;

import com.welbelix.common.utils.inf.ApiRequestCallback;
import com.welbelix.fusionsdk.adapter.inf.ISdkRequestCallback;
import com.welbelix.fusionsdk.adapter.utils.SDKLocalSaveInfo;
import com.welbelix.fusionsdk.adapter.utils.SdkUtils;
import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdk.util.MkMD5;
import com.welbelix.fusionsdk.util.MkUtil;
import com.welbelix.fusionsdk.util.UsStatUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 *  请求数据回调处理
 *
 */
public abstract class ApiSdkRequestCallback extends ApiRequestCallback {

    private Activity context;
    private ISdkRequestCallback fusionRequestCallback;

    /**
     * The middle argument goes to the superclass as is; SdkApiManager passes its progress text
     * there.
     */
    public ApiSdkRequestCallback(Activity context, String requestParam, ISdkRequestCallback ifcb) {
        super(context, requestParam);
        this.context = context;
        this.fusionRequestCallback=ifcb;
    }
    public ApiSdkRequestCallback(Activity context, ISdkRequestCallback ifcb)
    {
        super(context);
        this.context = context;
        this.fusionRequestCallback=ifcb;
    }

    /**
     * A cancelled network error is reported to the listener as code -1 with null data; without a
     * listener it is only logged.
     */
    @Override
    public void onNetworkErrCancelCallback() {
        MkLog.e("玩家取消了网络操作");
        if (null != fusionRequestCallback) {
            fusionRequestCallback.onSdkRequestCallback(-1,
                    "调用SDK的API函数发生网络错误",null);
        }
    }

    @Override
    public HashMap<String, Object> getDataMap() throws JSONException {

        HashMap<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("gameId", MkUtil.getFusionSDKGameID());
        dataMap.put("channelId", MkUtil.getFusionSDKChannelID());
        dataMap.put("subGameId", MkUtil.getFusionSDKSubGameID());
        dataMap.put("platformId", 2);
        dataMap.put("imei", UsStatUtil.getFacNo(context));
        // devId is the MD5 of the same factory number sent as imei, so the two always describe one
        // device.
        dataMap.put("devId", MkMD5.stringToMD5(UsStatUtil.getFacNo(context)));
        dataMap.put("gaid", SDKLocalSaveInfo.getGoogleADID());
        dataMap.put("memorySize", SdkUtils.getTotalInternalMemorySize());
        dataMap.put("sysVersion", SdkUtils.getSysVersion());
        dataMap.put("resolution", SdkUtils.getResolution(context));

        // Runs after the shared keys are set, so a subclass entry with the same key replaces the
        // shared value.
        handleDataMap(dataMap);

        return dataMap;
    }

    @Override
    public void onApiRequestCallback(int code, String msg, Map<String, Object> data) {
        if (null != fusionRequestCallback) {
            fusionRequestCallback.onSdkRequestCallback(code, msg, data);
        }
    }

    /**
     * Subclasses add the method name and call-specific fields here; a JSONException thrown here
     * propagates out of getDataMap.
     */
    public abstract void handleDataMap(HashMap<String, Object> dataMap) throws JSONException;



}
