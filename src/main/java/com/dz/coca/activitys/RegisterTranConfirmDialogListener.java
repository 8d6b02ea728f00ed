/*
 * Handler for the failure dialog built by RegisterTranOrderTask. On the positive button it
 * finishes the task's activity with a fade transition, calls ActivityUtils.finishAll, then calls
 * exitApp with the stored service connection and sysParameter; other buttons do nothing.
 */
package com.dz.coca.activitys;

import android.content.DialogInterface;

import com.dz.coca.R;
import com.dz.coca.map.ActivityUtils;

/**
 * 请求服务器失败时提示对话框的处理类
 * 
 */
final class RegisterTranConfirmDialogListener implements DialogInterface.OnClickListener {

	final RegisterTranOrderTask task;

	RegisterTranConfirmDialogListener(RegisterTranOrderTask task) {
		this.task = task;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (DialogInterface.BUTTON_POSITIVE == which) {
			task.activity.finish();
			task.activity.overridePendingTransition(R.anim.fade, R.anim.hold);

			ActivityUtils.finishAll();

			task.activity.exitApp(task.activity.sysParameter.getServiceConnection(),
					task.activity.sysParameter);
		}
	}
}
