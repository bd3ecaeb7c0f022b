/*
 * Keeps at most one non-cancelable progress dialog. Showing a new one first dismisses the current
 * one, and disProgressDialog drops it.
 */
package com.welbelix.common.utils.tool;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * The one loading dialog shown while a request runs.
 */
public class LoadingProgressDialog {

	private static LoadingProgressDialog instance;

	private ProgressDialog progressDialog;

	public static LoadingProgressDialog getInstance() {
		if (instance == null) {
			instance = new LoadingProgressDialog();
		}
		return instance;
	}

	public void showProgressDialog(Activity activity, String tip) {
		// Runs before the activity check, so the old dialog is dismissed even when the new
		// activity cannot show one.
		disProgressDialog();
		if (activity == null || activity.isFinishing()) {
			return;
		}
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage(tip);
		// Not cancelable, so the user cannot dismiss it; it stays until disProgressDialog.
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	public void disProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Cleared even when the dialog was not showing, so no stale reference survives.
		progressDialog = null;
	}
}
