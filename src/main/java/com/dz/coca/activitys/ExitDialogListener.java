/*
 * Exit confirmation handler: it dismisses the dialog, then stops the activity's tasks through
 * cancelTasks before finishing GpsCallTaxiActivity.
 */
package com.dz.coca.activitys;

import android.content.DialogInterface;

final class ExitDialogListener implements DialogInterface.OnClickListener {
	private final GpsCallTaxiActivity activity;     
	
	ExitDialogListener(GpsCallTaxiActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.cancelTasks();
		activity.finish();
	}

}
