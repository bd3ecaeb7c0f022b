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
 * Two-button modal confirmation. btn1 closes and calls onClose; btn2 closes and calls onClick.
 */
public class SdkBindResDialog
{
    private ReflectResource resource;

    private Dialog perInfoDialog;

    private Button btn1;
    private Button btn2;
    private TextView contentTextView;

    public SdkBindResDialog(Activity activity, final IBindResDialogOnClickListener onClickListener)
    {
        perInfoDialog = new Dialog(activity);
        // The layout and view ids are resolved by name through ReflectResource, so these names
        // must match resources packaged with the app.
        resource = ReflectResource.getInstance(activity.getResources(),activity.getPackageName());

        View perInfoLayoutView = resource.getResApkLayoutView(activity,"mk_game_sdk_bindres_dialog_layout");
        ImageView deleteImage = (ImageView) perInfoLayoutView.findViewById(resource.getResApkWidgetViewID("permission_info_dialog_delete_im"));
        btn1 = (Button) perInfoLayoutView.findViewById(resource.getResApkWidgetViewID("cancel"));
        btn2 = (Button) perInfoLayoutView.findViewById(resource.getResApkWidgetViewID("click"));
        contentTextView = (TextView) perInfoLayoutView.findViewById(resource.getResApkWidgetViewID("permission_info_dialog_content_tv"));

        btn1.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Dismissing first means the dialog is already closed when the listener runs.
                SdkBindResDialog.this.dismiss();

                if (onClickListener != null)
                {
                    onClickListener.onClose();
                }
            }
        });

        btn2.setOnClickListener(new View.OnClickListener()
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


        perInfoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Outside touches and the back key cannot cancel the dialog. The only way out is one of
        // the two buttons, and each of them reports to the listener.
        perInfoDialog.setCanceledOnTouchOutside(false);
        perInfoDialog.setCancelable(false);
        perInfoDialog.setContentView(perInfoLayoutView);
        // Colour 0 gives a fully transparent window background, so only the layout's own drawing
        // shows. Clearing FLAG_DIM_BEHIND leaves the screen underneath undimmed.
        perInfoDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        perInfoDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        WindowManager.LayoutParams lp = perInfoDialog.getWindow().getAttributes();
        lp.width = PixValue.dip.valueOf(375);
        lp.height = PixValue.dip.valueOf(303);
    }

    /**
     * Null or empty content leaves the current text unchanged.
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

    /**
     * Does nothing when the dialog is not showing. Any exception thrown while dismissing is
     * logged, not rethrown.
     */
    public void dismiss()
    {
        try
        {
            if (perInfoDialog != null && perInfoDialog.isShowing())
            {
                perInfoDialog.dismiss();
            }
        }
        catch (Exception e)
        {
            MkLog.e(e.getMessage(), e);
        }
    }

    /**
     * Does nothing when the dialog is already showing.
     */
    public void show()
    {
        if (perInfoDialog != null && !perInfoDialog.isShowing())
        {
            perInfoDialog.show();
        }
    }

    public interface IBindResDialogOnClickListener
    {
        void onClick();
        void onClose();
    }
}
