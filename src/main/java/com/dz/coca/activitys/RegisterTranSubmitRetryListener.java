package com.dz.coca.activitys;

import android.content.DialogInterface;

import com.dz.coca.update.AppUpdater;

/**
 * 检查更新版本
 */
final class RegisterTranSubmitRetryListener implements DialogInterface.OnClickListener {

	final RegisterTranActivity activity;

	RegisterTranSubmitRetryListener(RegisterTranActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Same update flow as RegisterTranSubmitListener; the updater is built from the activity's
		// connectivityManager.
		dialog.dismiss();
		AppUpdater updater = new AppUpdater(activity.context, true,
				activity.connectivityManager);
		updater.createProgressView();
		updater.showDownloadDialog();
	}
}
