/*
 * Dialog button handler that, for any button, dismisses the dialog and then calls the activity's
 * loadAds.
 */
package com.dz.coca.activitys;

import android.content.DialogInterface;

/**
 * 关闭对话框并重新加载的监听
 */
final class RegisterTranRetryListener implements DialogInterface.OnClickListener {

	final RegisterTranActivity activity;

	RegisterTranRetryListener(RegisterTranActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.loadAds();
	}
}
