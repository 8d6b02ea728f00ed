/*
 * Dialog button handler that, for any button, dismisses the dialog and builds an AppUpdater from
 * the activity's context and connectivityManager. It then creates the updater's progress view
 * before showing its download dialog.
 */
package com.dz.coca.activitys;

import android.content.DialogInterface;

import com.dz.coca.update.AppUpdater;

/**
 * 检查更新版本
 */
final class RegisterTranSubmitListener implements DialogInterface.OnClickListener {

	final RegisterTranActivity activity;

	RegisterTranSubmitListener(RegisterTranActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		AppUpdater updater = new AppUpdater(activity.context, true,
				activity.connectivityManager);
		updater.createProgressView();
		updater.showDownloadDialog();
	}
}
