/*
 * Sends the profile update off the UI thread. onPreExecute shows a progress dialog, doInBackground
 * builds and sends the request, and onPostExecute reports a failed send. The returned socket is
 * stored back into sysParameter for later sends.
 */
package com.dz.coca.activitys;

import android.os.AsyncTask;

import com.dz.coca.network.SocketManager;

import java.nio.ByteBuffer;

/**
 * 用户资料更新异步任务
 *
 */
public final class UserInfoUpdateTask extends AsyncTask {
	final UserInfoUpdateActivity activity;

	public UserInfoUpdateTask(UserInfoUpdateActivity update) {
		activity=update;
		
	}

	/**
	 * 资料更新任务后台处理
	 */
	@Override
	protected Object doInBackground(Object... params) {
	    ByteBuffer requestBuffer = UserInfoUpdateActivity.buildUpdateRequest(activity);
	    // The array is sized by the bytes written so far; clear() then resets the position to 0 so
	    // that get() copies from the start.
	    byte[] requestBytes = new byte[requestBuffer.position()];
	    requestBuffer.clear();
	    requestBuffer.get(requestBytes);
	    String result = "";
	    
		// 等待服务器地址和端口就绪
		while (activity.sysParameter.getHost() == null || "".equals(activity.sysParameter.getHost())||
				activity.sysParameter.getPort() == -1){
			
		}
		activity.socket = SocketManager.send(requestBytes, activity.sysParameter.getHost(), activity.sysParameter.getPort(), false, activity.sysParameter.getSocket());
		if(activity.socket == null){
			result = "done";
		}else{
			activity.sysParameter.setSocket(activity.socket);
			result = "ok";
		}
		return result;
		
	}

	/**
	 * 任务完成后，网络失败时弹出对话框提示用户
	 */
	@Override
	protected void onPostExecute(Object result) {
		String s=(String)result;
		super.onPostExecute(s);
	  	   // Only "done", returned when no socket came back, is handled; "ok" leaves the progress
	  	   // dialog as it is.
	  	   if("done".equals(s)){
			   UserInfoUpdateActivity.dismissProgressDialog(activity.progressDialog, activity.dialogShowing);
			   activity.showInfoDialog(activity.context, "由于网络原因，您暂时无法更新资料，请稍后再尝试，给您带来的不便我们表示抱歉");
	  	  }
		
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.progressDialog = activity.showProgressDialog("资料更新中，请稍等......", false);
	}

}
