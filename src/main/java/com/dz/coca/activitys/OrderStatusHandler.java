/*
 * Applies order-status messages to ConfirmInfoActivity on the main thread, switching on msg.what.
 * Depending on the value, it shows a dialog or notice, sets the enabled state and background of
 * the confirm, update, cancel and exit buttons, records the outcome with saveOrder, or moves on to
 * ConfirmOkActivity. Values not listed are ignored.
 */
package com.dz.coca.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dz.coca.R;

final class OrderStatusHandler extends Handler {
	private final ConfirmInfoActivity activity;     

	public OrderStatusHandler(ConfirmInfoActivity activity, Looper mainLooper) {
		super(mainLooper);
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch(msg.what){
		// 2050, 2041, 2043 and 2044 share one pattern: a status dialog, confirm, update and exit
		// enabled, cancel disabled, the welcome notice restored, and a saved record. Only the
		// dialog argument and the saved text differ.
		case 2050:
			// 2050 passes 1 to showStatusDialog and 2041 passes 2, while 2042, 2043 and 2044 pass
			// their own value.
			activity.showStatusDialog(1);
			activity.confirmButton.setEnabled(true);
			activity.confirmButton.setBackgroundResource(R.drawable.shdingches);
			activity.updateButton.setEnabled(true);
			activity.updateButton.setBackgroundResource(R.drawable.shchanges);
			activity.cancelButton.setEnabled(false);
			activity.cancelButton.setBackgroundResource(R.drawable.shcancelh);
			activity.exitButton.setEnabled(true);
			activity.exitButton.setBackgroundResource(R.drawable.dingcheinfobacks);
			activity.showNotice("欢迎使用青禾手机订车系统......");
			activity.saveOrder("订车失败,可能是路信息填写不正确，比如：‘路’与‘近   路’必须存在交叉哦");
			break;
		case 2051:
			// The record is saved before the next screen opens, and this screen finishes after
			// starting it.
			activity.saveOrder("订车成功");
			Intent intent = new Intent(activity.getApplicationContext(), ConfirmOkActivity.class);
			Bundle bundle = new Bundle();
			// ConfirmOkActivity receives orderInfo as MEM_NO, orderId as TASKID, the callBean
			// coordinates as lng and lat, and gpsAddress as gpsaddress.
			bundle.putString("MEM_NO", activity.orderInfo);
			bundle.putString("TASKID", activity.orderId);
			bundle.putString("lng", activity.callBean.getLng());
			bundle.putString("lat", activity.callBean.getLat());
			bundle.putString("gpsaddress", activity.gpsAddress);
			intent.putExtras(bundle);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.fade, R.anim.hold);
			activity.finish();
			break;
		case 203:
			// This case turns the cancel button on without touching the others, so a cancel is
			// possible while the search runs.
			activity.cancelButton.setEnabled(true);
			activity.cancelButton.setBackgroundResource(R.drawable.shcancels);
			activity.showNotice("尊敬的乘客，订单已发送，正在搜索空车，请勿关闭程序。");
			break;
		case 208:
			// 208 and 2030 only show the same address-error dialog and change no button.
			activity.showMessageDialog("您输入的地址有误，无法订车，给您带来的不便我们表示抱歉.");
			break;
		case 2030:
			activity.showMessageDialog("您输入的地址有误，无法订车，给您带来的不便我们表示抱歉.");
			break;
		case 2041:
			activity.showStatusDialog(2);
			activity.confirmButton.setEnabled(true);
			activity.confirmButton.setBackgroundResource(R.drawable.shdingches);
			activity.updateButton.setEnabled(true);
			activity.updateButton.setBackgroundResource(R.drawable.shchanges);
			activity.cancelButton.setEnabled(false);
			activity.cancelButton.setBackgroundResource(R.drawable.shcancelh);
			activity.exitButton.setEnabled(true);
			activity.exitButton.setBackgroundResource(R.drawable.dingcheinfobacks);
			activity.showNotice("欢迎使用青禾手机订车系统......");
			activity.saveOrder("订车取消成功");
			break;
		case 2042:
			// Same as 2043 and 2044, except that the cancel button stays enabled so the user can
			// try cancelling again.
			activity.showStatusDialog(2042);
			activity.confirmButton.setEnabled(true);
			activity.confirmButton.setBackgroundResource(R.drawable.shdingches);
			activity.updateButton.setEnabled(true);
			activity.updateButton.setBackgroundResource(R.drawable.shchanges);
			activity.cancelButton.setEnabled(true);
			activity.cancelButton.setBackgroundResource(R.drawable.shcancels);
			activity.exitButton.setEnabled(true);
			activity.exitButton.setBackgroundResource(R.drawable.dingcheinfobacks);
			activity.showNotice("欢迎使用青禾手机订车系统......");
			activity.saveOrder("订车取消失败");
			break;
		case 2043:
			activity.showStatusDialog(2043);
			activity.confirmButton.setEnabled(true);
			activity.confirmButton.setBackgroundResource(R.drawable.shdingches);
			activity.updateButton.setEnabled(true);
			activity.updateButton.setBackgroundResource(R.drawable.shchanges);
			activity.cancelButton.setEnabled(false);
			activity.cancelButton.setBackgroundResource(R.drawable.shcancelh);
			activity.exitButton.setEnabled(true);
			activity.exitButton.setBackgroundResource(R.drawable.dingcheinfobacks);
			activity.showNotice("欢迎使用青禾手机订车系统......");
			activity.saveOrder("订车取消失败");
			break;
		case 2044:
			activity.showStatusDialog(2044);
			activity.confirmButton.setEnabled(true);
			activity.confirmButton.setBackgroundResource(R.drawable.shdingches);
			activity.updateButton.setEnabled(true);
			activity.updateButton.setBackgroundResource(R.drawable.shchanges);
			activity.cancelButton.setEnabled(false);
			activity.cancelButton.setBackgroundResource(R.drawable.shcancelh);
			activity.exitButton.setEnabled(true);
			activity.exitButton.setBackgroundResource(R.drawable.dingcheinfobacks);
			activity.showNotice("欢迎使用青禾手机订车系统......");
			activity.saveOrder("订车取消失败");
			break;
		default:
			break;
		}
		return;
	}
}
