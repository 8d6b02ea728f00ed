/*
 * Dialog button handler that dismisses the dialog and then finishes ConfirmInfoActivity, so
 * pressing the button also closes the screen behind it.
 */
package com.dz.coca.activitys;

import android.content.DialogInterface;

public final class DismissAndFinishListener implements DialogInterface.OnClickListener {
	private final ConfirmInfoActivity activity;     

	public DismissAndFinishListener(ConfirmInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}

}
