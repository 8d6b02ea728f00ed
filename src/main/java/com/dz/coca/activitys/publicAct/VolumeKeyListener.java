/*
 * Key listener for progress dialogs that calls the activity's onVolumeDown hook when volume-down
 * is pressed.
 */
package com.dz.coca.activitys.publicAct;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class VolumeKeyListener implements DialogInterface.OnKeyListener {
	final PublicActivity activity;
	
	VolumeKeyListener(PublicActivity activity){
		this.activity = activity;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
			this.activity.onVolumeDown();
		}
		// Returning false leaves every key unconsumed, so the dialog's default handling still
		// runs.
		return false;
	}
}
