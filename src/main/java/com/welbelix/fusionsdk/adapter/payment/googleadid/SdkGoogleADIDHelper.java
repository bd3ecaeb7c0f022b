/*
 * Fetches the device's Google advertising ID on a background thread and reports it through an
 * ISdkRequestCallback as a map under key google_adid. A success reports code 0 with the ID, and
 * any caught failure reports code 1 with the value "unknown". Failures are logged and, when a
 * Bugly app key is configured, also posted to Bugly crash reporting. getInstance creates one
 * shared instance lazily.
 */
package com.welbelix.fusionsdk.adapter.payment.googleadid;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.welbelix.fusionsdk.adapter.inf.ISdkRequestCallback;
import com.welbelix.fusionsdk.helper.FusionConfigParamsHelper;
import com.welbelix.fusionsdk.util.MkLog;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 获取google广告标识符工具
 */

public class SdkGoogleADIDHelper {

    private static SdkGoogleADIDHelper instance;

    public static SdkGoogleADIDHelper getInstance() {
        if (instance == null) {
            instance = new SdkGoogleADIDHelper();
        }
        return instance;
    }

    /**
     * Returns at once, and the callback fires later on the worker thread rather than the caller's
     * thread, so UI work inside it must be moved to the main thread.
     * AdvertisingIdClient.getAdvertisingIdInfo blocks and throws IllegalStateException when called
     * on the main thread, which is why it runs on its own thread.
     */
    public void getGoogleADID(final Context context, final ISdkRequestCallback iJobCallback) {
        //split the task to thread.
        try {
            new Thread(new Runnable() {
                public void run() {
                    try {
                        AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                        getGoogleADIDResult(true, adInfo.getId(), iJobCallback);
                    } catch (IllegalStateException e) {
                        MkLog.e(e.getMessage(), e);
                        reportAdidException(e);
                        getGoogleADIDResult(false, "unknown", iJobCallback);
                    } catch (GooglePlayServicesRepairableException e) {
                        MkLog.e(e.getMessage(), e);
                        reportAdidException(e);
                        getGoogleADIDResult(false, "unknown", iJobCallback);
                    } catch (IOException e) {
                        MkLog.e(e.getMessage(), e);
                        reportAdidException(e);
                        getGoogleADIDResult(false, "unknown", iJobCallback);
                    } catch (GooglePlayServicesNotAvailableException e) {
                        MkLog.e(e.getMessage(), e);
                        reportAdidException(e);
                        getGoogleADIDResult(false, "unknown", iJobCallback);
                    }
                }
            }).start();
        } catch (Exception e) {
            // Covers failures to create or start the thread itself; in that case the failure
            // callback runs synchronously on the caller's thread.
            MkLog.e(e.getMessage(), e);
            reportAdidException(e);
            getGoogleADIDResult(false, "unknown", iJobCallback);
        }
    }

    private void getGoogleADIDResult(boolean isSuccess, String googleADID, ISdkRequestCallback callback) {
        // With a null callback the result is dropped, but exceptions are still logged and
        // reported.
        if (callback != null) {
            Map<String, Object> data = new HashMap<String, Object>();
            data.put("google_adid", googleADID);
            if (isSuccess) {
                callback.onSdkRequestCallback(0, "获取成功", data);
            } else {
                callback.onSdkRequestCallback(1, "获取失败", data);
            }
        }
    }

    private void reportAdidException(Throwable e) {
        String buglyKey = FusionConfigParamsHelper.getInstance().getSDKParam("mk_bugly_appkey");
        // Reporting depends on the mk_bugly_appkey SDK parameter; when it is unset or empty,
        // exceptions are only logged.
        if (!TextUtils.isEmpty(buglyKey)) {
            CrashReport.postCatchedException(e);
        }
    }
}
