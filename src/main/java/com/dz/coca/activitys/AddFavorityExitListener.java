/*
 * Dialog button handler tied to an AddFavorityActivity: whichever button is pressed, it dismisses
 * the dialog and then finishes that activity, closing the screen.
 */
package com.dz.coca.activitys;

import android.content.DialogInterface;

/**
 * 本类为“AddFavorityActivity”退出监听器<br>
 * 
 */
final class AddFavorityExitListener implements
		android.content.DialogInterface.OnClickListener {

	final AddFavorityActivity activity;

	/**
	 * @param activity
	 *            用来初始化Activity类型的“AddFavorityActivity”
	 */
	AddFavorityExitListener(AddFavorityActivity activity) {
		this.activity = activity;
	}


	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
