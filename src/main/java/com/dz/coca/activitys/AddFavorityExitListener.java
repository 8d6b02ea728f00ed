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
	private AddFavorityExitListener(AddFavorityActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument only selects this constructor, which delegates to the private one.
	 */
	AddFavorityExitListener(AddFavorityActivity activity, byte dummy) {
		this(activity);
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Any button dismisses the dialog and closes the screen.
		dialog.dismiss();
		activity.finish();
	}
}
