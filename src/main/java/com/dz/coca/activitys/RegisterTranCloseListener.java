/*
 * Dialog button handler that, for any button, dismisses the dialog and then calls the activity's
 * onVolumeDown.
 */
package com.dz.coca.activitys;

import android.content.DialogInterface;

/**
 * 关闭对话框的监听
 */
final class RegisterTranCloseListener implements DialogInterface.OnClickListener {

	final RegisterTranActivity activity;

	RegisterTranCloseListener(RegisterTranActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.onVolumeDown();
	}
}
