/*
 * Handler for the registration retry dialog. The positive button dismisses the dialog and starts a
 * new RegisterTask, which builds and sends the request again; any other button only dismisses.
 */
package com.dz.coca.activitys;

import android.content.DialogInterface;

/**
 * 本类为“RegisterActivity”中重试注册对话框的监听事件<br>
 * 
 */
public final class RegisterRetryListener implements
		android.content.DialogInterface.OnClickListener {

	final RegisterActivity activity;

	/**
	 * 
	 * @param activity
	 *            用来初始化"activity"(即Activity类型的“RegisterActivity”对象)
	 */
	public RegisterRetryListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// 重试
		if (DialogInterface.BUTTON_POSITIVE == which) {
			dialog.dismiss();
			new RegisterTask(activity).execute(new String[] { "" });
		}
		// 取消
		else {
			dialog.dismiss();
		}
	}
}
