/*
 * Broadcast receiver that rebuilds the owning activity's announcement banner whenever a matching
 * broadcast arrives, whatever the intent carries.
 */
package com.dz.coca.activitys.publicAct;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class AdsRefreshReceiver extends BroadcastReceiver {
	final PublicActivity activity;
	
	AdsRefreshReceiver(PublicActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		activity.refreshAds();
	}
}
