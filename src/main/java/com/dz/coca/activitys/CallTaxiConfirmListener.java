/*
 * Handles the positive button of the order-address confirmation dialog that
 * GpsCallTaxiClickListener shows. It dismisses the dialog, stops the GPS screen's pending work and
 * closes that screen. It then opens CallTaxiActivity, passing the address bean and the location
 * provider. It reaches the activity only through the click listener it was built with.
 */
package com.dz.coca.activitys;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.dz.coca.R;

final class CallTaxiConfirmListener implements DialogInterface.OnClickListener {

	final CallTaxiConfirmListener self;
	final GpsCallTaxiClickListener clickListener;

	CallTaxiConfirmListener(GpsCallTaxiClickListener callTaxiClickListener) {
		self = this;
		clickListener = callTaxiClickListener;
	}

	/**
	 * 确认订车地址后跳转到CallTaxiActivity
	 * Function: onClick.<br>
	 * 
	 * @param dialog
	 *            DialogInterface.
	 * @param which
	 *            int.
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface,
	 *      int)
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		// The GPS screen's pending work is cancelled before the screen is finished and replaced.
		clickListener.activityRef.cancelTasks();

		clickListener.activityRef.finish();

		Intent intent = new Intent(clickListener.activityRef.getApplicationContext(), CallTaxiActivity.class);
		Bundle bundle = new Bundle();
		// "callBean" carries the address bean that GpsCallTaxiClickListener parsed and stamped
		// with the taxi type at click time.
		bundle.putSerializable("callBean", clickListener.activityRef.addressInfo);
		bundle.putString("type", clickListener.activityRef.provider);// 标记GpsCallTaxiActivity跳转CallTaxiActivity
		intent.putExtras(bundle);
		clickListener.activityRef.startActivity(intent);
		clickListener.activityRef.overridePendingTransition(R.anim.fade, R.anim.hold);
	}
}
