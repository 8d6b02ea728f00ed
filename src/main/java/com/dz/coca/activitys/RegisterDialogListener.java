/*
 * Dialog button handler for the registration screen: the positive button opens MainActivity, the
 * negative button dismisses the dialog, and any other button only writes an error log under
 * RegisterActivity.TAG.
 */
package com.dz.coca.activitys;

import android.content.DialogInterface;
import android.util.Log;

/**
 * 本类为带错误信息输出的对话框响应处理类
 */
public final class RegisterDialogListener implements
		android.content.DialogInterface.OnClickListener {

	final RegisterActivity activity;

	/**
	 * @param activity
	 *            用来初始化“RegisterActivity”对象：activity
	 */
	public RegisterDialogListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// 确定，跳转到主界面
		if (DialogInterface.BUTTON_POSITIVE == which) {
			// This path opens the main screen but does not dismiss the dialog itself.
			activity.openActivity(activity.context, MainActivity.class);
		}
		// 取消，点击此按钮后，解除对话框绑定
		else if (DialogInterface.BUTTON_NEGATIVE == which) {
			dialog.dismiss();
		}
		// 未预料的弹出对话框处理
		else {
			Log.e(RegisterActivity.TAG, "\u5185\u90e8\u7c7b\u2018DiaListener\u2019\u629b\u51fa\u5f02\u5e38\u55bd\uff01\u8d76\u7d27\u6765\u770b\u770b\u54e6");

		}
	}
}
