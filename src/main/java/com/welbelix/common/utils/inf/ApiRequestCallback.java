/*
 * Turns the raw network callback into an API-level result for a subclass. When built with a
 * loading tip, it posts messages to a main-looper Handler to show a progress dialog and hides it
 * once the response arrives. The response is handled on the Activity's UI thread. A successful
 * fetch is parsed into a map and passed to onApiRequestCallback with its errorCode and errorMsg. A
 * network failure shows a tip and then, depending on the configured reconnect mode, a dialog that
 * reports the user's choice through the ApiNetworkErrCallback methods.
 */
package com.welbelix.common.utils.inf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.welbelix.common.utils.constant.ComConstant;
import com.welbelix.common.utils.entity.ComInitParams;
import com.welbelix.common.utils.tool.CommonLog;
import com.welbelix.common.utils.tool.CommonUtils;
import com.welbelix.common.utils.tool.LoadingProgressDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public abstract class ApiRequestCallback implements ComRequestCallback, ApiNetworkErrCallback{
	
	private Activity context = null;
	
	/**
	 * Stays null when the single-argument constructor is used, so no loading dialog is shown or
	 * hidden for that request.
	 */
	private Handler dialogHandler = null;
	
	public abstract HashMap<String, Object> getDataMap () throws JSONException;
	
	
	public abstract void onApiRequestCallback(final int errorCode
			, final String errorMsg, final Map<String, Object> returnMap);

	
	public ApiRequestCallback(Activity context) {
		this.context = context;
	}
	public ApiRequestCallback(Activity context, final String loadingTip) {
		super();
		this.context = context;
		initWaitingDialogHandler(context, loadingTip);
	}
	
	private void initWaitingDialogHandler(final Activity context, final String loadingTip) {
		dialogHandler = new Handler(context.getMainLooper()){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Message 0 shows the dialog and message 1 hides it; hiding is skipped once the
				// Activity is finishing.
				if(msg.what == 0){
		    		LoadingProgressDialog.getInstance().showProgressDialog(context, loadingTip);
		    	}
		    	if(msg.what == 1){
					if(context != null && !context.isFinishing()){
						LoadingProgressDialog.getInstance().disProgressDialog();
					}
		    	}
			}
		};
		if(dialogHandler != null){
			dialogHandler.sendEmptyMessage(0);
		}
	}
	
	@Override
	public boolean onRequestCallback(final int requestType
			, final boolean isNetworkSucc, final String result) {
		// Hides the loading dialog before the result is handled, whatever the outcome.
		if(dialogHandler != null){
			dialogHandler.sendEmptyMessage(1);
		}
		// context must not be null here, because the result is handed to the UI thread through it.
		// The subclass callback and any dialogs therefore run on the UI thread rather than on the
		// worker thread that called this method.
		context.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// Set once the subclass has its answer, so an exception it throws is not answered again.
				boolean answered = false;
				try {
				if(isNetworkSucc){
					CommonLog.e("---------onRequestCallback--------------");
					CommonLog.d("requestType=" + requestType + " 返回内容:\n" + result);
					CommonLog.e("---------onRequestCallback--------------");
					
					Map<String, Object> resuMap = CommonUtils.getMap4RequestResponseJsonStr(result);
					if(resuMap != null){
						int errorCode = 0;
						String errorMsg = "";
						// If the map has no errorCode entry, unboxing the null throws before
						// answered is set. The catch below then reports code 10000 with the
						// exception message instead.
						errorCode = (Integer) resuMap.get("errorCode");
						errorMsg  = (String) resuMap.get("errorMsg");
						answered = true;
						onApiRequestCallback(errorCode, errorMsg, resuMap);
					} else {
						answered = true;
						onApiRequestCallback(10000, "API请求发生服务器错误！请联系GM解决", null);
					}
				}else{
					CommonLog.e("发送API请求数据失败, 网络连接出错!" + getApiErrorTip(requestType, result));
					if(context != null){
						CommonUtils.showTip(context, "发送API请求数据失败, 网络连接出错!");
					}
					ApiRequestCallback.this.doApiNetworkErrCallback(context, ApiRequestCallback.this);
				}
				} catch (Exception e) {
					CommonLog.e("onRequestCallback Exception:" + e.getMessage(), e);
					if (!answered) {
						onApiRequestCallback(10000, e.getMessage(), null);
					}
				}
			}
		});
		// Always returns false right after queuing the work; the outcome is delivered
		// asynchronously.
		return false;
	}
	
	private String getApiErrorTip(final int requestType, final String result) {
		return "API请求错误 [" + "  requestType=" + requestType + ", result=" + result + "]";
	}
	
	private void doApiNetworkErrCallback(final Activity context, final ApiNetworkErrCallback callback) {
		ComInitParams initParams = new ComInitParams();
		// The mode is read from a newly created ComInitParams on each failure. A value other than
		// 0, 1 or 2 leads to no callback at all.
		if(initParams.networkErrorReconnectType == ComConstant.API_NERWORK_ERR_RECONN_NONE){
			callback.onNetworkErrCancelCallback();
		} else if(initParams.networkErrorReconnectType == ComConstant.API_NERWORK_ERR_RECONN_OKCANCEL){
			newNetworkConnDialog(context, callback).setNegativeButton("取消", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					callback.onNetworkErrCancelCallback();
				}
			}).show();//显示Dialog
		} else if(initParams.networkErrorReconnectType == ComConstant.API_NERWORK_ERR_RECONN_ONLYOK){
			newNetworkConnDialog(context, callback).show();//显示Dialog
		}
	}

	private AlertDialog.Builder newNetworkConnDialog(final Activity context
			, final ApiNetworkErrCallback callback) {
		// The dialog cannot be dismissed with Back or an outside touch, so it closes only through
		// a button, which reaches one of the callback methods.
		return new AlertDialog.Builder(context)  
		                    .setTitle("网络连接失败")  
		                    .setMessage("请检查网络后重试")
		                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
								
							@Override
							public void onClick(DialogInterface dialog, int which) {
								callback.onNetworkErrOkCallback();
							}
		                    })
		                    .setCancelable(false);
	}
}
