/*
 * Closes the dialog it is attached to, whatever button index is passed, with no other effect.
 */
package com.dz.coca.activitys;

import android.content.DialogInterface;

final class AddFavorityDismissListener implements DialogInterface.OnClickListener {
	final AddFavorityActivity activityAlias;
	AddFavorityDismissListener(AddFavorityActivity addFavorityActivity) {
		activityAlias = addFavorityActivity;
	}
	@Override
	public void onClick(DialogInterface dialog , int which) {
		dialog.dismiss();
	}
}
