/*
 * Carries out the exit confirmation from the main menu. On the positive button it marks the app as
 * not running and unbinds the service connection stored on SysParameter. It then finishes the main
 * screen and every screen registered with ActivityUtils. Any other button does nothing.
 */
package com.dz.coca.activitys;

import android.content.DialogInterface;

import com.dz.coca.map.ActivityUtils;

final class MainExitDialogListener implements DialogInterface.OnClickListener {

	final MainActivity activity;

	MainExitDialogListener(final MainActivity mainActivity) {
		this.activity = mainActivity;
	}


	/**
	 * onClick.<br>
	 * 
	 * @param dialog
	 *            DialogInterface
	 * @param which
	 *            int
	 */
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		if (DialogInterface.BUTTON_POSITIVE == which) {
			activity.sysParameter.setRunning(false);
			activity.getApplicationContext().unbindService(activity.sysParameter.getServiceConnection());
			activity.finish();
			
			ActivityUtils.finishAll();
		}
	}
}
