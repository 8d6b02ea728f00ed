/*
 * Takes the byte array carried under the "byteresult" extra of each received broadcast and hands
 * it unchanged to the activity's parseMessage.
 */
package com.dz.coca.activitys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * "确认信息"页面发送叫车信息广播接收器
 *
 */
final class ConfirmInfoResultReceiver extends BroadcastReceiver {
	final ConfirmInfoActivity activity;
	ConfirmInfoResultReceiver(ConfirmInfoActivity confirmInfoActivity){
		activity=confirmInfoActivity;
	}
	/**
	 * 叫车信息发送广播接收器的处理方法
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		byte[] result = intent.getExtras().getByteArray("byteresult");
		activity.parseMessage(result);
	}
}
