package com.dz.coca.activitys;

import android.util.Log;

/**
 * Asks for the ad list to be rebuilt on the main thread every 10 seconds until the activity
 * finishes. An interrupt is logged and does not stop the loop.
 */
final class PollingRunnable implements Runnable {
	private final ConfirmOkActivity activity;     
	
	PollingRunnable(ConfirmOkActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		do{
			// Creates a new handler each time and stores it in adsHandler, replacing the previous
			// one.
			activity.adsHandler = new AdsListHandler(activity, activity.getMainLooper());
			activity.adsHandler.sendEmptyMessage(0);
			try {
				Thread.sleep(10*1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
				Log.e(ConfirmOkActivity.logTag,"类MyThread的run方法抛出异常，可能是抢取别人线程不正常哦");
			}
		}while(!activity.isFinishing());
	}
}
