/*
 * Shows a non-cancelable dialog whose scrollable text view displays one block of text passed
 * through setContent, with a close image that dismisses it and then notifies an optional listener.
 * Callers construct it, call setContent, then show(); the permission dialog creates one per link
 * tap.
 */
package com.welbelix.fusionsdk.adapter.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelix.fusionsdk.util.MkLog;

public class SdkPerInfoDialog {

    public interface IPerInfoDialogOnClickListener {
        void onClose();
    }

    private Dialog perInfoDialog;
    private TextView contentTextView;
    private ReflectResource resource;

    /**
     * The listener may be null; the close handler checks before calling onClose.
     */
    public SdkPerInfoDialog(Activity activity, final IPerInfoDialogOnClickListener onClickListener) {
        perInfoDialog = new Dialog(activity);
        resource = ReflectResource.getInstance(activity.getResources(), activity.getPackageName());
        View view = resource.getResApkLayoutView(activity, "sdk_dialog_permission_info_layout");

        contentTextView = view.findViewById(resource.getResApkWidgetViewID("permission_info_dialog_content_tv"));
        ImageView closeImageView = view.findViewById(resource.getResApkWidgetViewID("permission_info_dialog_delete_im"));
        setBackground(closeImageView, resource.getResApkDrawable("sdk_delete_im"));

        // ScrollingMovementMethod lets long rule text scroll inside the text view instead of being
        // cut off.
        contentTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
        perInfoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        perInfoDialog.setCanceledOnTouchOutside(false);
        // With back presses and outside touches disabled, the close image or a dismiss() call
        // closes the dialog.
        perInfoDialog.setCancelable(false);
        perInfoDialog.setContentView(view);

        perInfoDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = perInfoDialog.getWindow().getAttributes();
        perInfoDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        lp.width = PixValue.dip.valueOf(375f);
        lp.height = PixValue.dip.valueOf(303f);
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before notifying, so the listener sees the dialog already hidden.
                dismiss();
                if (onClickListener != null) {
                    onClickListener.onClose();
                }
            }
        });
    }

    /**
     * Same version switch as in SdkPerActionDialog: setBackground from API 16,
     * setBackgroundDrawable below, with any Throwable logged instead of thrown.
     */
    private static void setBackground(View view, Drawable drawable) {
        try {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackground(drawable);
            } else {
                view.setBackgroundDrawable(drawable);
            }
        } catch (Throwable e) {
            MkLog.e("set background failed(Throwable): ", e);
        }
    }

    public void setContent(String content) {
        // Null or empty content is ignored, so the earlier or layout default text stays. It works
        // before or after show(), since setText also updates a visible view.
        if (contentTextView != null && !TextUtils.isEmpty(content)) {
            contentTextView.setText(content);
        }
    }

    public void dismiss(){
        try {
            // The isShowing checks make a second dismiss() or show() a no-op; exceptions from
            // hiding are logged.
            if(perInfoDialog!=null&&perInfoDialog.isShowing()){
                perInfoDialog.dismiss();
            }

        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    public void show() {
        if(perInfoDialog!=null&&!perInfoDialog.isShowing()){
            perInfoDialog.show();
        }
    }

}
