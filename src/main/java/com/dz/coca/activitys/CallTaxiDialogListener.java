/*
 * Answers the weak-GPS notice raised by GpsHandler. Pressing its button stops the GPS screen's
 * pending work, closes that screen and opens CallTaxiActivity so the address can be entered by
 * hand.
 */
package com.dz.coca.activitys;

import android.content.DialogInterface;
import android.content.Intent;

import com.dz.coca.R;

/**
 * 对话框点击事件，方便启动CallTaxiActivity
 */
public final class CallTaxiDialogListener implements DialogInterface.OnClickListener {

	final GpsHandler handler;

	public CallTaxiDialogListener(final GpsHandler gpsHandler) {
		super();
		this.handler = gpsHandler;
	}

	// 重写方法，点击之后的反应
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		handler.activity.cancelTasks();
		handler.activity.finish();
		// No extras are added here, unlike CallTaxiConfirmListener, so CallTaxiActivity starts
		// without "callBean" or "type".
		handler.activity.startActivity(new Intent(handler.activity.context, CallTaxiActivity.class));
		handler.activity.overridePendingTransition(R.anim.fade, R.anim.hold);
	}
}
