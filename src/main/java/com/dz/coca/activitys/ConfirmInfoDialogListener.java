/*
 * Backs a confirmation dialog on the confirm screen: the positive button opens the system wireless
 * settings, and any other button closes the dialog.
 */
package com.dz.coca.activitys;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * 确认对话框点击事件响应类
 *
 */
final class ConfirmInfoDialogListener implements DialogInterface.OnClickListener{
	final ConfirmInfoActivity activity;
	ConfirmInfoDialogListener(ConfirmInfoActivity confirmInfoActivity) {
		activity=confirmInfoActivity;
	}
	/**
	 * 对话框点击事件处理方法：确认时跳转到系统设置页面，否则关闭对话框
	 */
	@Override
	public void onClick(DialogInterface dialog , int which) {
		// -1 is the value of DialogInterface.BUTTON_POSITIVE.
		if (-1 == which) {
			//进入到系统设置页面
			Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
			activity.startActivity(intent);
		} else {
			dialog.dismiss();
		}
	}
}
