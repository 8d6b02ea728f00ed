/*
 * Dialog button handler for ConfirmInfoActivity that only dismisses the dialog; the activity stays
 * open and unchanged.
 */
package com.dz.coca.activitys;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
	private final ConfirmInfoActivity activity;     
	
	DismissListener(ConfirmInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
