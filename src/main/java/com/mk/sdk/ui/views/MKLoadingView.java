/*
 * Wraps a loading indicator that already exists in a layout: a container, a text view and a
 * progress bar, looked up by resource name either in the activity or in a given root view. Both
 * constructors hide the text and the bar at once. show and hide then switch all three together,
 * but log and do nothing when the container was not found.
 */
package com.mk.sdk.ui.views;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mk.sdk.utils.MKResourceHelper;
import com.mk.sdk.utils.MkLog;

public class MKLoadingView {

    private TextView textView;

    private ProgressBar progressBar;

    private LinearLayout contentLinearLayout;

    public TextView getTextView() {
        return textView;
    }

    /**
     * A null argument is ignored, so the current text view stays; setProgressBar has no such
     * check.
     */
    public void setTextView(TextView textView) {
        if (textView != null) {
            this.textView = textView;
        }
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public MKLoadingView(Activity activity) {
        // findViewById returns null for ids absent from the activity's layout, and show and hide
        // check only the container.
        contentLinearLayout = activity.findViewById(getResourcesByIdentifier4View(activity, "mk_loading_progress_ll"));
        textView = activity.findViewById(getResourcesByIdentifier4View(activity, "mk_loading_textview"));
        progressBar = activity.findViewById(getResourcesByIdentifier4View(activity, "mk_loading_pregressbar"));
        hideTipView();
    }

    public MKLoadingView(Activity activity, View rootView) {
        contentLinearLayout = rootView.findViewById(getResourcesByIdentifier4View(activity, "mk_loading_progress_ll"));
        textView = rootView.findViewById(getResourcesByIdentifier4View(activity, "mk_loading_textview"));
        progressBar = rootView.findViewById(getResourcesByIdentifier4View(activity, "mk_loading_pregressbar"));
        hideTipView();
    }

    /**
     * 隐藏提示内容
     */
    private void hideTipView() {
        // Only the text and the bar are hidden here; the container keeps whatever visibility its
        // layout gave it.
        if (contentLinearLayout != null) {
            textView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Requires that a text view was found or set.
     */
    public void setText(String text) {
        textView.setText(text);
    }

    public void show() {
        if (contentLinearLayout == null) {
            MkLog.e("contentLinearLayout is null, activity does not include the mkLoadingView");
            return;
        }
        contentLinearLayout.setVisibility(View.VISIBLE);
        textView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hide() {
        if (contentLinearLayout == null) {
            MkLog.e("contentLinearLayout is null, activity does not include the mkLoadingView");
            return;
        }
        contentLinearLayout.setVisibility(View.GONE);
        textView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Resolves a view id by name through MKResourceHelper; the Layout variant below does the same
     * for layout resources.
     */
    public int getResourcesByIdentifier4View(Activity activity, String identifierString) {
        return MKResourceHelper.getResourcesByIdentifier(activity, MKResourceHelper.ResourceType.ID, identifierString);
    }

    public int getResourcesByIdentifier4Layout(Activity activity, String identifierString) {
        return MKResourceHelper.getResourcesByIdentifier(activity, MKResourceHelper.ResourceType.LAYOUT, identifierString);
    }
}
