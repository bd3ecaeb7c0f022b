/*
 * Runs Google Play in-app purchases for consumable products and keeps a local database of orders
 * whose delivery notice may not have reached the server. init connects the BillingClient, consumes
 * leftover purchases and resends stored undelivered notices; googlePay then looks up the product
 * and launches the purchase flow. A completed purchase returns through onPurchasesUpdated, is
 * verified by the server, consumed, stored locally with notifyState "false" and announced to the
 * server, and on the purchase-flow path a successful announcement reports success to the IAdapter
 * and deletes the row. The single instance shares the activity, billing client, current order and
 * retry counter across these asynchronous callbacks, so init has to run before pay.
 */
package com.welbelix.fusionsdk.adapter.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.common.collect.ImmutableList;
import com.welbelix.fusionsdk.adapter.constant.SdkConstant;
import com.welbelix.fusionsdk.adapter.constant.SdkStateMsg;
import com.welbelix.fusionsdk.adapter.inf.ISdkInitCallback;
import com.welbelix.fusionsdk.adapter.inf.ISdkRequestCallback;
import com.welbelix.fusionsdk.adapter.net.SdkApiManager;
import com.welbelix.fusionsdk.adapter.utils.EventTrackingUtil;
import com.welbelix.fusionsdk.baseadapter.IAdapter;
import com.welbelix.fusionsdk.entity.FsOrderInfo;
import com.welbelix.fusionsdk.util.LoadingProgressDialog;
import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.gamesdk.paysss.MkPaySsStrategy;
import com.welbelix.gamesdk.paysss.constant.MkPaySssArgsType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Passed to the BillingClient builder in init as its listener, so every purchase result arrives in
 * onPurchasesUpdated below.
 */
public class SdkGoogleBillingHelper extends BaseHelper implements PurchasesUpdatedListener {

    private FsOrderInfo fsOrderInfo;//google第三方支付前的订单数据
    private BillingClient mBillingClient;
    private Activity mActivity;
    private static String initErrorMsg = "";
    /**
     * Created lazily on the first getInstance call; after that every caller shares this one object
     * and its fields.
     */
    private static SdkGoogleBillingHelper instance;
    /**
     * Set only when the billing setup returns OK; googlePay refuses to pay while it is false.
     */
    private boolean isInitSuccess = false;
    private boolean isNeedQueryInventory = false;//支付前是否需要查询未消耗商品
    /**
     * Counts failed consume attempts for the current purchase; reset to 0 on success or after
     * giving up.
     */
    private int consumeAsyncTimes = 0;

    /**
     * Receives the final pay result through afterPaySDK; when null, results are only logged.
     */
    private IAdapter sdkIAdapter;
    private ISdkInitCallback initCallback;

    public static SdkGoogleBillingHelper getInstance() {
        if (instance == null) {
            instance = new SdkGoogleBillingHelper();
        }
        return instance;
    }

    /**
     * @memo google Play> 谷歌支付 初始化
     */
    public void init(Activity activity, IAdapter iAdapter, ISdkInitCallback iSdkInitCallback) {
        this.mActivity = activity;
        this.sdkIAdapter = iAdapter;
        this.initCallback = iSdkInitCallback;
        // The builder enables pending purchases, which is why verifyPurchase checks for PURCHASED
        // before consuming.
        mBillingClient = BillingClient.newBuilder(activity)
                .setListener(this)
                .enablePendingPurchases()
                .build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // The BillingClient is ready. You can query purchases here.
                    isInitSuccess = true;
                    MkLog.d("连接GooglePlay成功");

                    // Leftover purchases from earlier sessions are consumed as soon as the
                    // connection is ready, so a new purchase of the same product is not rejected
                    // as already owned.
                    queryInventoryAsync();
                    onInitSuccess();
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.SERVICE_TIMEOUT) {
                    // Timeout, disconnection and unavailability only log: initCallback is not
                    // called and isInitSuccess stays false, so googlePay will show the
                    // init-failure dialog.
                    MkLog.d("服务器超时");
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
                    MkLog.d("服务器未连接");
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE) {
                    MkLog.d("服务不可用");
                } else {
                    MkLog.d("连接GooglePlay失败 code:" + billingResult.getResponseCode());
                    // Any other non-OK code is reported to initCallback as an init failure with
                    // code 31001.
                    onInitFailed(SdkStateMsg.PAY_GP_UN_SUPPORT_BILLING);
                }
            }

            // Disconnects are ignored here; isInitSuccess keeps the value the setup result gave
            // it.
            @Override
            public void onBillingServiceDisconnected() {
            }
        });

        // These run straight after startConnection, without waiting for the connection result. The
        // table must be configured before getGPSssData reads it.
        initSssDb(activity);
        getGPSssData(activity);

    }

    private void onInitFailed(final String errMsg) {
        if (initCallback != null) {
            // 31001 marks an init failure and 0 a success for the COMPONENT_GOOGLE_BILLING
            // component.
            initCallback.onSdkInitCallback(SdkConstant.COMPONENT_GOOGLE_BILLING, 31001, errMsg);
        }
    }

    private void onInitSuccess() {
        if (initCallback != null) {
            initCallback.onSdkInitCallback(SdkConstant.COMPONENT_GOOGLE_BILLING, 0, "初期化成功");
        }
        // Records the SDK-init-success tracking event with the activity saved by init.
        EventTrackingUtil.submitInitSDKSuccess(mActivity);
    }


    /**
     * @param fsOrderInfo 支付订单
     * @memo 订单信息
     */
    public void googlePay(Activity activity, String userId, String productId, FsOrderInfo fsOrderInfo) {
        // Kept for consumeAsync, which reads its payMoney for revenue tracking and stores it as
        // the local order row, so it must describe the purchase now being started.
        this.fsOrderInfo = fsOrderInfo;
        printDebugLog("googlePay");

        try {
            // 判断GP是否初始化成功
            if (!isInitSuccess) {
                // The dialog cannot be dismissed by back press; the pay failure (34002) reaches
                // the adapter only when the user taps the button.
                AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                dialog.setTitle("Tips");
                dialog.setMessage("Google決済の初期化に失敗しました。\n先にGooglePlayにログインして、決済をお願いします。\n\n");
                dialog.setCancelable(false);
                dialog.setNeutralButton("確定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        afterPaySDK(false, 34002, "Google決済の初期化に失敗しました。");
                    }
                });
                dialog.show();
                return;
            }

            // isNeedQueryInventory 查看是否需要进行 未消耗商品的查询和消费
            if (isNeedQueryInventory) {
                // This path shows a loading dialog and consumes leftovers but does not call pay
                // afterwards.
                LoadingProgressDialog.getInstance().showProgressDialog(activity, "ローティング中…");
                // 判断GP是否有未消耗的商品，若有则先进行查询并消耗
                queryInventoryAsync();
            } else {
                this.pay(userId, productId, fsOrderInfo.getUsBillNo());
            }

        } catch (Exception e) {
            // Any exception while starting payment is reported to the adapter as 34002 with the
            // try-again message.
            printErrorLog("Error launching purchase flow. Another async operation in progress.Try again later!");
            afterPaySDK(false, 34002, SdkStateMsg.PAY_GP_TRY_AGAIN);
        }
    }


    /**
     * @param productId
     * @memo 支付
     */
    public void pay(final String userId, final String productId, final String payload) {
        printDebugLog("pay" + productId);
        // The query asks for a single one-time (INAPP) product, matching the consumable flow that
        // consumes each purchase after verification.
        ImmutableList productList = ImmutableList.of(
                QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productId)
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build());
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(productList)
                .build();
        mBillingClient.isFeatureSupported(productId);

        mBillingClient.queryProductDetailsAsync(params,
                new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
                        // check billingResult
                        // process returned productDetailsList
                        printDebugLog("code:" + billingResult.getResponseCode() + ",  msg:" + billingResult.getDebugMessage());
                        // An outdated Play Store gets a toast; this result launches no purchase
                        // and does not call afterPaySDK.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED) {
                            Toast.makeText(mActivity, "GooglePlay Storeのバージョンが低い為、更新をお願いします! ", Toast.LENGTH_LONG).show();
                        }
                        // Only an OK result with a returned entry whose id equals productId
                        // launches the purchase UI; an empty or non-matching list does nothing.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            if (productDetailsList != null) {
                                for (ProductDetails skuDetails : productDetailsList) {
                                    String sku = skuDetails.getProductId();
                                    if (productId.equals(sku)) {
                                        printDebugLog("pro:" + sku);
                                        ImmutableList productDetailsParamsList =
                                                ImmutableList.of(
                                                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                                                // retrieve a value for "skuDetails" by calling queryProductDetailsAsync()
                                                                .setProductDetails(skuDetails)
                                                                .build()
                                                );

                                        BillingFlowParams billingFlowParams =
                                                BillingFlowParams.newBuilder()
                                                        .setProductDetailsParamsList(productDetailsParamsList)
                                                        .setObfuscatedAccountId(userId)
                                                        .setObfuscatedProfileId(payload)
                                                        .build();
                                        // The purchase UI opens on mActivity, the activity saved
                                        // by init, not the one passed to googlePay.
                                        mBillingClient.launchBillingFlow(mActivity, billingFlowParams);
                                    }
                                }
                            }
                        }
                    }
                }
        );
    }

    /**
     * @memo 查询尚未消耗的商品
     */
    public void queryInventoryAsync() {
        printDebugLog("queryInventoryAsync");
        try {
            // Results arrive asynchronously; the catch only covers exceptions thrown while
            // starting the query.
            mBillingClient.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder()
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build(),
                    new PurchasesResponseListener() {
                        @Override
                        public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                            // A null list is ignored without logging; the response code itself is
                            // not checked.
                            if (purchases == null) return;
                            if (purchases.size() > 0) {
                                // 存在尚未消耗的商品
                                printDebugLog("存在未消耗商品:" + purchases.toString());
                                // 遍历所有未消耗商品，若有多个东西未消耗则全部消耗完
                                for (Purchase purchase : purchases) {
                                    // Each leftover purchase is consumed separately, so three
                                    // unconsumed purchases start three independent consume
                                    // requests.
                                    consumeAsyncAll(purchase);
                                }
                            } else {
                                // 不存在尚未消耗的商品
                                printDebugLog("不存在未消耗商品");
                            }
                        }
                    });
        } catch (Exception e) {
            MkLog.d(e.getMessage());
        }
    }

    /**
     * Consumes a leftover purchase found by queryInventoryAsync and notifies the server without
     * reporting to the adapter, unlike consumeAsync, which serves the live purchase flow.
     */
    public void consumeAsyncAll(Purchase purchase) {
        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    List<String> products = purchase.getProducts();
                    String packageName = purchase.getPackageName();
                    String billNum = purchase.getOrderId();
                    String fsBillNum = purchase.getAccountIdentifiers().getObfuscatedProfileId();
                    // A placeholder order is built from the purchase because the original
                    // FsOrderInfo for an old purchase is no longer held in memory.
                    FsOrderInfo fsOrderInfo = new FsOrderInfo(1, "goodsName", packageName, billNum, 1, fsBillNum, "", "", 0, 10, "", 0);
                    // The row is written as "false" before the notify, so getGPSssData can resend
                    // it at the next init. With isCallback false, this path never deletes it.
                    insertOrUpdateSssData(mActivity, purchase.getOriginalJson(), String.valueOf(Boolean.FALSE), fsOrderInfo);
                    // 消耗成功，开始消耗通知
                    for (final String productId : products) {
                        // Each product in the purchase gets its own notify request with the same
                        // order number and purchase JSON.
                        payNotify4Local(mActivity, fsBillNum, productId, purchase.getOriginalJson());
                    }
                }
            }
        };
        // 消耗商品
        mBillingClient.consumeAsync(consumeParams, listener);
    }

    /**
     * @memo 购买结束后，消耗支付的商品
     */
    public void consumeAsync(Purchase purchase) {
        // Called after successful server verification of a PURCHASED purchase; it retries on
        // failure and reports the outcome to the adapter through the notify callback.
        printDebugLog("consumeAsync");

        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();

        ConsumeResponseListener consumeListener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Handle the success of the consume operation.

                    consumeAsyncTimes = 0;

                    // 消耗成功，开始消耗通知
                    List<String> products = purchase.getProducts();

                    // Revenue is taken from the fsOrderInfo field saved by googlePay and tagged as
                    // JPY.
                    AdjustEvent adjustEvent = new AdjustEvent("cga913");
                    adjustEvent.setRevenue(fsOrderInfo.getPayMoney(), "JPY");
                    Adjust.trackEvent(adjustEvent);

                    // Stored with notifyState "false" before notifying, so if the notify fails or
                    // the app stops, getGPSssData resends it at the next init; the row key is
                    // fsOrderInfo's usBillNo.
                    insertOrUpdateSssData(mActivity, purchase.getOriginalJson(), String.valueOf(Boolean.FALSE), fsOrderInfo);
                    String fsBillNum = purchase.getAccountIdentifiers().getObfuscatedProfileId();
                    for (final String productId : products) {
                        // payNotify passes isCallback true, so the server response decides the
                        // adapter result and a success deletes the local row.
                        payNotify(mActivity, fsBillNum, productId, purchase.getOriginalJson());
                    }
                } else {
                    printDebugLog("调用消耗接口失败: " + purchaseToken + " " + consumeAsyncTimes);
                    // Trace: the first failure raises the counter from 0 to 1 and retries;
                    // failures at 1 and 2 retry again; a failure at 3 gives up, so four consume
                    // requests are made before 34002 is reported.
                    if (consumeAsyncTimes >= 3) {
                        consumeAsyncTimes = 0;
                        afterPaySDK(false, 34002, SdkStateMsg.PAY_GP_CONSUMT_FAILED);
                    } else {
                        consumeAsyncTimes++;
                        printDebugLog("调用消耗接口失败: " + purchaseToken + " " + consumeAsyncTimes);
                        consumeAsync(purchase);
                    }
                }
            }
        };
        // 消耗商品
        mBillingClient.consumeAsync(consumeParams, consumeListener);
    }

    /**
     * @param originalJson 支付成功后，返回的json数据
     * @param signature    签名数据
     * @param purchase     商品对象
     * @memo 支付验证
     */
    public void verifyPurchase(String originalJson, String signature, Purchase purchase) {
        printDebugLog("verifyPurchase");
        // The purchase JSON and signature are sent for server-side verification; a responseCode of
        // 0 means verified.
        SdkApiManager.getInstance().callSdkGooglePayVerify(mActivity, originalJson, signature, new ISdkRequestCallback() {
            @Override
            public void onSdkRequestCallback(int responseCode, String responseMsg, Map<String, Object> map) {
                if (responseCode == 0) {
                    MkLog.d("支付验证成功");

                    // Pending purchases pass verification but are not consumed or reported here;
                    // they are not acted on in this callback.
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

                        AdjustEvent adjustEvent = new AdjustEvent("7zq61e");
                        Adjust.trackEvent(adjustEvent);

                        consumeAsync(purchase);
                    }
                } else {
                    MkLog.d("支付验证失败:" + responseMsg);
                    // The server's message is passed to the adapter as the failure reason.
                    afterPaySDK(false, 34002, responseMsg);
                }
            }
        });
    }

    /**
     * @memo 回调购买结果
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        printDebugLog("onPurchasesUpdated");
        // Every purchase in the update is verified separately; cancellations and errors below are
        // only logged and never reach the adapter.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null && purchases.size() != 0) {
            for (Purchase purchase : purchases) {
                verifyPurchase(purchase.getOriginalJson(), purchase.getSignature(), purchase);
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            MkLog.d("支付取消");
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.SERVICE_TIMEOUT) {
            MkLog.d("服务器超时");
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
            MkLog.d("服务器未连接");
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE) {
            MkLog.d("服务不可用");
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
            MkLog.d("购买不可用");
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED) {
            MkLog.d("商店版本太低");
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_UNAVAILABLE) {
            MkLog.d("商品不存在");
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            MkLog.d("商品未消耗");
            // Already-owned means an earlier purchase was not consumed, so the inventory query
            // consumes it and notifies the server.
            queryInventoryAsync();
        } else {
            MkLog.d("支付失败" + billingResult.getDebugMessage());
        }
    }

    public void payNotify4Local(Activity activity, final String fsBillNum, String goodsId, String gpJsonData) {
        printDebugLog("消耗未到账商品成功");
        // isCallback false: the server is notified but the adapter is not, and the local row is
        // kept.
        payNotifyRequest(activity, fsBillNum, goodsId, gpJsonData, false);
    }

    /**
     * @memo 支付到账通知, 支付验证成功后，才会调通知
     */
    public void payNotify(Activity activity, final String fsBillNum, String goodsId, String gpJsonData) {
        // isCallback true: the server response is forwarded to the adapter and a success removes
        // the local row.
        payNotifyRequest(activity, fsBillNum, goodsId, gpJsonData, true);
    }


    private void payNotifyRequest(final Activity activity, final String fsBillNum, String goodsId, String gpJsonData, final boolean isCallback) {
        // The request sends only the order number and purchase JSON; goodsId is not included in
        // the call.
        SdkApiManager.getInstance().callSdkGooglePayNotify(activity, fsBillNum, gpJsonData,
                new ISdkRequestCallback() {
                    @Override
                    public void onSdkRequestCallback(int responseCode, String responseMsg, Map<String, Object> map) {
                        // Only the live purchase flow reports to the adapter; resends of stored or
                        // leftover orders ignore the response.
                        if (isCallback) {
                            if (responseCode == 0) {
                                // Success is reported with code 1 before the local row is deleted.
                                afterPaySDK(true, 1, "成功");
                                // 查看是否存在本地sss缓存，并进行删除
                                deleteSssData(activity, fsBillNum);
                            } else {
                                // A failed notify leaves the local row with notifyState "false",
                                // so the next init resends it.
                                afterPaySDK(false, 34002, SdkStateMsg.PAY_NOTIFY_FAILED);
                            }
                        }
                    }
                });

    }

    /**
     * @memo 初始化本地补单机制
     */
    private void initSssDb(Activity activity) {
        MkLog.d("初始化本地补单机制");
        // These column names must match the keys written by insertOrUpdateSssData and read by
        // getGPSssData; every column is stored as TEXT.
        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("orderID", MkPaySssArgsType.TEXT);
        dataMap.put("goodsDesc", MkPaySssArgsType.TEXT);
        dataMap.put("goodsName", MkPaySssArgsType.TEXT);
        dataMap.put("goodsID", MkPaySssArgsType.TEXT);
        dataMap.put("payMoney", MkPaySssArgsType.TEXT);
        dataMap.put("gpJsonData", MkPaySssArgsType.TEXT);
        dataMap.put("notifyState", MkPaySssArgsType.TEXT);
        MkPaySsStrategy.getInstance().setDbSqlArgs(activity, "youlu_gp_sss_db", "youlu_gp_sss_tb", dataMap);
        MkPaySsStrategy.getInstance().initSssDb(activity);
    }


    /**
     * @param fs
     * @memo 插入补单发货数据
     */
    private void insertOrUpdateSssData(Activity activity, String gpJsonData, String notifyResultState, FsOrderInfo fs) {
        printDebugLog("插入或更新数据库:" + fs.getGoodsId() + ", " + fs.getUsBillNo() + ", " + notifyResultState);
        if (fs == null) {
            MkLog.e("fsOrderInfo is null, no support mk pay sss.");
            return;
        }

        // orderID is the key column, so a second write for the same usBillNo updates that row
        // instead of adding another.
        String keyName = "orderID";
        String keyValue = fs.getUsBillNo();
        HashMap<String, String> dataMap = new HashMap<>();

        dataMap.put("orderID", fs.getUsBillNo());
        dataMap.put("goodsDesc", fs.getGoodsDesc());
        dataMap.put("goodsName", fs.getGoodsName());
        dataMap.put("goodsID", fs.getGoodsId());
        dataMap.put("payMoney", String.valueOf(fs.getPayMoney()));

        dataMap.put("gpJsonData", gpJsonData);
        // Callers pass the string "false"; getGPSssData treats any value other than "true"
        // (ignoring case) as not yet delivered.
        dataMap.put("notifyState", notifyResultState);// 是否通知到发货完毕

        MkPaySsStrategy.getInstance().insertOrUpdateSub(activity, keyName, keyValue, dataMap);
    }

    /**
     * @memo 获取本地数据库订单
     */
    private void getGPSssData(Activity activity) {
        printDebugLog("检查本地是否存在通知失败订单");
        List<Map> localOrderList = new ArrayList<>();
        // Every stored row is loaded, including rows already marked delivered; the loop below
        // filters them.
        localOrderList.addAll(MkPaySsStrategy.getInstance().getLocalDbOrderInfo(activity));

        if (localOrderList.size() > 0) {
            MkLog.d("本地存在通知失败订单 将开始进行补单");
        } else {
            MkLog.d("本地不存在通知失败订单！！！");
        }
        for (Map localOrderInfo : localOrderList) {
            String notify = (String) localOrderInfo.get("notifyState");
            // Boolean.valueOf returns the shared Boolean.TRUE or Boolean.FALSE, so the identity
            // check works; "false", a missing value or any other text counts as undelivered, while
            // "true" is skipped.
            if (Boolean.valueOf(notify) == Boolean.FALSE) {
                // A missing column becomes the string "null" through String.valueOf rather than a
                // null value.
                String orderID = String.valueOf(localOrderInfo.get("orderID"));
                String goodsID = String.valueOf(localOrderInfo.get("goodsID"));
                String gpJsonData = String.valueOf(localOrderInfo.get("gpJsonData"));

                MkLog.d("本地订单数据: " + orderID);
                // Resends use isCallback false, so the adapter hears nothing and the row stays in
                // the table.
                payNotify4Local(mActivity, orderID, goodsID, gpJsonData);
            }
        }
    }

    public void afterPaySDK(boolean ispaysucceed, int errorCode, String errorMsg) {

        // Success goes to afterPaySDK and failure to afterPaySDKFailed with the code and message;
        // with no adapter only the warning below is logged.
        if (sdkIAdapter != null) {
            if (ispaysucceed) {
                sdkIAdapter.afterPaySDK();
            } else {
                sdkIAdapter.afterPaySDKFailed(errorCode, errorMsg);
            }
        }
        // The warning is logged on every call, success or failure.
        MkLog.w("注意！！！该回调仅供CP进行更新UI的处理，具体支付状态以后端的回调通知为准！！！");
    }

    private void deleteSssData(Activity activity, String billnum) {
        // Deletes the rows whose orderID equals the given order number.
        MkPaySsStrategy.getInstance().deleteDbData(activity, "orderID", billnum);
    }

    @Override
    public String getLogTag() {
        // With a null tag, every BaseHelper log line from this class starts with "null, ".
        return null;
    }
}
