/*
 * Background task that sends the registration request. onPreExecute shows a progress dialog and
 * stores it on the activity. doInBackground builds the request buffer, loops until sysParameter
 * holds a non-empty host and a port other than -1, then sends the bytes through SocketManager and
 * returns "ok" or "done". onPostExecute acts only on "done", closing the progress dialog and
 * showing a message.
 */
package com.dz.coca.activitys;

import android.os.AsyncTask;

import com.dz.coca.network.SocketManager;

import java.nio.ByteBuffer;

/**
 * 本类为注册任务类<br>
 * 
 */
public final class RegisterTask extends AsyncTask {

	final RegisterActivity activity;

	/**
	 * @param activity 用来初始化“RegisterActivity”
	 */
	public RegisterTask(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		
		ByteBuffer requestBuffer = RegisterActivity.buildRegisterBuffer(activity);
		// position() is the count of bytes written. clear() then rewinds to 0, so get copies
		// exactly those bytes; for example, a buffer filled to 40 yields a 40-byte array.
		byte[] requestBytes = new byte[requestBuffer.position()];
		requestBuffer.clear();
		requestBuffer.get(requestBytes);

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

	@Override
	protected final void onPostExecute(Object result) {
		String resultString = (String) result;
		super.onPostExecute(resultString);
		if ("done".equals(resultString)) {
			// 请求服务器失败，注册失败
			activity.progressDialog.dismiss();
			activity.showInfoDialog(activity.context,
					"\u7531\u4e8e\u7f51\u7edc\u539f\u56e0\uff0c\u60a8\u6682\u65f6\u65e0\u6cd5\u6ce8\u518c\uff0c\u8bf7\u7a0d\u540e\u518d\u5c1d\u8bd5\uff0c\u7ed9\u60a8\u5e26\u6765\u7684\u4e0d\u4fbf\u6211\u4eec\u8868\u793a\u62b1\u6b49");
		}
	}

	/**
	 * 注册前先弹出进度提示
	 */
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		activity.progressDialog = activity.showProgressDialog(
				"\u6ce8\u518c\u4e2d\uff0c\u8bf7\u7a0d\u7b49......", true);
	}

}
