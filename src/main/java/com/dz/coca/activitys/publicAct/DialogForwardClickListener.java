/*
 * Forwards the buttons of the dialog built by showCustomDialog to the activity's overridable
 * onDialogButton, passing the button code through unchanged.
 */
package com.dz.coca.activitys.publicAct;

import android.content.DialogInterface;

public final class DialogForwardClickListener implements DialogInterface.OnClickListener {
	final PublicActivity activity;
	
	public DialogForwardClickListener(PublicActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.onDialogButton(dialog, which);
	}
}
