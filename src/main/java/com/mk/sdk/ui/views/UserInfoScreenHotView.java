/*
 * Builds a standalone view, from a layout looked up by name, that shows a user name and a password
 * in two text fields. initView must run before getRootView returns anything or setUserInfo has any
 * effect.
 */
package com.mk.sdk.ui.views;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mk.sdk.utils.MKResourceHelper;

public class UserInfoScreenHotView {
    private View rootView;
    private TextView userNameTv;
    private TextView passwordTv;

    public void initView(Activity activity) {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        // Inflated with no parent, so the view is detached and its root layout_ attributes are not
        // applied until the caller adds it somewhere.
        rootView = layoutInflater.inflate(getResourcesByIdentifier4Layout(activity, "mk_p_user_screen_hot_view_layout"), null);
        userNameTv = rootView.findViewById(getResourcesByIdentifier4View(activity, "mk_p_user_screen_name_btn"));
        // The password field is cast to Button, which is a TextView subclass.
        passwordTv = (Button) rootView.findViewById(getResourcesByIdentifier4View(activity, "mk_p_user_screen_password_btn"));
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Both fields are null before initView runs, and the values are then skipped silently.
     */
    public void setUserInfo(String userName, String password) {
        if (userNameTv != null) {
            userNameTv.setText(userName);
        }
        if (passwordTv != null) {
            passwordTv.setText(password);
        }
    }

    private int getResourcesByIdentifier4View(Activity activity, String identifierString) {
        return MKResourceHelper.getResourcesByIdentifier(activity, MKResourceHelper.ResourceType.ID, identifierString);
    }

    private int getResourcesByIdentifier4Layout(Activity activity, String identifierString) {
        return MKResourceHelper.getResourcesByIdentifier(activity, MKResourceHelper.ResourceType.LAYOUT, identifierString);
    }

}
