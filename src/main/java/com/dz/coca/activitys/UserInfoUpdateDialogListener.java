/*
 * Dialog button handler for UserInfoUpdateActivity. The positive button dismisses the dialog and
 * finishes the activity. Any other button leaves the dialog open and only writes an error log
 * under the activity's TAG.
 */
package com.dz.coca.activitys;

import android.content.DialogInterface;
import android.util.Log;

/**
 * 本类为带错误信息输出的对话框响应处理类<br>
 * 
 */
public final class UserInfoUpdateDialogListener implements
		android.content.DialogInterface.OnClickListener {

	final UserInfoUpdateActivity activity;

	/**
	 * @param activity
	 *            用来初始化“UserInfoUpdateActivity”对象：activity
	 */
	public UserInfoUpdateDialogListener(UserInfoUpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (DialogInterface.BUTTON_POSITIVE == which) {
			dialog.dismiss();
			activity.finish();
		}
		// 未预料的弹出对话框处理
		else {
			Log.e(UserInfoUpdateActivity.TAG, "\u5185\u90e8\u7c7b\u2018DiaListener\u2019\u629b\u51fa\u5f02\u5e38\u55bd\uff01\u8d76\u7d27\u6765\u770b\u770b\u54e6");

		}
	}
}
