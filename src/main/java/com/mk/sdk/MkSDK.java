/*
 * Holds one process-wide MK session. setCurrentUser records the user and the activity,
 * getCurrentUser returns that user, and mkCenter shows a dialog on the recorded activity.
 * setCurrentUser must be called before mkCenter; until then mkCenter only logs an error.
 */
package com.mk.sdk;

import android.app.Activity;
import android.app.AlertDialog;

import com.mk.sdk.entity.MkUser;
import com.mk.sdk.utils.MkLog;

/**
 * MK SDK入口（单例）：保存当前登录的用户和登录时的Activity，并打开用户中心。
 */
public class MkSDK {

    /**
     * Created lazily inside the synchronized getInstance, so concurrent first calls still share
     * one instance.
     */
    private static MkSDK instance;

    /**
     * 未登录时是一个token为""的空用户，所以getCurrentUser从不返回null。
     */
    private MkUser mCurrentUser = new MkUser();

    /**
     * 登录时记下的Activity，用户中心在它上面弹出。
     */
    private Activity mActivity;

    private MkSDK() {
    }

    public static synchronized MkSDK getInstance() {
        if (instance == null) {
            instance = new MkSDK();
        }
        return instance;
    }

    /**
     * @return 当前登录的用户，从不为null；未登录时getToken()为""
     */
    public MkUser getCurrentUser() {
        return mCurrentUser;
    }

    /**
     * 登录成功后调用：设置当前用户并记住Activity。user为null时回到未登录状态。
     */
    public void setCurrentUser(Activity activity, MkUser user) {
        // The activity is recorded even when user is null.
        mActivity = activity;
        mCurrentUser = user == null ? new MkUser() : user;
    }

    /**
     * 打开用户中心：在登录时记下的Activity上弹出对话框，显示用户名，只有一个关闭按钮。
     * 需在主线程调用（悬浮球的点击就在主线程）。
     */
    public void mkCenter() {
        if (mActivity == null) {
            MkLog.e("mkCenter: no activity, call setCurrentUser first");
            return;
        }
        // A finishing or destroyed activity cannot host a dialog, so the call only logs.
        if (mActivity.isFinishing() || mActivity.isDestroyed()) {
            MkLog.e("mkCenter: the activity is finishing or destroyed");
            return;
        }
        new AlertDialog.Builder(mActivity)
                .setTitle("用户中心")
                .setMessage(mCurrentUser.getUserName())
                .setPositiveButton("关闭", null)
                .show();
    }
}
