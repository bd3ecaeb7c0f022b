package com.welbelix.fusionsdk;

import android.app.Activity;
import android.os.Looper;

import com.welbelix.fusionsdk.adapter.SDKjapanAdapter;
import com.welbelix.fusionsdk.helper.FusionConfigParamsHelper;
import com.welbelix.stubs.SdkServerStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: a game activity, the SDK params from assets, the server stand-in behind the
 * "sdk.api.url" setting, and an SDKjapanAdapter whose results are recorded.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestSupport {

    protected static SdkServerStandIn server;

    protected Activity activity;
    protected SDKjapanAdapter adapter;
    /** Each result as the method name followed by its arguments. */
    protected final List<Object[]> results = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUpGame() throws Exception {
        FusionConfigParamsHelper params = FusionConfigParamsHelper.getInstance();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        params.loadSDKParams(activity);
        if (server == null) {
            server = SdkServerStandIn.start(0, params.getSDKParam("fusion_api_key"));
        }
        System.setProperty("sdk.api.url", server.getUrl());
        adapter = new SDKjapanAdapter();
        adapter.setAdapterListener((method, args) -> {
            Object[] result = new Object[args.length + 1];
            result[0] = method;
            System.arraycopy(args, 0, result, 1, args.length);
            results.add(result);
        });
    }

    @After
    public void tearDownGame() {
        System.clearProperty("sdk.api.url");
    }

    /** Runs initSDK as a game does and waits for its answer. */
    protected void initSdk() {
        adapter.initSDK(activity);
        waitForResult("afterInitSDK");
    }

    /** Runs the main looper until the condition holds, 15 s at most. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("condition not met in time");
    }

    /** Waits for the first result of that method not yet taken, and takes it. */
    protected Object[] waitForResult(String method) {
        final Object[][] found = new Object[1][];
        waitUntil(() -> {
            synchronized (results) {
                for (Object[] result : results) {
                    if (result[0].equals(method)) {
                        results.remove(result);
                        found[0] = result;
                        return true;
                    }
                }
            }
            return false;
        });
        return found[0];
    }
}
