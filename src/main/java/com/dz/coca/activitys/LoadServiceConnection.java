/*
 * Service connection for the loading screen. Both connect and disconnect callbacks are empty, so
 * the binder passed on connect is not kept.
 */
package com.dz.coca.activitys;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class LoadServiceConnection implements ServiceConnection {
	
	final LoadActivity activity;
	
	LoadServiceConnection(LoadActivity loadActivity){
		this.activity = loadActivity;
	}

	@Override
	public final void onServiceConnected(ComponentName className, IBinder service) {}

	@Override
	public final void onServiceDisconnected(ComponentName className) {}
}
