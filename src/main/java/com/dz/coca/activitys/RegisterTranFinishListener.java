/*
 * Dialog button handler that, for any button, finishes its activity and then calls
 * ActivityUtils.finishAll; the dialog itself is not dismissed here.
 */
package com.dz.coca.activitys;

import android.content.DialogInterface;

import com.dz.coca.map.ActivityUtils;

/**
 * 关闭界面的监听
 */
final class RegisterTranFinishListener implements DialogInterface.OnClickListener {

	final RegisterTranActivity activity;

	RegisterTranFinishListener(RegisterTranActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
		ActivityUtils.finishAll();
	}
}
