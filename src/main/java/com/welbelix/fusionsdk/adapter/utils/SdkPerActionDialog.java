/*
 * Builds a non-cancelable consent dialog with a master check box over four item check boxes, two
 * underlined links that open SdkPerInfoDialog with rule texts read from assets, and an agree
 * button. Each item change is stored through SdkUtils.setSdkPermissionTag and mirrored into
 * permissionStateMap, which the agree button hands to the listener after dismissing. The master
 * box and the items drive each other through one shared listener. The button is made clickable
 * only while the first two items are checked. Callers construct it, call show(), and may call
 * dismiss(), after which show() reloads the rule texts.
 */
package com.welbelix.fusionsdk.adapter.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbelix.fusionsdk.util.MkLog;
import com.welbelix.fusionsdk.util.MkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SdkPerActionDialog {

    /**
     * Receives the same permissionStateMap instance the dialog keeps updating, keyed game_rule,
     * account_info, agree_push and night_push.
     */
    public interface IPerDialogOnClickListener {
        void onAgree(Map<String, Boolean> permissionStateMap);
    }

    private Activity mActivity;
    private Dialog permissionDialog;
    private TextView actionButton;
    private CheckBox titleCheckBox,contentCheckBox1,contentCheckBox2,
            contentCheckBox3,contentCheckBox4;
    /**
     * Holds the four item boxes in order; the master-box logic loops over this list, so a new item
     * box must be added here to follow the master box.
     */
    private List<CheckBox> checkBoxes = new ArrayList<>();
    /**
     * Filled only from check changes, so a key appears once its box has changed state; the
     * constructor's closing cascade puts all four keys when the layout starts the items unchecked.
     */
    private Map<String, Boolean> permissionStateMap = new HashMap<>();
    private ReflectResource resource;
    private String useRule = "";
    private String accountRule = "";

    public SdkPerActionDialog(final Activity activity, final IPerDialogOnClickListener dialogOnClickListener) {
        mActivity = activity;
        permissionDialog = new Dialog(activity);

        // Views and drawables are looked up by name through ReflectResource, so renaming a layout
        // id or drawable means changing these strings too.
        resource = ReflectResource.getInstance(activity.getResources(), activity.getPackageName());
        View view = resource.getResApkLayoutView(activity, "sdk_dialog_permission_layout");

        LinearLayout titleLinearLayout = view.findViewById(resource.getResApkWidgetViewID("permission_dialog_title_ly"));
        LinearLayout bottomLinearLayout = view.findViewById(resource.getResApkWidgetViewID("permission_dialog_bottom_ly"));
        titleCheckBox = view.findViewById(resource.getResApkWidgetViewID("permission_dialog_title_ck"));
        contentCheckBox1 = view.findViewById(resource.getResApkWidgetViewID("permission_dialog_content_ck1"));
        contentCheckBox2 = view.findViewById(resource.getResApkWidgetViewID("permission_dialog_content_ck2"));
        contentCheckBox3 = view.findViewById(resource.getResApkWidgetViewID("permission_dialog_content_ck3"));
        contentCheckBox4 = view.findViewById(resource.getResApkWidgetViewID("permission_dialog_content_ck4"));
        TextView link1 = view.findViewById(resource.getResApkWidgetViewID("permission_dialog_content_link1"));
        TextView link2 = view.findViewById(resource.getResApkWidgetViewID("permission_dialog_content_link2"));
        actionButton = view.findViewById(resource.getResApkWidgetViewID("permission_dialog_agree_btn"));

        setBackground(titleLinearLayout, resource.getResApkDrawable("sdk_bg2"));
        setBackground(bottomLinearLayout, resource.getResApkDrawable("sdk_bg2"));
        setBackground(actionButton, resource.getResApkDrawable("sdk_btn"));
        setBackground(titleCheckBox, resource.getCheckStatusDrawable("sdk_radio_sdk2", "sdk_radio_sdk1"));
        setBackground(contentCheckBox1, resource.getCheckStatusDrawable("sdk_radio_sdk2", "sdk_radio_sdk1"));
        setBackground(contentCheckBox2, resource.getCheckStatusDrawable("sdk_radio_sdk2", "sdk_radio_sdk1"));
        setBackground(contentCheckBox3, resource.getCheckStatusDrawable("sdk_radio_sdk2", "sdk_radio_sdk1"));
        setBackground(contentCheckBox4, resource.getCheckStatusDrawable("sdk_radio_sdk2", "sdk_radio_sdk1"));

        // OR-ing UNDERLINE_TEXT_FLAG into the current paint flags underlines the link text while
        // keeping flags already set.
        link1.getPaint().setFlags(link1.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        link2.getPaint().setFlags(link2.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);

        checkBoxes.add(contentCheckBox1);
        checkBoxes.add(contentCheckBox2);
        checkBoxes.add(contentCheckBox3);
        checkBoxes.add(contentCheckBox4);

        // checkedChangeListener is an instance field initializer, which Java runs before this
        // constructor body, so it is non-null here.
        titleCheckBox.setOnCheckedChangeListener(checkedChangeListener);
        contentCheckBox1.setOnCheckedChangeListener(checkedChangeListener);
        contentCheckBox2.setOnCheckedChangeListener(checkedChangeListener);
        contentCheckBox3.setOnCheckedChangeListener(checkedChangeListener);
        contentCheckBox4.setOnCheckedChangeListener(checkedChangeListener);

        permissionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // With outside touches and back presses disabled, no handler in this class closes the
        // dialog except the agree button and dismiss().
        permissionDialog.setCanceledOnTouchOutside(false);
        permissionDialog.setCancelable(false);
        permissionDialog.setContentView(view);

        // A transparent window background lets the layout's own drawables show, and clearing
        // FLAG_DIM_BEHIND keeps the screen behind from darkening.
        permissionDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = permissionDialog.getWindow().getAttributes();
        permissionDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        lp.width = PixValue.dip.valueOf(360f);
        lp.height = PixValue.dip.valueOf(288f);

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first also nulls the rule texts; the listener then gets the live map,
                // not a copy.
                dismiss();
                if (dialogOnClickListener != null) {
                    dialogOnClickListener.onAgree(permissionStateMap);
                }
            }
        });

        // Rule texts are read from assets here. dismiss() nulls them, and show() reads them again.
        useRule = FileUtils.getFileInfo4Assets(activity, "sdk_use_rule.txt", "utf-8");
        accountRule = FileUtils.getFileInfo4Assets(activity, "sdk_account_rule.txt", "utf-8");

        link1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInfoDialog(activity, useRule);
            }
        });
        link2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInfoDialog(activity, accountRule);
            }
        });
        // Starts the cascade: the master box checks each item in turn. After item 1 the master is
        // set back to false because items 2 to 4 are still clear, which changes no item. When item
        // 4 turns on, all are checked, so the master returns to true. Its repeat of
        // setCheckBoxesState(true) fires nothing, because CompoundButton only calls listeners on
        // an actual change.
        titleCheckBox.setChecked(true);
    }

    /**
     * Each branch looks its id up by name again on every change. Items 3 and 4 never touch the
     * button or the tip, so only items 1 and 2 gate agreement.
     */
    CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if(buttonView.getId() == resource.getResApkWidgetViewID("permission_dialog_title_ck")){
                setCheckBoxesState(isChecked);
            }
            if(buttonView.getId() == resource.getResApkWidgetViewID("permission_dialog_content_ck1")){
                // Stores the choice before updating the master box, because updateTitleCheckBox
                // can re-enter this listener through the master box.
                SdkUtils.setSdkPermissionTag(mActivity, "game_rule", isChecked);
                updateTitleCheckBox(isChecked);
                permissionStateMap.put("game_rule", isChecked);
                setActionButtonBg(actionButton);
                // Clearing the master box while all items are on clears items 1 and 2 one after
                // the other, so the tip is shown twice.
                showRunTip(isChecked);
            }
            if(buttonView.getId() == resource.getResApkWidgetViewID("permission_dialog_content_ck2")){
                SdkUtils.setSdkPermissionTag(mActivity, "account_info", isChecked);
                updateTitleCheckBox(isChecked);
                permissionStateMap.put("account_info", isChecked);
                setActionButtonBg(actionButton);
                showRunTip(isChecked);
            }
            if(buttonView.getId() == resource.getResApkWidgetViewID("permission_dialog_content_ck3")){
                SdkUtils.setSdkPermissionTag(mActivity, "agree_push", isChecked);
                updateTitleCheckBox(isChecked);
                permissionStateMap.put("agree_push", isChecked);
            }
            if(buttonView.getId() == resource.getResApkWidgetViewID("permission_dialog_content_ck4")){
                SdkUtils.setSdkPermissionTag(mActivity, "night_push", isChecked);
                updateTitleCheckBox(isChecked);
                permissionStateMap.put("night_push", isChecked);
            }

        }
    };

    private void showRunTip(boolean isChecked) {
        // Only an uncheck shows the tip; checking stays silent.
        if(!isChecked){
             MkUtil.showTip(mActivity, "请同意游戏使用条款和个人信息收集和使用。");
        }
    }

    private void setActionButtonBg(View actionButton) {
        // Items 3 and 4 are optional and never change the button. The parameter shadows the field
        // of the same name, and the only callers pass that field.
        if (contentCheckBox1.isChecked() && contentCheckBox2.isChecked()) {
            setBackground(actionButton, resource.getResApkDrawable("sdk_btn"));
            ((TextView)actionButton).setTextColor(Color.parseColor("#B2B2B2"));
            actionButton.setClickable(true);
        } else {
            setBackground(actionButton, resource.getResApkDrawable("sdk_btn2"));
            ((TextView)actionButton).setTextColor(Color.parseColor("#000000"));
            actionButton.setClickable(false);
        }
    }

    private void showInfoDialog(Activity activity, String content) {
        // A fresh info dialog is built on each link tap with no close listener; null or empty
        // content leaves the layout's default text because setContent skips it.
        SdkPerInfoDialog perInfoDialog = new SdkPerInfoDialog(activity, null);
        perInfoDialog.setContent(content);
        perInfoDialog.show();
    }

    private void setCheckBoxesState(boolean isChecked) {
        // Checking fans out to every item; each setChecked re-enters the shared listener only for
        // boxes whose state actually changes.
        if (isChecked) {
            for (int i=0; i<checkBoxes.size(); i++) {
                checkBoxes.get(i).setChecked(isChecked);
            }
        } else {
            // Only clear all items when the title box itself was unchecked, not when a single item was
            boolean allChecked = true;
            for (int i=0; i<checkBoxes.size(); i++) {
                if (!checkBoxes.get(i).isChecked()) {
                    allChecked = false;
                }
            }
            // Example: with all four on, clearing the master box gives allChecked true, so all
            // four are cleared. Clearing only item 2 first clears the master through
            // updateTitleCheckBox, finds item 2 already off, and leaves items 1, 3 and 4 checked.
            if (allChecked) {
                for (int i=0; i<checkBoxes.size(); i++) {
                    checkBoxes.get(i).setChecked(false);
                }
            }
        }
    }


    /**
     * The master box turns on only when every item is checked, and any uncheck turns it off at
     * once. Turning it off re-enters setCheckBoxesState(false), which does nothing unless all
     * items are still on.
     */
    private void updateTitleCheckBox(boolean isChecked) {
        if (isChecked) {
            boolean allChecked = true;
            for (int i=0; i<checkBoxes.size(); i++) {
                if (!checkBoxes.get(i).isChecked()) {
                    allChecked = false;
                }
            }
            titleCheckBox.setChecked(allChecked);
        } else {
            titleCheckBox.setChecked(false);
        }
    }

    /**
     * API 16 and up use setBackground, older versions setBackgroundDrawable. Any Throwable, such
     * as from a null view, is logged so one failed lookup does not abort dialog setup.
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

    public void dismiss(){
        try {
            // The rule texts are cleared even when the dialog is not showing, and hiding is
            // skipped then, so repeat calls only clear the texts.
            useRule = null;
            accountRule = null;
            if(permissionDialog!=null&&permissionDialog.isShowing()){
                permissionDialog.dismiss();
            }

        } catch (Exception e) {
            MkLog.e(e.getMessage(), e);
        }
    }

    public void show() {
        if(permissionDialog!=null&&!permissionDialog.isShowing()){
            // Does nothing while already showing; the reload is keyed on useRule alone, since
            // dismiss() nulls both texts together.
            if (useRule == null) {
                useRule = FileUtils.getFileInfo4Assets(mActivity, "sdk_use_rule.txt", "utf-8");
                accountRule = FileUtils.getFileInfo4Assets(mActivity, "sdk_account_rule.txt", "utf-8");
            }
            permissionDialog.show();
        }
    }
}
