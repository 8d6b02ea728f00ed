/*
 * Dialog button handler that, for any button, dismisses the dialog and then calls the activity's
 * onVolumeDown, the same steps as RegisterTranCloseListener.
 */
package com.dz.coca.activitys;

import android.content.DialogInterface;

/**
 * 关闭对话框的监听
 */
final class RegisterTranDismissListener implements DialogInterface.OnClickListener {

	final RegisterTranActivity activity;

	RegisterTranDismissListener(RegisterTranActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// 点击此按钮后，解除对话框绑定
		dialog.dismiss();
		activity.onVolumeDown();
	}
}
