/*
 * Broadcast receiver that pulls the "byteresult" byte array from the intent's extras and passes it
 * with the activity to UserInfoUpdateActivity.decodeReturnValue; an intent without extras would
 * throw a NullPointerException.
 */
package com.dz.coca.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 本类为服务完成后的响应类<br>
 * 
 */
final class UserInfoUpdateResultReceiver extends BroadcastReceiver {

	final UserInfoUpdateActivity activity;

	UserInfoUpdateResultReceiver(UserInfoUpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		byte[] result = intent.getExtras().getByteArray("byteresult");
		UserInfoUpdateActivity.decodeReturnValue(activity, result);
	}
}
