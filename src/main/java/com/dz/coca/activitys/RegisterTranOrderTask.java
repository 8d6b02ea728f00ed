/*
 * Background task that sends the activity's prepared requestBuffer. onPreExecute logs commandCode
 * and shows a progress dialog from waitMessage and hasLocalUser. doInBackground loops until
 * sysParameter holds a host and port, sends through SocketManager, and returns "ok" or "done".
 * onPostExecute always calls scheduleTimeout, and shows an error dialog only on "done" while
 * launching is set.
 */
package com.dz.coca.activitys;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.dz.coca.network.SocketManager;

/**
 * 本类为请求服务器的任务类
 * 
 */
public final class RegisterTranOrderTask extends AsyncTask {

	final RegisterTranActivity activity;

	public RegisterTranOrderTask(RegisterTranActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// The activity must have filled requestBuffer before this task runs. Its position gives
		// the byte count, and clear rewinds so get copies bytes 0 up to that count.
		byte[] requestBytes = new byte[activity.requestBuffer.position()];
		activity.requestBuffer.clear();
		activity.requestBuffer.get(requestBytes);

		String resultString = "";

		// 如果取到的ip地址为null值、空字符串或端口为-1就一直取
		while (activity.sysParameter.getHost() == null
				|| "".equals(activity.sysParameter.getHost())
				|| activity.sysParameter.getPort() == -1) {
		}

		activity.socket = SocketManager.send(requestBytes,
				activity.sysParameter.getHost(), activity.sysParameter.getPort(),
				false, activity.sysParameter.getSocket());

		if (activity.socket == null) {
			resultString = "done";
		} else {
			activity.sysParameter.setSocket(activity.socket);
			resultString = "ok";
		}

		return resultString;
	}

	// 在获得服务响应之后
	@Override
	protected final void onPostExecute(Object result) {
		String resultString = (String) result;

		super.onPostExecute(resultString);
		activity.scheduleTimeout();

		// The dialog appears only when the send failed and launching is true. A failure without
		// launching only schedules the timeout.
		if ("done".equals(resultString) && activity.launching) {

			AlertDialog.Builder builder = new AlertDialog.Builder(
					activity.context);
			builder.setTitle("\u63d0\u793a\u4fe1\u606f");
			builder.setPositiveButton("\u786e\u5b9a",
					new RegisterTranConfirmDialogListener(this));
			builder.setMessage("\u7531\u4e8e\u7f51\u7edc\u539f\u56e0\uff0c\u60a8\u6682\u65f6\u65e0\u6cd5\u8ba2\u8f66\uff0c\u8bf7\u7a0d\u540e\u518d\u5c1d\u8bd5\uff0c\u7ed9\u60a8\u5e26\u6765\u7684\u4e0d\u4fbf\u6211\u4eec\u8868\u793a\u62b1\u6b49");
			builder.show();
		}
	}

	// 在异步任务处理数据之前弹出进度提示
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		Log.i(RegisterTranActivity.TAG, "msgType: " + (int) activity.commandCode);
		activity.progressDialog = activity.showProgressDialog(
				activity.waitMessage, activity.hasLocalUser);
	}

}
