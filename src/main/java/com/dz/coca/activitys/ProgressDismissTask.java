/*
 * TimerTask that dismisses the progress dialog it was given when it runs; the stored activity
 * reference is not used by run.
 */
package com.dz.coca.activitys;

import android.app.ProgressDialog;

import java.util.TimerTask;

/**
 * 滞留时间到，取消提示框任务
 */
final class ProgressDismissTask extends TimerTask {

	final RegisterTranActivity activity;
	private ProgressDialog dialog;

	public ProgressDismissTask(RegisterTranActivity activity,
			ProgressDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		dialog.dismiss();
	}

}
