/*
 * Entry login screen offering Google sign-in and guest login. The Google button starts sign-in
 * through SdkGoogleLoginHelper, whose result comes back to this activity's onActivityResult under
 * RC_SIGN_IN and is forwarded to the helper. The guest button calls two SdkUtils helpers and then
 * opens the guest account screen through SdkManager. The back key is ignored.
 */
package com.welbelix.fusionsdk.adapter.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welbelix.fusionsdk.adapter.helper.SdkGoogleLoginHelper;
import com.welbelix.fusionsdk.adapter.utils.SdkActivityCollector;
import com.welbelix.fusionsdk.adapter.utils.SdkGuestLoginTipDialog;
import com.welbelix.fusionsdk.adapter.utils.SdkManager;
import com.welbelix.fusionsdk.adapter.utils.SdkUtils;

/**
 * SDK 登录统一界面
 */

public class SdkLoginSelectActivity extends SdkBaseActivity {

    private LinearLayout contentLinearLayout;

    private Activity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SdkActivityCollector.addActivity(this);
        instance = this;

        setContentView(getReflectResource().getResApkLayoutView(instance, "sdk_act_login_layout"));

        initView();

        // The content layout is made visible only after initView has bound and styled the buttons.
        contentLinearLayout.setVisibility(View.VISIBLE);
    }

    private void initView() {
        contentLinearLayout = findViewById(getReflectResource().getResApkWidgetViewID("login_act_content_ly"));
        ImageView googleLoginButton = findViewById(getReflectResource().getResApkWidgetViewID("login_act_google_btn"));
        ImageView guestLoginButton = findViewById(getReflectResource().getResApkWidgetViewID("login_act_guest_btn"));

        //设置背景
        setBackground(googleLoginButton, getReflectResource().getResApkDrawable("sdk_login_google"));
        setBackground(guestLoginButton, getReflectResource().getResApkDrawable("sdk_login_guest"));

        googleLoginButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SdkGoogleLoginHelper.login4Google(instance);
            }
        });

        guestLoginButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SdkUtils.getCurrentDay();
                //获取用户数据
                SdkUtils.getGuestLoginTipTag(instance);
                //直接跳转登录界面
                SdkManager.openGuestPage(instance);
            }
        });
    }

    //Guest未登录游戏保存进度提示框
    private void guestLoginTipDialog(final Activity instance) {
        new SdkGuestLoginTipDialog(instance, new SdkGuestLoginTipDialog.ILoginTipDialogOnClickListener() {
            public void onAgree() {
                SdkManager.openGuestPage(instance);
            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the Google sign-in request code is handled here; other results get only the
        // superclass call above.
        if (requestCode == SdkGoogleLoginHelper.RC_SIGN_IN) {
            SdkGoogleLoginHelper.onActivityResult(instance, data);
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns false without calling super, so the default back handling that closes the
        // activity is not started from this key press.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
