/*
 * Builds a modal dialog from the "mk_game_sdk_bindres_dialog_layout" layout, resolved by name
 * through ReflectResource, and wires its two buttons to the listener. The window cannot be
 * cancelled by back or by an outside touch. It has a transparent background and no dimming. show
 * and dismiss both check isShowing first, so they can be called repeatedly. setContent replaces
 * the message text only when it is given non-empty text.
 */
package com.welbelix.fusionsdk.adapter.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelix.fusionsdk.util.MkLog;

/**
 * Two-button modal confirmation. cancelButton closes and calls onClose; replaceButton closes and
 * calls onClick.
 */
public class SdkBindResDialog
{
    private ReflectResource resource;

    private Dialog bindResDialog;

    private Button cancelButton;
    private Button replaceButton;
    private TextView contentTextView;

    public SdkBindResDialog(Activity activity, final IBindResDialogOnClickListener onClickListener)
    {
        bindResDialog = new Dialog(activity);
        resource = ReflectResource.getInstance(activity.getResources(),activity.getPackageName());

        // Views are resolved by resource name at runtime rather than through generated ids, so
        // these strings must match the names in the layout.
        View bindResLayoutView = resource.getResApkLayoutView(activity,"mk_game_sdk_bindres_dialog_layout");
        ImageView deleteImage = bindResLayoutView.findViewById(resource.getResApkWidgetViewID("permission_info_dialog_delete_im"));
        cancelButton = bindResLayoutView.findViewById(resource.getResApkWidgetViewID("cancel"));
        replaceButton = bindResLayoutView.findViewById(resource.getResApkWidgetViewID("click"));
        contentTextView = bindResLayoutView.findViewById(resource.getResApkWidgetViewID("permission_info_dialog_content_tv"));

        cancelButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Each button dismisses the dialog first and then notifies the listener. With a
                // null listener, the button only closes the dialog.
                SdkBindResDialog.this.dismiss();

                if (onClickListener != null)
                {
                    onClickListener.onClose();
                }
            }
        });

        replaceButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                SdkBindResDialog.this.dismiss();

                if (onClickListener != null)
                {
                    onClickListener.onClick();
                }
            }
        });


        // Android requires requestWindowFeature to be called before setContentView, so this order
        // must stay.
        bindResDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With both cancel paths off, the dialog closes only through its two buttons or a direct
        // dismiss() call.
        bindResDialog.setCanceledOnTouchOutside(false);
        bindResDialog.setCancelable(false);
        bindResDialog.setContentView(bindResLayoutView);
        // A transparent window background with dimming cleared leaves only the layout's own
        // drawing visible.
        bindResDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        bindResDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        WindowManager.LayoutParams lp = bindResDialog.getWindow().getAttributes();
        // Sets a size of 375 by 303 dip, passed through PixValue.dip.valueOf, on the window's
        // attributes object.
        lp.width = PixValue.dip.valueOf(375);
        lp.height = PixValue.dip.valueOf(303);
    }

    /**
     * Null or empty content is ignored, leaving whatever text the layout already shows.
     */
    public void setContent(String content)
    {
        if (contentTextView != null)
        {
            if (!TextUtils.isEmpty(content))
            {
                contentTextView.setText(content);
            }
        }
    }

    public void dismiss()
    {
        // The isShowing check makes a repeated call a no-op. Any exception from Dialog.dismiss is
        // logged instead of thrown.
        try
        {
            if (bindResDialog != null && bindResDialog.isShowing())
            {
                bindResDialog.dismiss();
            }
        }
        catch (Exception e)
        {
            MkLog.e(e.getMessage(), e);
        }
    }

    public void show()
    {
        // Skips the call when the dialog is already showing.
        if (bindResDialog != null && !bindResDialog.isShowing())
        {
            bindResDialog.show();
        }
    }

    public interface IBindResDialogOnClickListener
    {
        void onClick();
        void onClose();
    }
}
