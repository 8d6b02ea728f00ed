/*
 * Closes the dialog it is attached to on any button press, leaving the call form as it is.
 */
package com.dz.coca.activitys;

import android.content.DialogInterface;

final class CallTaxiDismissListener implements DialogInterface.OnClickListener {
	final CallTaxiActivity activityAlias;
	CallTaxiDismissListener(CallTaxiActivity callTaxiActivity) {
		activityAlias = callTaxiActivity;
	}
	/**
	 * 取消对话框点击事件
	 */
	@Override
	public void onClick(DialogInterface dialog , int which) {
		dialog.dismiss();
	}
}
