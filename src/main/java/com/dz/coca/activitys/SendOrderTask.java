/*
 * Sends the booking message off the main thread and restores ConfirmInfoActivity's buttons when no
 * acknowledgement arrives. Like CancelOrderTask, it builds the message through the activity and
 * sends it up to three times over the socket kept in SysParameter. Between sends it polls the
 * activity's confirmAck flag, which is set outside this class.
 */
package com.dz.coca.activitys;

import android.os.AsyncTask;
import android.util.Log;

import com.dz.coca.R;
import com.dz.coca.network.SocketManager;

public final class SendOrderTask extends AsyncTask {
	private final ConfirmInfoActivity activity;
	
	public SendOrderTask(ConfirmInfoActivity activity) {
		super();
		this.activity = activity;
	}


	private String sendOrder(){
		String result;
		// Must run before the copy, because the byte count comes from writePosition and the bytes
		// come from sendBuffer.
		activity.getOrderMessenger();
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
		activity.confirmAck = false;
		activity.messageReceived = false;
		// Each pass sends and sleeps 15 s; the loop stops early once confirmAck is true, so the
		// longest wait is three passes, about 45 s.
		for (i = 0; !activity.confirmAck && i < 3; i++) {
			activity.socket = SocketManager.send(confirmOrder_byte, activity.sysParameter.getHost(),
					activity.sysParameter.getPort(), activity.secure, activity.sysParameter.getSocket());
			// Storing the returned socket lets the next pass reuse it; a null socket ends the task
			// immediately with "canNotConn".
			activity.sysParameter.setSocket(activity.socket);
			if(activity.socket==null){
				result = "canNotConn";
				return result;
			}
			Log.i(ConfirmInfoActivity.TAG, "发送订车信息完毕，等待用户接受");
			try {
				Thread.sleep(15*1000);//睡眠线程
			} catch (InterruptedException e) {
				e.printStackTrace();
				Log.e(ConfirmInfoActivity.TAG,"方法'CancelOrderCar'抛出异常，Thread.sleep(15*1000)出现错误");
			}
		}
		if(!activity.confirmAck){
			result = "canNotConn";
		} else {
			// onPostExecute acts only on "canNotConn", re-enabling confirm, update and exit but
			// not cancel; "ok" triggers nothing there.
			result = "ok";
		}
		return result;
	}


	@Override
	protected final Object doInBackground(Object[] params) {
		String result = sendOrder();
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
