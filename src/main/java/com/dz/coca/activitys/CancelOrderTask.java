/*
 * Sends a cancel-order message off the main thread and restores ConfirmInfoActivity's buttons if
 * no confirmation arrives. The background step builds the message through the activity and sends
 * it up to three times over the socket kept in SysParameter. Between sends it waits on the
 * activity's confirmed flag, which is set outside this class.
 */
package com.dz.coca.activitys;

import android.os.AsyncTask;
import android.util.Log;

import com.dz.coca.R;
import com.dz.coca.network.SocketManager;

public final class CancelOrderTask extends AsyncTask {
	private final ConfirmInfoActivity activity;
	
	public CancelOrderTask(ConfirmInfoActivity activity) {
		super();
		this.activity = activity;
	}


	private String cancelOrder(){
		String result;
		// Runs before the copy, since the byte count comes from writePosition and the bytes come
		// from sendBuffer.
		activity.getCancelMessenger();
		byte[] confirmOrder_byte = new byte[activity.writePosition];
		activity.sendBuffer.clear();
		activity.sendBuffer.get(confirmOrder_byte);
		result = null;
		int i;
		// busy-waits until the connection parameters are available
		while (activity.sysParameter.getHost() == null
				|| "".equals(activity.sysParameter.getHost())
				|| activity.sysParameter.getPort() == -1) {
		}
		// confirmed is reset before sending, so a flag left over from an earlier request cannot
		// end this loop.
		activity.confirmed = false;
		activity.messageReceived = false;
		// Each pass sends, then sleeps 15 s; after three passes without confirmation the task
		// gives up, so the worst case is about 45 s.
		for (i = 0; !activity.confirmed && i < 3; i++) {
			activity.socket = SocketManager.send(confirmOrder_byte, activity.sysParameter.getHost(),
					activity.sysParameter.getPort(), activity.secure, activity.sysParameter.getSocket());
			// The returned socket is stored back so the next send can reuse it; a null socket ends
			// the task at once with "canNotConn".
			activity.sysParameter.setSocket(activity.socket);
			if(activity.socket==null){
				result = "canNotConn";
				return result;
			}
			Log.i(ConfirmInfoActivity.TAG, "发送取消订车信息完毕");
			try {
				Thread.sleep(15*1000);//睡眠线程
			} catch (InterruptedException e) {
				e.printStackTrace();
				Log.e(ConfirmInfoActivity.TAG,"方法'CancelOrderCar'抛出异常，Thread.sleep(15*1000)出现错误");
			}
		}
		// Confirmation yields null rather than "ok". onPostExecute reacts only to "canNotConn",
		// re-enabling confirm, update and exit but not cancel.
		if(!activity.confirmed){
			result = "canNotConn";
			return result;
		} else {
			result = null;
		}
		return result;
	}


	@Override
	protected final Object doInBackground(Object[] params) {
		String result = cancelOrder();
		return result;
	}
	
	@Override
	protected final void onPostExecute(Object obj){
		String result = (String)obj;
		super.onPostExecute(result);
		if("canNotConn".equals(result)){
			activity.showServicePaused();
			activity.confirmButton.setEnabled(true);
			activity.confirmButton.setBackgroundResource(R.drawable.shdingches);
			activity.updateButton.setEnabled(true);
			activity.updateButton.setBackgroundResource(R.drawable.shchanges);
			activity.exitButton.setEnabled(true);
			activity.exitButton.setBackgroundResource(R.drawable.dingcheinfobacks);
		}
	}
	
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
