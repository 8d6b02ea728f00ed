/*
 * Closes the info dialog, then calls the activity's onDismissed hook, so subclasses can react once
 * the user acknowledges the message.
 */
package com.dz.coca.activitys.publicAct;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
	final PublicActivity activity;
	
	public DismissClickListener(PublicActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.onDismissed();
	}
}
