/*
 * Dialog button handler that dismisses on the negative button and opens the system wireless
 * settings screen on the positive one.
 */
package com.dz.coca.activitys.publicAct;

import android.content.DialogInterface;
import android.content.Intent;

public final class WirelessSettingsClickListener implements DialogInterface.OnClickListener {
	final PublicActivity activity;
	
	public WirelessSettingsClickListener(PublicActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (DialogInterface.BUTTON_NEGATIVE == which){
			dialog.dismiss();
		}else if (DialogInterface.BUTTON_POSITIVE == which){
			// The dialog stays open here, and other button codes do nothing.
			this.activity.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
		}
	}
}
