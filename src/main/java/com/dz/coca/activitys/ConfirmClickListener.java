/*
 * One click handler serves ConfirmInfoActivity's four buttons, telling them apart by view id.
 * Confirm and cancel disable every button and start SendOrderTask or CancelOrderTask; those tasks
 * or OrderStatusHandler later re-enable the buttons. Update reopens CallTaxiActivity with the
 * current booking, and exit closes the screen.
 */
package com.dz.coca.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dz.coca.R;

final class ConfirmClickListener implements View.OnClickListener {
	private final ConfirmInfoActivity activity;
	
	ConfirmClickListener(ConfirmInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// A new task is made for each click because an AsyncTask instance can run only once; it is
		// executed only on the confirm path.
		SendOrderTask sendOrderTask = new SendOrderTask(activity);
		if(activity.confirmButton.getId()==v.getId()){
			// The order is sent only when checkNetwork passes; otherwise nothing on screen
			// changes.
			if(activity.checkNetwork()) {
				activity.showNotice("尊敬的乘客，订单正在发送之中，请勿关闭程序。");
				activity.updateButton.setEnabled(false);
				activity.updateButton.setBackgroundResource(R.drawable.shchangeh);
				activity.confirmButton.setEnabled(false);
				activity.confirmButton.setBackgroundResource(R.drawable.shdingcheh);
				activity.cancelButton.setEnabled(false);
				activity.cancelButton.setBackgroundResource(R.drawable.shcancelh);
				activity.exitButton.setEnabled(false);
				activity.exitButton.setBackgroundResource(R.drawable.dingcheinfobackh);    
				sendOrderTask.execute(new String[]{""});
			}
		} else if(v.getId()==activity.updateButton.getId()) {
			activity.finish();
			Bundle bundle = new Bundle();
			Intent intent = new Intent(activity, CallTaxiActivity.class);
			// callBean and location are passed in the bundle so that CallTaxiActivity receives the
			// current booking data.
			bundle.putSerializable("callBean", activity.callBean);
			bundle.putSerializable("location", activity.location);
			intent.putExtras(bundle);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.fade, R.anim.hold);
		} else if(v.getId()==activity.cancelButton.getId()) {
			// Unlike confirm, cancel starts its task without checking the network first.
			activity.showNotice("正在取消订车中，请耐心等待......");
			activity.updateButton.setEnabled(false);
			activity.updateButton.setBackgroundResource(R.drawable.shchangeh);
			activity.confirmButton.setEnabled(false);
			activity.confirmButton.setBackgroundResource(R.drawable.shdingcheh);
			activity.cancelButton.setEnabled(false);
			activity.cancelButton.setBackgroundResource(R.drawable.shcancelh);
			activity.exitButton.setEnabled(false);
			activity.exitButton.setBackgroundResource(R.drawable.dingcheinfobackh);
			CancelOrderTask cancelOrderTask = new CancelOrderTask(activity);
			cancelOrderTask.execute(new String[]{""});
		} else if(v.getId()==activity.exitButton.getId()) {
			activity.finish();
		}
	}

}
