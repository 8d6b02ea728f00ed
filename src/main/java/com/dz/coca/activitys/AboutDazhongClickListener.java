/*
 * Closes the about screen when its return control is tapped; clicks from any other view id are
 * ignored and leave the screen open.
 */
package com.dz.coca.activitys;

import android.view.View;

import com.dz.coca.R;

final class AboutDazhongClickListener implements View.OnClickListener {

	final AboutDazhongActivity activity;

	AboutDazhongClickListener(final AboutDazhongActivity aboutDazhongActivity) {
		activity = aboutDazhongActivity;
	}


	@Override
	public final void onClick(View v) {

		switch (v.getId()) {
			case R.id.adsdetailreturn:// 返回
				activity.finish();
				break;
			default:
				break;
		}
	}
}
