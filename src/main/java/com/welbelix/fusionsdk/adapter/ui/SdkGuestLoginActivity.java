/*
 * Guest account screen with two modes that share one pair of account and password fields: a login
 * panel with login and register buttons, and a register panel with a confirm button.
 * isRegisterActPage tracks the mode. The register button switches to the register panel and clears
 * the fields, while the back image and the back key both go through onPageFinish, which either
 * returns from register mode to the login panel or finishes the activity. Login and registration
 * validate the trimmed input the same way before handing off to SdkManager. Saved guest
 * credentials prefill the fields on entry and again when leaving register mode.
 */
package com.welbelix.fusionsdk.adapter.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbelix.fusionsdk.adapter.utils.SdkActivityCollector;
import com.welbelix.fusionsdk.adapter.utils.SdkManager;
import com.welbelix.fusionsdk.adapter.utils.SdkUtils;
import com.welbelix.fusionsdk.util.MkUtil;

/**
 * 游客登录注册界面
 */

public class SdkGuestLoginActivity extends SdkBaseActivity {

    private Activity instance;
    private LinearLayout contentLinearLayout;
    private LinearLayout loginOrRegLinearLayout;
    private LinearLayout registerActLinearLayout;
    private EditText accountEditText;
    private EditText psdEditText;
    /**
     * True while the register panel is shown; it decides whether back leaves register mode or
     * closes the screen.
     */
    private boolean isRegisterActPage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is registered with SdkActivityCollector before the layout is built. The
        // layout and every view below are looked up by resource name through getReflectResource,
        // so those names must match the packaged resources.
        SdkActivityCollector.addActivity(this);
        instance = this;
        setContentView(getReflectResource().getResApkLayoutView(instance, "sdk_act_guest_layout"));
        initView();
    }

    private void initView() {
        contentLinearLayout = findViewById(getReflectResource().getResApkWidgetViewID("guest_act_content_ly"));

        //返回按钮
        ImageView backImageView = findViewById(getReflectResource().getResApkWidgetViewID("guest_act_back_im"));
        //账号输入框
        LinearLayout accountLayout = findViewById(getReflectResource().getResApkWidgetViewID("guest_act_account_ly"));
        ImageView accountImageView = findViewById(getReflectResource().getResApkWidgetViewID("guest_act_account_im"));
        accountEditText = findViewById(getReflectResource().getResApkWidgetViewID("guest_act_account_et"));
        //密码输入框
        LinearLayout passwordLayout = findViewById(getReflectResource().getResApkWidgetViewID("guest_act_password_ly"));
        ImageView lockImageView = findViewById(getReflectResource().getResApkWidgetViewID("guest_act_lock_im"));
        psdEditText = findViewById(getReflectResource().getResApkWidgetViewID("guest_act_password_et"));
        //登录注册切换按钮
        loginOrRegLinearLayout = findViewById(getReflectResource().getResApkWidgetViewID("guest_act_login_ly"));
        TextView loginButton = findViewById(getReflectResource().getResApkWidgetViewID("guest_act_login_btn"));
        TextView registerButton = findViewById(getReflectResource().getResApkWidgetViewID("guest_act_register_btn"));
        //注册确认按钮
        registerActLinearLayout = findViewById(getReflectResource().getResApkWidgetViewID("guest_act_register_act_ly"));
        TextView registerActButton = findViewById(getReflectResource().getResApkWidgetViewID("guest_act_register_act_btn"));

        //设置背景
        setBackground(contentLinearLayout, getReflectResource().getResApkDrawable("sdk_guest_login_bg"));
        setBackground(accountImageView, getReflectResource().getResApkDrawable("sdk_guest_account"));
        setBackground(backImageView, getReflectResource().getResApkDrawable("sdk_back_im"));
        setBackground(lockImageView, getReflectResource().getResApkDrawable("sdk_guest_lock"));
        setBackground(accountLayout, getReflectResource().getResApkDrawable("sdk_guest_login_edittext_bg"));
        setBackground(passwordLayout, getReflectResource().getResApkDrawable("sdk_guest_login_edittext_bg"));
        setBackground(loginButton, getReflectResource().getResApkDrawable("sdk_guest_login_button_bg1"));
        setBackground(registerButton, getReflectResource().getResApkDrawable("sdk_guest_login_button_bg2"));
        setBackground(registerActButton, getReflectResource().getResApkDrawable("sdk_guest_login_button_bg3"));

        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onPageFinish();
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                login();
            }
        });

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fields are cleared so the saved credentials shown in login mode are not
                // carried into a new registration.
                isRegisterActPage = true;
                accountEditText.setText("");
                psdEditText.setText("");
                loginOrRegLinearLayout.setVisibility(View.GONE);
                registerActLinearLayout.setVisibility(View.VISIBLE);
            }
        });

        registerActButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                register();
            }
        });

        showLocalAccountInfo(instance);
    }

    private void showLocalAccountInfo(Activity instance) {
        // Index 0 holds the account and index 1 the password. The fields are filled only when both
        // are non-empty, so a partly saved account leaves the current text untouched.
        String[] localAccountInfo = SdkUtils.getGuestLoginAccount(instance);
        String account = localAccountInfo[0];
        String password = localAccountInfo[1];
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)
                && !account.equals("") && !password.equals("")) {
            accountEditText.setText(account);
            psdEditText.setText(password);
        }
    }

    //登录
    private void login() {
        // Input is trimmed before it is validated and sent, so " abcdef " counts as the
        // six-character account "abcdef".
        String account = accountEditText.getText().toString().trim();
        String psd = psdEditText.getText().toString().trim();

        if (TextUtils.isEmpty(account)) {
            MkUtil.showTip(instance, "아이디를 작성해 주세요");
            return;
        }
        if (TextUtils.isEmpty(psd)) {
            MkUtil.showTip(instance, "비밀번호를 작성해 주세요");
            return;
        }
        // Checks run in order and stop at the first failure: empty account, empty password,
        // length, then first character. For example, account "abc12" (five characters) is rejected
        // here, whatever the password, before the first-character check runs.
        if (account.length()<6 || psd.length() <6) {
            MkUtil.showTip(instance, "아이디 혹은 비밀번호를 6자 이상으로 설정해 주세요");
            return;
        }

        if (!MkUtil.isValidFirstChar(account)) {
            MkUtil.showTip(instance, "아이디는 영문으로 시작해야 합니다");
            return;
        }

        SdkManager.sdkGuestLogin(instance, account, psd);
    }

    //注册并且登录
    private void register() {
        // Same checks in the same order as login, with their own tip texts; the content layout is
        // passed along to SdkManager.sdkGuestRegister.
        String account = accountEditText.getText().toString().trim();
        String psd = psdEditText.getText().toString().trim();

        if (TextUtils.isEmpty(account)) {
            MkUtil.showTip(instance, "请填写您的账号");
            return;
        }
        if (TextUtils.isEmpty(psd)) {
            MkUtil.showTip(instance, "请填写密码");
            return;
        }
        if (account.length()<6 || psd.length() <6) {
            MkUtil.showTip(instance, "请将用户名或密码设置为6个字符以上");
            return;
        }

        if (!MkUtil.isValidFirstChar(account)) {
            MkUtil.showTip(instance, "ID必须以英文开头");
            return;
        }

        SdkManager.sdkGuestRegister(instance, account, psd, contentLinearLayout);
    }

    // 页面关闭
    private void onPageFinish() {
        // Leaving register mode restores the login panel and refills the saved credentials,
        // because entering that mode cleared the fields.
        if (isRegisterActPage) {
            isRegisterActPage = false;
            loginOrRegLinearLayout.setVisibility(View.VISIBLE);
            registerActLinearLayout.setVisibility(View.GONE);
            showLocalAccountInfo(instance);
        } else {
            finish();
        }
    }

    /**
     * Back is routed to onPageFinish and super is not called, so the default back handling does
     * not run and only onPageFinish decides whether the screen closes.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onPageFinish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
