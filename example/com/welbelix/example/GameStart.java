package com.welbelix.example;

import android.app.Activity;
import android.os.Looper;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.welbelix.fusionsdk.adapter.SDKjapanAdapter;
import com.welbelix.fusionsdk.helper.FusionConfigParamsHelper;
import com.welbelix.stubs.SdkServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: a game's part, run on Robolectric (the Android host here). It loads the SDK params,
 * creates the adapter, sets the listener and calls the adapter as a game does, printing every
 * result the SDK hands back. -Dpackage_type=... overrides that SDK param.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

    private final List<String> results = new ArrayList<>();

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FusionConfigParamsHelper params = FusionConfigParamsHelper.getInstance();
        params.loadSDKParams(activity);
        // The SDK's server is not here: its stand-in runs on 127.0.0.1.
        SdkServerStandIn server = SdkServerStandIn.start(0, params.getSDKParam("fusion_api_key"));
        System.setProperty("sdk.api.url", server.getUrl());
        if (System.getProperty("package_type") != null) {
            params.setSDKParam("package_type", System.getProperty("package_type"));
        }
        // Adjust is started by the game; offline here, so it keeps its packages.
        Adjust.onCreate(new AdjustConfig(activity, params.getSDKParam("adjust_app_token"), AdjustConfig.ENVIRONMENT_SANDBOX));
        Adjust.setOfflineMode(true);

        SDKjapanAdapter adapter = new SDKjapanAdapter();
        adapter.setAdapterListener((method, args) -> {
            System.out.println("[game] " + method + " " + Arrays.toString(args));
            results.add(method);
        });

        System.out.println("[game] initSDK");
        adapter.initSDK(activity);
        waitFor("afterInitSDK", "afterLoginSDKFailed");

        server.stop();
    }

    /** Runs the main looper until one of the results arrives, 15 s at most. */
    private void waitFor(String... methods) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            for (String method : methods) {
                if (results.contains(method)) {
                    return;
                }
            }
            Thread.sleep(50);
        }
        System.out.println("[game] no answer: " + Arrays.toString(methods));
    }
}
