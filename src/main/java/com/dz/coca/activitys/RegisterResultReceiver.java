/*
 * Broadcast receiver that takes the byte array stored under the "byteresult" extra and passes it,
 * with the activity, to RegisterActivity.decodeReturnValue; an intent without extras would throw a
 * NullPointerException here.
 */
package com.dz.coca.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 本类为注册服务完成后的响应类<br>
 * 
 */
final class RegisterResultReceiver extends BroadcastReceiver {

	final RegisterActivity activity;

	RegisterResultReceiver(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		byte[] result = intent.getExtras().getByteArray("byteresult");
		RegisterActivity.decodeReturnValue(activity, result);
	}
}
