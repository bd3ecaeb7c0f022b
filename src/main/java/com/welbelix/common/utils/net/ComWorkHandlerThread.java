/*
 * Runs network requests one at a time on a single background thread. getInstance lazily starts the
 * thread and binds a WorkHandler to its looper. startRequestData packs the URL, form body, request
 * code, callback and method type into a Message and queues it. WorkHandler later calls the
 * matching ComNetUtil method on that thread, so requests run in the order they were sent.
 */
package com.welbelix.common.utils.net;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.welbelix.common.utils.constant.ComConstant;
import com.welbelix.common.utils.inf.ComRequestCallback;

public class ComWorkHandlerThread extends HandlerThread {
	public static class WorkHandler extends Handler {
		public WorkHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			Bundle data = msg.getData();
			String parames = data.getString(ComConstant.REQUEST_PARAMES);
			// arg1 selects the method by comparison with POST_REQUEST and GET_REQUEST; any other
			// value drops the message without a request or a callback.
			if(msg.arg1 == ComConstant.POST_REQUEST){
				ComNetUtil.postRequest(data.getString(ComConstant.URL_KEY), (ComRequestCallback)msg.obj, msg.what, parames);
			}else if(msg.arg1 == ComConstant.GET_REQUEST){
				ComNetUtil.getRequest(data.getString(ComConstant.URL_KEY), (ComRequestCallback)msg.obj, msg.what);
			}
		}
	}

	
	private static final int mk_dismiss_load_dialog = 1;
	private final int mk_no_dismiss_load_dialog = -1;
	private WorkHandler mLwWorkHandler;
	private static ComWorkHandlerThread mLwWorkHandlerThread = null;

	private ComWorkHandlerThread(String name) {
		super(name);
	}

	public static synchronized ComWorkHandlerThread getInstance() {
		if (mLwWorkHandlerThread == null) {
			mLwWorkHandlerThread = new ComWorkHandlerThread("work");
			// The thread is started before getLooper is called, and getLooper waits until the new
			// thread has prepared its looper.
			mLwWorkHandlerThread.start();
			mLwWorkHandlerThread.mLwWorkHandler = new ComWorkHandlerThread.WorkHandler(mLwWorkHandlerThread.getLooper());
		}
		return mLwWorkHandlerThread;
	}

	/**
	 * Quits the thread once the requests already queued have run; the next getInstance() starts
	 * another.
	 */
	public static void destroyObj() {
		if (mLwWorkHandlerThread != null) {
			mLwWorkHandlerThread.quitSafely();
		}
		mLwWorkHandlerThread = null;
	}

	private WorkHandler getWorkHandler(Context context) {
		if (mLwWorkHandler == null) {
			// Reached only when the handler field is unset; the new handler is bound to the
			// singleton's looper.
			mLwWorkHandler = new WorkHandler(getInstance().getLooper());
		}
		return mLwWorkHandler;
	}

	public void startRequestData(Context context, String url, String parames ,int postOrGetType ,ComRequestCallback comRequestCallback, int requestCodeInt) {
		WorkHandler workHandler = getWorkHandler(context);
		Message obtainMessage = Message.obtain();
		Bundle data = new Bundle();
		data.putString(ComConstant.REQUEST_PARAMES, parames);
		data.putString(ComConstant.URL_KEY, url);
		obtainMessage.setData(data);
		
		// what carries the caller's request code, which ComNetUtil passes back to the callback as
		// requestType.
		obtainMessage.what = requestCodeInt;
		obtainMessage.obj = comRequestCallback;
		
		obtainMessage.arg1 = postOrGetType;
		if (null != context) {
			obtainMessage.arg2 = mk_dismiss_load_dialog;
		} else {
			obtainMessage.arg2 = mk_no_dismiss_load_dialog;
		}
		workHandler.sendMessage(obtainMessage);
	}
}
