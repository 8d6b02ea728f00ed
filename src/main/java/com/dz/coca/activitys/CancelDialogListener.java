/*
 * Dialog button handler for GpsCallTaxiActivity that only dismisses the dialog, leaving the
 * activity open and its state unchanged.
 */
package com.dz.coca.activitys;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
	private final GpsCallTaxiActivity activity;     
	
	CancelDialogListener(GpsCallTaxiActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
