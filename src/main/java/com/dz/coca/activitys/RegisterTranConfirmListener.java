/*
 * Confirmation dialog handler: the positive button calls the activity's onVolumeDown without
 * dismissing the dialog, the negative button only dismisses it, and other buttons do nothing.
 */
package com.dz.coca.activitys;

import android.content.DialogInterface;

/**
 * 确认对话框的监听器
 */
final class RegisterTranConfirmListener implements DialogInterface.OnClickListener {

	final RegisterTranActivity activity;

	RegisterTranConfirmListener(RegisterTranActivity activity) {
		this.activity = activity;
	}


	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (DialogInterface.BUTTON_POSITIVE == which) {
			activity.onVolumeDown();
		} else if (DialogInterface.BUTTON_NEGATIVE == which) {
			dialog.dismiss();
		}
	}
}
