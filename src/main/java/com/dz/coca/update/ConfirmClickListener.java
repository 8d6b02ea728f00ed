/*
 * Closes the showMessage dialog when its single button is pressed and changes no updater state.
 */
package com.dz.coca.update;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {
	final AppUpdater owner;

	ConfirmClickListener(AppUpdater appUpdater) {
		this.owner = appUpdater;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
