/*
 * Connects the BaseAdapter interface to the SdkManager-based SDK. initSDK reads the package type
 * and starts SdkManager, and later login, logout, pay and lifecycle calls are passed to
 * SdkManager, with pay reusing that same type. Most entry points also send an Adjust event, and
 * many send an EventTrackingUtil event too. submitGameRoleInfo turns role reports into analytics
 * events by data type, and callExtMethod runs the extra features that isSupportMethod lists.
 * Sign-in and account-binding results come back through onActivityResult and are routed by request
 * code to SdkGoogleLoginHelper or SdkBindAccount.
 */
package com.welbelix.fusionsdk.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.welbelix.fusionsdk.adapter.constant.SdkConstant;
import com.welbelix.fusionsdk.adapter.helper.SdkGoogleLoginHelper;
import com.welbelix.fusionsdk.adapter.utils.EventTrackingUtil;
import com.welbelix.fusionsdk.adapter.utils.SdkBindAccount;
import com.welbelix.fusionsdk.adapter.utils.SdkManager;
import com.welbelix.fusionsdk.adapter.utils.SdkUtils;
import com.welbelix.fusionsdk.baseadapter.BaseAdapter;
import com.welbelix.fusionsdk.entity.ApiLoginAccount;
import com.welbelix.fusionsdk.entity.FsOrderInfo;
import com.welbelix.fusionsdk.entity.GameRoleInfo;
import com.welbelix.fusionsdk.helper.UsLocalSaveHelper;
import com.welbelix.fusionsdk.util.MkLog;

import org.json.JSONObject;

public class SDKjapanAdapter extends BaseAdapter {

    /**
     * Set by initSDK and read only by afterLoginSDK, so afterLoginSDK depends on initSDK having
     * run first; the other methods use the Activity passed to them.
     */
    private Activity mActivity;
    /**
     * Defaults to SdkConstant.PACKAGE_OF_GOOGLE until initSDK parses the "package_type" param.
     * sdkInit and sdkPay both receive it.
     */
    private int package_type = SdkConstant.PACKAGE_OF_GOOGLE;

    /* (non-Javadoc)
     * @see com.welbelix.fusionsdk.baseadapter.BaseAdapter#isShowExitDialog()
     */
    @Override
    public boolean isShowExitDialog() {
        return false;
    }

    /* (non-Javadoc)
     * @see com.welbelix.fusionsdk.baseadapter.BaseAdapter#isForeign()
     */
    @Override
    public boolean isForeign() {
        return true;
    }

    @Override
    public void initSDK(final Activity mActivity) {
        try {
            this.mActivity = mActivity;
            String strType = getSdkParam("package_type");
            // If the param is missing or not a number, parseInt throws before the assignment.
            // package_type then keeps its default of PACKAGE_OF_GOOGLE (1), sdkInit is skipped and
            // the catch reports failure code 31001.
            package_type = Integer.parseInt(strType);
            SdkManager.sdkInit(mActivity, package_type, this);

            // The Adjust event and the open-app event are sent only if parsing and sdkInit
            // returned without throwing.
            AdjustEvent adjustEvent = new AdjustEvent("ph2431");
            adjustEvent.setCallbackId("PrettyRandomIdentifier");
            Adjust.trackEvent(adjustEvent);
            EventTrackingUtil.submitOpenAPP(mActivity);
        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
            // This failure goes through the login-failure callback, because initialisation has no
            // separate failure path here.
            afterLoginSDKFailed(31001, "初始化失败！");
        }

    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void login(Activity mActivity, String extData) {
        SdkManager.sdkLogin(mActivity);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void afterLoginSDK(ApiLoginAccount mkAccount) {
        // super runs first so the base adapter handles the account before any tracking events are
        // sent.
        super.afterLoginSDK(mkAccount);
        AdjustEvent adjustEvent = new AdjustEvent("7zq61e");
        Adjust.trackEvent(adjustEvent);
        EventTrackingUtil.submitLoginEvent(this.mActivity);
        
        UsLocalSaveHelper mUsLocalSaveHelper = UsLocalSaveHelper.getInstance();
        mUsLocalSaveHelper.getUsLoginExts();
    }


    @Override
    public void logout(Activity mActivity) {
        // The Adjust event is sent before SdkManager logs out, so it is recorded even if sdkLogout
        // fails.
        AdjustEvent adjustEvent = new AdjustEvent("gfbjnb");
        Adjust.trackEvent(adjustEvent);
        SdkManager.sdkLogout(mActivity);
    }

    @Override
    public void pay(Activity mActivity, FsOrderInfo orderInfo, GameRoleInfo mGameRoleInfo, JSONObject mPayParams) {

        AdjustEvent adjustEvent = new AdjustEvent("5yitat");
        Adjust.trackEvent(adjustEvent);
        // package_type is the value parsed in initSDK, and only orderInfo is passed on;
        // mGameRoleInfo and mPayParams are not used here.
        SdkManager.sdkPay(mActivity, package_type, orderInfo);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onResume(Activity mActivity) {
        super.onResume(mActivity);
        // Resume goes to the base adapter, then SdkManager, then Adjust, and onPause keeps the
        // same order. Adjust needs these onResume and onPause calls for its session tracking.
        SdkManager.onResume(mActivity);
        Adjust.onResume();
    }

    @Override
    public void onPause(Activity mActivity) {
        super.onPause(mActivity);
        SdkManager.onPause(mActivity);
        Adjust.onPause();

    }

    @Override
    public void onDestroy(Activity mActivity) {
        super.onDestroy(mActivity);

    }

    @Override
    public void exit(Activity mActivity) {
    }

    @Override
    public void submitGameRoleInfo(Activity mActivity, GameRoleInfo gameRoleInfo) {
        super.submitGameRoleInfo(mActivity, gameRoleInfo);

        // Both forms of the data type are read: numeric codes 2, 3 and 4 are checked first, and
        // the string form decides every other case.
        String dataType = gameRoleInfo.getDataTypeStr();
        int dataTypeint = gameRoleInfo.getDataType();
        if (dataTypeint == 2) {
            EventTrackingUtil.submitCreateRoleEvent(mActivity);
        } else if (dataTypeint == 3) {
            EventTrackingUtil.submitStartGameEvent(mActivity);
        } else if (dataTypeint == 4) {
            // level-up: milestone levels get their own Adjust event
            int level = gameRoleInfo.getRoleLevel();
            // Only the exact levels listed have their own token, and every case ends in break. Any
            // other level, such as 7 or 100, falls to default and sends the shared token. For
            // level 15 the path is case 15, token 8c4xdb, then submitContinuousEvent.
            switch (level) {
                case 6:
                    AdjustEvent adjustEvent = new AdjustEvent("cpbpht");
                    Adjust.trackEvent(adjustEvent);
                    break;
                case 10:
                    adjustEvent = new AdjustEvent("e0lcyz");
                    Adjust.trackEvent(adjustEvent);
                    break;
                case 15:
                    adjustEvent = new AdjustEvent("8c4xdb");
                    Adjust.trackEvent(adjustEvent);
                    break;
                case 20:
                    adjustEvent = new AdjustEvent("oybakq");
                    Adjust.trackEvent(adjustEvent);
                    break;
                case 30:
                    adjustEvent = new AdjustEvent("puyhaz");
                    Adjust.trackEvent(adjustEvent);
                    break;
                case 40:
                    adjustEvent = new AdjustEvent("p4i2st");
                    Adjust.trackEvent(adjustEvent);
                    break;
                case 50:
                    adjustEvent = new AdjustEvent("xioggg");
                    Adjust.trackEvent(adjustEvent);
                    break;
                default:
                    adjustEvent = new AdjustEvent("tli12a");
                    Adjust.trackEvent(adjustEvent);
            }
            // Runs after every level-up, whether or not the level has its own token.
            EventTrackingUtil.submitContinuousEvent(mActivity, dataType, gameRoleInfo);
        } else if (dataType.equals("vipChange")) {
            EventTrackingUtil.submitContinuousEvent(mActivity, dataType,  gameRoleInfo);
        } else if (dataType.equals("payment")) {
            // Only the pay amount is passed, not the whole role info.
            EventTrackingUtil.submitPaymentEvent(mActivity, gameRoleInfo.getPayMoney() );
        } else if (dataType.equals("getCard") || dataType.equals("getGift") || dataType.equals("bindIngots")) {
            EventTrackingUtil.submitCustomEvent(mActivity, gameRoleInfo);
        } else if (dataType.equals("connectCDN") || dataType.equals("loadingComplete") || dataType.equals("clickBindIngots") || dataType.equals("openCreateRolePage")) {
            EventTrackingUtil.submitCustomEvent(mActivity, gameRoleInfo);
        } else if (dataType.equals("clickCharge")) {
            // clickCharge and clickGift each send two events: their own event, then a checkout
            // click.
            EventTrackingUtil.submitClickCharge(mActivity, gameRoleInfo.getPayMoney());

            EventTrackingUtil.submitClickCheckout(mActivity);
        } else if (dataType.equals("clickFirstCharge")) {
            EventTrackingUtil.submitClickFirstCharge(mActivity, gameRoleInfo.getPayMoney());
        } else if (dataType.equals("clickGift")) {
            EventTrackingUtil.submitClickGift(mActivity, gameRoleInfo);
            EventTrackingUtil.submitClickCheckout(mActivity);
        }
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        // Lists the exact, case-sensitive names that callExtMethod handles, spelled as they stand
        // (deleteAccont, openCustomerserivce, cleanGuestAccont), so callers must use the same
        // spelling.
        if (methodName.equals("openForum")) {
            return true;
        }

        if (methodName.equals("deleteAccont")) {
            return true;
        }

        if (methodName.equals("openCustomerserivce")) {
            return true;
        }

        if (methodName.equals("cleanGuestAccont")) {
            return true;
        }

        if (methodName.equals("sendEmail")) {
            return true;
        }

        if (methodName.equals("openGooglePlay")) {
            return true;
        }

        if (methodName.equals("bindGoogleAccount")) {
            return true;
        }

        if (methodName.equals("shareToLine")) {
            return true;
        }
        return false;
    }

    @Override
    public void callExtMethod(Activity mActivity, String methodName, Object... arg1) {
        MkLog.d("callExtMethod, " + methodName);
        // Empty or null names are logged and dropped here, so the equals checks below never run on
        // null.
        if (TextUtils.isEmpty(methodName)) {
            MkLog.d("方法名不能为空");
            return;
        }

        // The checks below are separate ifs, not else-ifs, but the names are all distinct, so at
        // most one block runs.
        if (methodName.equals("shareToLine")) {
            try {
                Uri uri = Uri.parse("line://msg/text/" + arg1[0]);
                mActivity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                afterCallExtMethod("shareToLine", true, "success");
            } catch (Exception e) {
                Toast.makeText(mActivity, "LINEインストールされてません。", Toast.LENGTH_LONG).show();
                afterCallExtMethod("shareToLine", false, "faile");
            }
        }

        if (methodName.equals("bindGoogleAccount")) {
            // bindGoogleAccount, openGooglePlay, openForum, openCustomerserivce and deleteAccont
            // send no afterCallExtMethod callback from this method.
            SdkManager.bindAccount(mActivity);
        }

        if (methodName.equals("openGooglePlay")) {
            SdkManager.openGooglePlay(mActivity);
        }

        if (methodName.equals("openForum")) {
            SdkManager.openCafeBBS(mActivity);
        }

        if (methodName.equals("sendEmail")) {
            // Needs at least three String arguments. The indexing and casts are outside any try,
            // so a short or non-String argument list throws to the caller; success is reported as
            // soon as sendEmail returns.
            SdkUtils.sendEmail(mActivity, (String)arg1[0], (String)arg1[1], (String)arg1[2]);
            afterCallExtMethod("sendEmail", true, "success");
        }

        if (methodName.equals("openCustomerserivce")) {
            // Uses the role info last stored by UsLocalSaveHelper, not anything from arg1.
            UsLocalSaveHelper mUsLocalSaveHelper = UsLocalSaveHelper.getInstance();
            GameRoleInfo gameRoleInfo = mUsLocalSaveHelper.getUsGameRoleInfo();
            SdkManager.openFanPage(mActivity, gameRoleInfo);
        }

        if (methodName.equals("cleanGuestAccont")) {
            MkLog.d("调用callExtMethod成功," + methodName);
            // The stored type is compared by calling equals on it, so it must not be null.
            String mLastLoginType = SdkUtils.getLastLoginType(mActivity);
            // Only a guest login is switched to "4", deleted and logged out. Otherwise a toast
            // shows and no afterCallExtMethod callback is sent.
            if (mLastLoginType.equals(SdkConstant.login_type_guest)) {
                // None of the login_type constants in SdkConstant equals "4".
                SdkUtils.setLastLoginType(mActivity, "4");
                SdkUtils.deleteGuestLoginAccount(mActivity);
                afterCallExtMethod("cleanGuestAccont", true, "success");
                // Success is reported before logout runs, and logout also sends the logout Adjust
                // event.
                logout(mActivity);
            } else {
                Toast.makeText(mActivity, "キャッシュ削除成功", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        if (methodName.equals("deleteAccont")) {
            MkLog.d("调用callExtMethod成功," + methodName);
            SdkManager.deleteAccount(mActivity);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getChannelFeatureFsUrl() {
        // Same text as SdkConstant.FUSION_SDK_URL, but as a separate literal, so editing one does
        // not change the other.
        return "http://sdk.example";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isHandlePermission(Activity mActivity) {
        // 使用sdk做权限处理的返回true ，使用Fs接口做权限处理的返回false
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onActivityResult(Activity act, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(act, requestCode, resultCode, data);
        // Two independent checks send sign-in results to SdkGoogleLoginHelper and bind results to
        // SdkBindAccount; any other request code is handled by super alone.
        if (requestCode == SdkGoogleLoginHelper.RC_SIGN_IN) {
            SdkGoogleLoginHelper.onActivityResult(act, data);
        }
        if (requestCode == SdkGoogleLoginHelper.RC_BIND_SIGN_IN) {
            SdkBindAccount.onActivityResult(act, data);
        }
    }

}
