/*
 * Handler for the network-settings dialog. The negative button dismisses it and calls
 * onVolumeDown. The positive button opens the system wireless settings screen through
 * ACTION_WIRELESS_SETTINGS and leaves the dialog open. Other buttons do nothing.
 */
package com.dz.coca.activitys;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * 本类为网络设置对话框的按钮事件响应类<br>
 * 
 */
public final class RegisterTranNetworkSettingsListener implements
		android.content.DialogInterface.OnClickListener {

	final RegisterTranActivity activity;

	/**
	 * 
	 * @param activity
	 *            用来初始化"activity"(即Activity类型的“RegisterTranActivity”对象)
	 */
	public RegisterTranNetworkSettingsListener(RegisterTranActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// 取消
		if (DialogInterface.BUTTON_NEGATIVE == which) {
			dialog.dismiss();
			activity.onVolumeDown();
		}
		// 确定
		else if (DialogInterface.BUTTON_POSITIVE == which) {
			// android设备的网络设置
			activity
					.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
		}
	}
}
