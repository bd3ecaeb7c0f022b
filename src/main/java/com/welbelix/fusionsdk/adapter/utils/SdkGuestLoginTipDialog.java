/*
 * Shows a tip before guest login, with a checkbox whose state is stored through SdkUtils as a
 * guest-login tip tag. The tag holds the current day when the box is checked and "" when it is
 * not. Cancel only closes the dialog, while agree closes it and calls onAgree. The constructor
 * loads the layout by name, applies the drawables and sets up a non-cancelable, transparent
 * window. It then attaches the listeners, and finally, if a tag is already stored, refreshes it to
 * today and checks the box.
 */
package com.welbelix.fusionsdk.adapter.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.welbelix.fusionsdk.util.MkLog;

public class SdkGuestLoginTipDialog
{
    private ReflectResource resource;

    private Dialog loginTipDialog;

    private CheckBox dateCheckBox;

    public SdkGuestLoginTipDialog(final Activity activity, final ILoginTipDialogOnClickListener onClickListener)
    {
        loginTipDialog = new Dialog(activity);
        resource = ReflectResource.getInstance(activity.getResources(),activity.getPackageName());
        View loginTipLayoutView = resource.getResApkLayoutView(activity,"sdk_dialog_guestlogin_tip_layout");
        // Ids are looked up by name at runtime, so each string must match the layout's id exactly
        // as written.
        dateCheckBox = loginTipLayoutView.findViewById(resource.getResApkWidgetViewID("questlogin_tip_dialog_date_ck"));
        TextView cancelButton = loginTipLayoutView.findViewById(resource.getResApkWidgetViewID("questlogin_tip_dialog_cancel"));
        TextView agreeButton = loginTipLayoutView.findViewById(resource.getResApkWidgetViewID("questlogin_tip_dialog_agree"));

        // The checkbox background comes from getCheckStatusDrawable, given two drawable names.
        // Both buttons share the same button background drawable.
        setBackground(dateCheckBox, resource.getCheckStatusDrawable("sdk_radio_sdk2", "sdk_radio_sdk1"));

        setBackground(cancelButton, resource.getResApkDrawable("sdk_guest_login_button_bg1"));
        setBackground(agreeButton, resource.getResApkDrawable("sdk_guest_login_button_bg1"));

        // Removes the title before setContentView, as Android requires. Back and outside touches
        // are blocked, and the window gets a transparent background with dimming cleared.
        loginTipDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loginTipDialog.setCanceledOnTouchOutside(false);
        loginTipDialog.setCancelable(false);
        loginTipDialog.setContentView(loginTipLayoutView);
        loginTipDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        loginTipDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        WindowManager.LayoutParams lp = loginTipDialog.getWindow().getAttributes();
        // Sets a size of 360 by 240, passed through PixValue.dip.valueOf.
        lp.width = PixValue.dip.valueOf(360);
        lp.height = PixValue.dip.valueOf(240);

        dateCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // Checking the box stores the day string from SdkUtils.getCurrentDay as the tag.
                // Unchecking it stores "", which the isEmpty test below treats as no tag.
                if (isChecked) {
                    SdkUtils.setGuestLoginTipTag(activity,SdkUtils.getCurrentDay());

                } else {
                    SdkUtils.setGuestLoginTipTag(activity,"");
                }
            }
        });


        // Cancel only closes the dialog. The listener gets no callback when the user declines.
        cancelButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                SdkGuestLoginTipDialog.this.dismiss();
            }
        });

        agreeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Agree closes the dialog first, then calls onAgree if a listener was given.
                SdkGuestLoginTipDialog.this.dismiss();

                if (onClickListener != null)
                {
                    onClickListener.onAgree();
                }
            }
        });

        // Runs after the checkbox listener is attached. Any stored tag is rewritten to today and
        // the box is checked. If the box was unchecked, setChecked also fires onCheckedChanged,
        // which writes the same day a second time.
        if(!TextUtils.isEmpty(SdkUtils.getGuestLoginTipTag(activity))){
            SdkUtils.setGuestLoginTipTag(activity,SdkUtils.getCurrentDay());
            dateCheckBox.setChecked(true);
        }


    }


    /**
     * API 16 and newer use setBackground, and older versions use setBackgroundDrawable. Any
     * Throwable, including one from a null view, is logged so the constructor carries on.
     */
    private static void setBackground(View view, Drawable backDraw)
    {
        try
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            {
                view.setBackground(backDraw);
            }
            else
            {
                view.setBackgroundDrawable(backDraw);
            }
        }
        catch (Throwable e)
        {
            MkLog.e("set background failed(Throwable): ", e);
        }
    }

    public void dismiss()
    {
        try
        {
            // The isShowing check plus a catch that only logs make repeated dismiss calls
            // harmless.
            if (loginTipDialog != null && loginTipDialog.isShowing())
            {
                loginTipDialog.dismiss();
            }
        }
        catch (Exception e)
        {
            MkLog.e(e.getMessage(), e);
        }
    }

    public void show()
    {
        // Skips the call when the dialog is already visible.
        if (loginTipDialog != null && !loginTipDialog.isShowing())
        {
            loginTipDialog.show();
        }
    }

    public interface ILoginTipDialogOnClickListener
    {
        void onAgree();
    }
}
