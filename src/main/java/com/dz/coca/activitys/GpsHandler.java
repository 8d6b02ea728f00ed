/*
 * Shows a notice when the GPS timer reports that no fix arrived. GpsLocationTimerTask posts
 * message code 1 when the latitude has not changed since the timer started. This handler then
 * removes the activity's dialog 0 and shows a notice. The notice's button, through
 * CallTaxiDialogListener, sends the user to manual address entry.
 */
package com.dz.coca.activitys;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 用于定位失败之后的提示信息显示，方便用户手动输入上车地址。
 */
final class GpsHandler extends Handler {
	
	/**
	 * GpsCallTaxiActivity的实例，方便取出变量
	 */
	final GpsCallTaxiActivity activity;

	/**
	 * @param gpsCallTaxiActivity 实例
	 * @param looper 消息循环
	 */
	public GpsHandler(final GpsCallTaxiActivity gpsCallTaxiActivity, final Looper looper) {
		// Messages are handled on the thread of the given looper, where the dialog below is built.
		super(looper);
		this.activity = gpsCallTaxiActivity;
	}

	// 重写
	@Override
	public final void handleMessage(final Message message) {
		super.handleMessage(message);
		switch (message.what) {
			case 1:// 定时器到期仍未收到gps信号
				// Clears the activity's managed dialog with id 0 before the notice appears.
				activity.removeDialog(0);

				AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
				// 对话框标题设置
				builder.setTitle("提示信息");
				// 设置确定按钮及响应函数
				builder.setPositiveButton("确定", new CallTaxiDialogListener(GpsHandler.this));
				// 信息显示
				builder.setMessage("Gps信号较弱，请手动输入上车地址，给您带来的不便我们表示抱歉");
				// 对话框显示
				builder.show();
				break;
			default:
				break;
		}
	}
}
