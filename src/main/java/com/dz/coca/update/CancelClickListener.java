/*
 * Dismisses the download dialog and sets the owner's cancelled flag, which DownloadTask checks
 * after each chunk.
 */
package com.dz.coca.update;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	final AppUpdater owner;

	CancelClickListener(AppUpdater appUpdater) {
		this.owner = appUpdater;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// 设置取消状态
		this.owner.cancelled = true;
	}
}
