/*
 * Tests the adapter's pay flow with and without Google Play billing. Without billing, pay shows an
 * alert and reports failure. On the paid path, BillingClient.newBuilder is replaced with a Mockito
 * static mock. SdkGoogleBillingHelper then gets a client that connects, finds PRODUCT, returns the
 * purchase held in next and parks every consumeAsync listener in consumes. Tests answer a consume
 * by hand, then check the local order records read through MkPaySsStrategy and the server's answer
 * to a repeated notify. Pays are spaced more than 500 ms apart. The helper singleton is cleared
 * after each test, so the next test builds its own client.
 */
package com.welbelix.fusionsdk.adapter.helper;

import android.app.AlertDialog;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.welbelix.fusionsdk.SdkTestSupport;
import com.welbelix.fusionsdk.adapter.constant.SdkStateMsg;
import com.welbelix.fusionsdk.adapter.net.SdkApiManager;
import com.welbelix.fusionsdk.entity.FsOrderInfo;
import com.welbelix.fusionsdk.helper.FusionConfigParamsHelper;
import com.welbelix.gamesdk.paysss.MkPaySsStrategy;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.mockito.MockedStatic;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.RETURNS_SELF;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

/**
 * Pay. No Play Store here, so pay ends unpaid; the paid path runs against a Play Store
 * that these tests alone make with Mockito (a static mock of BillingClient).
 */
public class PayTest extends SdkTestSupport {

    private static final String PRODUCT = "com.peldevia.windstart.gem60";
    /**
     * The cpExt JSON carries the store product id under appleProductid; a pay with "{}" lacks it
     * and fails with 1001.
     */
    private static final String EXT = "{\"appleProductid\":\"" + PRODUCT + "\"}";

    /**
     * Kept so that a test can restub consumeAsync after init.
     */
    private BillingClient client;
    /**
     * The purchase listener the helper gave the builder; the launchBillingFlow stub reports
     * purchases through it.
     */
    private PurchasesUpdatedListener store;
    /**
     * The purchase that launchBillingFlow reports, set by payPaid before each pay.
     */
    private Purchase next;
    /**
     * What queryPurchasesAsync returns during billing init; empty unless a test sets it before
     * initWithPlayStore.
     */
    private List<Purchase> leftovers = Collections.emptyList();
    /**
     * The consumeAsync listeners in call order, left unanswered until a test calls
     * onConsumeResponse.
     */
    private final List<ConsumeResponseListener> consumes = new ArrayList<>();

    @Before
    public void passThePayGuard() throws InterruptedException {
        Thread.sleep(600); // SdkManager drops a pay within 500 ms of the last one
    }

    @After
    public void forgetTheBillingHelper() throws Exception {
        // Clearing the static field makes getInstance build a new helper, and with it a new
        // client, in the next test.
        Field instance = SdkGoogleBillingHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void payWithoutPlayStoreShowsTheDialogAndItsButtonReports34002() {
        initSdk();

        // nanoTime makes the bill number differ from run to run.
        pay("bill" + System.nanoTime(), EXT);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // Nothing is reported while the dialog shows; the 34002 failure comes only from its
        // neutral button.
        assertTrue(results.isEmpty());
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();

        assertEquals(34002, waitForResult("afterPaySDKFailed")[1]);
    }

    @Test
    public void noAppleProductidReports1001AndAPayWithin500msIsDropped() throws Exception {
        initSdk();

        // The second pay falls within 500 ms of the first and is dropped, so only one 1001 arrives
        // and results is empty afterwards.
        pay("bill1", "{}");
        pay("bill1", "{}");
        assertEquals(1001, waitForResult("afterPaySDKFailed")[1]);
        assertTrue(results.isEmpty());
        // After 600 ms, the guard lets the same bill through again.
        Thread.sleep(600);
        pay("bill1", "{}");
        assertEquals(1001, waitForResult("afterPaySDKFailed")[1]);
    }

    @Test
    public void paidPurchaseIsVerifiedConsumedRecordedNotifiedAndItsRecordDeleted() throws Exception {
        initWithPlayStore();
        // payPaid returns once consumeAsync has been called, with its listener still unanswered.
        String bill = payPaid("sig");
        // Right after an OK consume, a record for the bill exists with notifyState "false", before
        // the notify result is awaited.
        consumes.get(0).onConsumeResponse(ok(), next.getPurchaseToken());
        assertEquals(bill, records().get(0).get("orderID"));
        assertEquals("false", records().get(0).get("notifyState"));

        // Once the notify has gone through and afterPaySDK is reported, the record is gone.
        waitForResult("afterPaySDK");
        assertTrue(records().isEmpty());
    }

    @Test
    public void failedNotifyKeepsTheRecordAndTheNextInitNotifiesIt() throws Exception {
        initWithPlayStore();
        String bill = payPaid("sig");
        FusionConfigParamsHelper params = FusionConfigParamsHelper.getInstance();
        String apiKey = params.getSDKParam("fusion_api_key");
        params.setSDKParam("fusion_api_key", "wrong"); // the server refuses the notify's sign
        consumes.get(0).onConsumeResponse(ok(), next.getPurchaseToken());
        // Index 2 carries the failure message, and the record stays with notifyState "false".
        assertEquals(SdkStateMsg.PAY_NOTIFY_FAILED, waitForResult("afterPaySDKFailed")[2]);
        assertEquals("false", records().get(0).get("notifyState"));

        // With the key restored, initSdk sends the kept record, so a repeated notify gets 3005 and
        // no pay callback reaches results.
        params.setSDKParam("fusion_api_key", apiKey);
        initSdk();
        assertEquals(3005, notifyAgain(bill, next)); // the init delivered it
        assertTrue(results.isEmpty());
    }

    @Test
    public void leftoverPurchaseAtInitIsConsumedAndNotifiedWithoutACallback() throws Exception {
        String bill = "bill" + System.nanoTime();
        // The leftover is listed by queryPurchasesAsync during billing init, so init itself calls
        // consumeAsync for it.
        Purchase leftover = purchase(bill, "sig");
        leftovers = Collections.singletonList(leftover);
        initWithPlayStore();
        // Answering the consume records the bill and notifies the server. The server then answers
        // a repeat with 3005, and no callback reaches the game.
        consumes.get(0).onConsumeResponse(ok(), leftover.getPurchaseToken());

        assertEquals(bill, records().get(0).get("orderID"));
        assertEquals(3005, notifyAgain(bill, leftover));
        assertTrue(results.isEmpty());
    }

    @Test
    public void refusedVerifyOrFailingConsumeReports34002() throws Exception {
        initWithPlayStore();
        // An empty signature is refused at verification: the failure message is "no signature" and
        // no consume is started.
        payPaid("");
        assertEquals("no signature", waitForResult("afterPaySDKFailed")[2]);
        assertTrue(consumes.isEmpty());

        Thread.sleep(600);
        // From here on, every consumeAsync answers ERROR at once instead of being parked.
        doAnswer(inv -> {
            inv.<ConsumeResponseListener>getArgument(1).onConsumeResponse(BillingResult.newBuilder()
                    .setResponseCode(BillingClient.BillingResponseCode.ERROR).build(), "");
            return null;
        }).when(client).consumeAsync(any(), any());
        payPaid("sig");
        Object[] failed = waitForResult("afterPaySDKFailed");
        assertEquals(34002, failed[1]);
        assertEquals(SdkStateMsg.PAY_GP_CONSUMT_FAILED, failed[2]);
        // The refused purchase never reached consumeAsync, so all four calls come from the second
        // purchase before 34002 was reported.
        verify(client, times(4)).consumeAsync(any(), any());
        // No record is kept for a purchase whose consume failed.
        assertTrue(records().isEmpty());
    }

    /** Pays for PRODUCT, bought at the Play Store with that signature; returns the bill number. */
    private String payPaid(String signature) throws Exception {
        String bill = "bill" + System.nanoTime();
        // next must be set before pay, because the launchBillingFlow stub hands it to the store
        // listener.
        next = purchase(bill, signature);
        pay(bill, EXT);
        // The wait also ends on a failure result, as with the refused signature.
        waitUntil(() -> !consumes.isEmpty() || !results.isEmpty()); // consumed once the server verified it
        return bill;
    }

    /**
     * Inits the SDK, then billing again with a Play Store that connects, knows PRODUCT, answers
     * launchBillingFlow with the purchase in next, lists the leftovers, and keeps each consume's
     * listener for the test to answer. SdkManager inits billing on the ADID lookup's thread, but a
     * static mock holds only on its own thread, so this calls the same init here.
     */
    private void initWithPlayStore() throws Exception {
        initSdk();
        // The static mock holds only until close, so the helper must build its client inside this
        // window.
        MockedStatic<BillingClient> billing = mockStatic(BillingClient.class);
        // RETURNS_SELF makes each builder setter return the same builder, so chained calls reach
        // build.
        BillingClient.Builder builder = mock(BillingClient.Builder.class, RETURNS_SELF);
        client = mock(BillingClient.class);
        billing.when(() -> BillingClient.newBuilder(any())).thenReturn(builder);
        // Captures the helper's purchase listener so that launchBillingFlow can answer through it.
        when(builder.setListener(any())).thenAnswer(inv -> {
            store = inv.getArgument(0);
            return builder;
        });
        when(builder.build()).thenReturn(client);
        doAnswer(inv -> {
            inv.<BillingClientStateListener>getArgument(0).onBillingSetupFinished(ok());
            return null;
        }).when(client).startConnection(any());
        // ProductDetails has no public constructor, so its JSON constructor is opened by
        // reflection to give the store PRODUCT as an inapp item.
        Constructor<ProductDetails> fromJson = ProductDetails.class.getDeclaredConstructor(String.class);
        fromJson.setAccessible(true);
        ProductDetails details = fromJson.newInstance("{\"productId\":\"" + PRODUCT + "\",\"type\":\"inapp\",\"packageName\":\"com.peldevia.windstart\"}");
        doAnswer(inv -> {
            inv.<ProductDetailsResponseListener>getArgument(1).onProductDetailsResponse(ok(), Collections.singletonList(details));
            return null;
        }).when(client).queryProductDetailsAsync(any(), any());
        doAnswer(inv -> {
            store.onPurchasesUpdated(ok(), Collections.singletonList(next));
            return null;
        }).when(client).launchBillingFlow(any(), any());
        doAnswer(inv -> {
            inv.<PurchasesResponseListener>getArgument(1).onQueryPurchasesResponse(ok(), leftovers);
            return null;
        }).when(client).queryPurchasesAsync(any(QueryPurchasesParams.class), any());
        // Each listener is stored and not answered, so the test decides when and how a consume
        // finishes.
        doAnswer(inv -> consumes.add(inv.getArgument(1))).when(client).consumeAsync(any(), any());
        SdkGoogleBillingHelper.getInstance().init(activity, adapter, null);
        // Closing restores BillingClient.newBuilder for later tests; the client already built
        // stays in the helper.
        billing.close();
    }

    /** Sends the purchase's notify once more: the server answers 3005 if it was delivered already. */
    private int notifyAgain(String bill, Purchase purchase) {
        // -1 means no answer yet; the one-element array lets the lambda write the code.
        int[] code = {-1};
        SdkApiManager.getInstance().callSdkGooglePayNotify(activity, bill, purchase.getOriginalJson(), (c, msg, data) -> code[0] = c);
        waitUntil(() -> code[0] != -1);
        return code[0];
    }

    /**
     * Local order records, each a map with keys such as orderID and notifyState.
     */
    private List<Map> records() {
        return MkPaySsStrategy.getInstance().getLocalDbOrderInfo(activity);
    }

    private void pay(String bill, String cpExt) {
        adapter.pay(activity, new FsOrderInfo(120, "gem60", "60 gems", "gem60", 1, bill, "", cpExt, 0, 10, "", 0), null, null);
    }

    private static Purchase purchase(String bill, String signature) throws Exception {
        return new Purchase(new JSONObject().put("orderId", "GPA." + bill).put("packageName", "com.peldevia.windstart")
                .put("productId", PRODUCT).put("purchaseToken", "token-" + bill).put("purchaseState", 0)
                .put("obfuscatedProfileId", bill).toString(), signature);
    }

    private static BillingResult ok() {
        return BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
    }
}
