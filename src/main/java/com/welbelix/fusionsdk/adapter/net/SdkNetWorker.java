/*
 * Sends the SDK's API requests. Four public entry points choose POST or GET and whether a loading
 * indicator is shown, and all of them go through requestDataLogic, which dispatches to a builder
 * for that method. The POST builder signs the callback's parameter map and serializes it as the
 * body, while the GET builder URL-encodes the map onto the url. Both hand off to
 * ComWorkHandlerThread, passing the activity as context only when loading should be shown and null
 * otherwise, and the same callback object receives the response.
 */
package com.welbelix.fusionsdk.adapter.net;

import android.app.Activity;
import android.content.Context;

import com.welbelix.common.utils.constant.ComConstant;
import com.welbelix.common.utils.inf.ApiRequestCallback;
import com.welbelix.common.utils.inf.ComRequestCallback;
import com.welbelix.common.utils.net.ComWorkHandlerThread;
import com.welbelix.fusionsdk.adapter.utils.ParamsUtils;
import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdk.util.MkMD5;
import com.welbelix.fusionsdk.util.MkUtil;

import java.util.HashMap;

import org.json.JSONException;

/**
 * sdk请求发送类
 */
public class SdkNetWorker {

    /**
     * These values are passed through to ComWorkHandlerThread as the request method, so they must
     * match what that worker expects; any other requestWay is only logged and sends nothing.
     */
    public static int POST_REQUEST = 1;
    public static int GET_REQUEST = 2;

    public static void requestData(final Activity instance, final String url, final ApiRequestCallback callback, final int request_code) {
        SdkNetWorker.requestDataLogic(instance, url, false, POST_REQUEST, callback, request_code);
    }

    public static void requestDataShowLoading(final Activity instance, final String url, final ApiRequestCallback callback, final int request_code) {
        SdkNetWorker.requestDataLogic(instance, url, true, POST_REQUEST, callback, request_code);
    }

    public static void requestData4Get(final Activity instance, final String url, final ApiRequestCallback callback, final int request_code) {
        SdkNetWorker.requestDataLogic(instance, url, false, GET_REQUEST, callback, request_code);
    }

    public static void requestData4GetShowLoading(final Activity instance, final String url, final ApiRequestCallback callback, final int request_code) {
        SdkNetWorker.requestDataLogic(instance, url, true, GET_REQUEST, callback, request_code);
    }

    /**
     * Exceptions from building or dispatching a request, including JSONException from the
     * builders, are caught here, logged and shown as a tip on the given activity instead of
     * reaching the caller.
     */
    private static void requestDataLogic(final Activity instance, final String url, final boolean showLoading, final int requestWay, final ApiRequestCallback callback, final int request_code) {
        try {
            if (requestWay == POST_REQUEST) {
                startPostRequestData(instance, url, showLoading, callback, request_code);
            } else if (requestWay == GET_REQUEST) {
                startGetRequestData(instance, url, showLoading, callback, request_code);
            } else {
                MkLog.d("MkNetWorker 暂不支持该请求方法");
            }
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
            MkUtil.showTip(instance, "API送信リクエストデータエラー！");
        }
    }

    private static void startPostRequestData(Activity instance, String url, boolean showLoading, ApiRequestCallback callback, int request_code) throws JSONException {
        //签名参数
        HashMap params = callback.getDataMap();
        // The sign is the MD5 of this sign string with the fusion SDK API key appended. It is put
        // into the same map the callback returned, so that map carries "sign" after the call and
        // the serialized body includes it.
        String str = ParamsUtils.createSignString(params);
        params.put("sign", MkMD5.stringToMD5(str + MkUtil.getFusionSDKApiKey()));
        StringBuffer data = ParamsUtils.getRequestData(params);
        MkLog.w(MkUtil.isDebugNetApi(url));
        // Only the context tells the worker whether to show loading; null means no loading.
        if (showLoading) {
            startPostRequestData(instance, url, data.toString(), callback, request_code);
        } else {
            startPostRequestData(null, url, data.toString(), callback, request_code);
        }
    }

    private static void startGetRequestData(Activity instance, String url, boolean showLoading, ApiRequestCallback callback, int request_code) throws JSONException {
        // GET parameters are not signed here; the encoded string is concatenated straight onto url
        // with no separator added in this method.
        StringBuffer requestDataUrlEncoder = ParamsUtils.getRequestDataUrlEncoder(callback.getDataMap(), ComConstant.STRING_FORMAT);
        if (showLoading) {
            startGetRequestData(instance, url + requestDataUrlEncoder.toString(), callback, request_code);
        } else {
            startGetRequestData(null, url + requestDataUrlEncoder.toString(), callback, request_code);
        }
    }

    private static void startPostRequestData(Context instance, String url, String data, ComRequestCallback callback, int request_code) {
        ComWorkHandlerThread.getInstance().startRequestData(instance, url, data, POST_REQUEST, callback, request_code);
    }

    /**
     * GET sends an empty body because its parameters already travel in the url.
     */
    private static void startGetRequestData(Context instance, String url, ComRequestCallback callback, int request_code) {
        ComWorkHandlerThread.getInstance().startRequestData(instance, url, "", GET_REQUEST, callback, request_code);
    }

}
