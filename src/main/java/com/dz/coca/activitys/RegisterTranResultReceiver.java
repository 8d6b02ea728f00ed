/*
 * Broadcast receiver that reads the "byteresult" byte array from the intent's extras and hands it
 * to the activity's appendReceived; an intent without extras would throw a NullPointerException.
 */
package com.dz.coca.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 本类为服务完成后的响应类<br>
 * 
 */
final class RegisterTranResultReceiver extends BroadcastReceiver {

	final RegisterTranActivity activity;

	RegisterTranResultReceiver(RegisterTranActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		byte[] result = intent.getExtras().getByteArray("byteresult");
		activity.appendReceived(result);
	}
}
