/*
 * Tests initSDK on SDKjapanAdapter. A normal init records the advertising id as "unknown" under
 * Robolectric, sets package type 1 and starts FirebaseApp.
 */
package com.welbelix.fusionsdk.adapter;

import com.google.firebase.FirebaseApp;
import com.welbelix.fusionsdk.SdkTestSupport;
import com.welbelix.fusionsdk.adapter.utils.SDKLocalSaveInfo;
import com.welbelix.fusionsdk.helper.FusionConfigParamsHelper;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Init. */
public class InitTest extends SdkTestSupport {

    @Test
    public void initLooksUpTheAdidStartsTheServicesAndReportsSuccess() {
        initSdk();

        assertEquals("unknown", SDKLocalSaveInfo.getGoogleADID());
        assertEquals(1, SDKLocalSaveInfo.getPackageType());
        assertFalse(FirebaseApp.getApps(activity).isEmpty());
    }

    @Test
    public void nonNumericPackageTypeReportsInitFailure() {
        // A non-numeric package_type makes init report through afterLoginSDKFailed with code
        // 31001, not through afterInitSDK.
        FusionConfigParamsHelper.getInstance().setSDKParam("package_type", "google");

        adapter.initSDK(activity);

        Object[] failure = waitForResult("afterLoginSDKFailed");
        assertEquals(31001, failure[1]);
    }
}
