/*
 * Splash-screen loader. In the background it reads the properties through
 * LoadActivity.readProperties and then waits three seconds. Afterwards, on the UI thread, it opens
 * RegisterTranActivity, finishes the loading screen and removes it from the ActivityUtils list.
 */
package com.dz.coca.activitys;

import android.os.AsyncTask;
import android.util.Log;

import com.dz.coca.map.ActivityUtils;

final class LoadAsyncTask extends AsyncTask<Object, Object, Object> {

	final LoadActivity activity;
	
	LoadAsyncTask(final LoadActivity loadActivity) {
		activity = loadActivity;
	}

	/**
	 * 在后台线程中初始化，然后等待三秒。
	 * Function: doInBackground.<br>
	 * 
	 * @param params
	 *            Object
	 * @return null
	 * @see android.os.AsyncTask#doInBackground(Object[])
	 */
	@Override
	protected final Object doInBackground(Object[] params) {
		// Failures are logged and swallowed, so the task still returns null and navigation goes
		// ahead; if readProperties throws, the three-second sleep is skipped and the next screen
		// opens at once.
		try {
			try {
				LoadActivity.readProperties(activity);
				try {
					Thread.sleep(3000L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.v(activity.getLocalClassName(), "类‘locdactivity’的方法‘doInBackground’抛出了异常");
			}
		} catch (Throwable e) {}
		return null;
	}
	
	/**
	 * 重写
	 * Function: onPostExecute.<br>
	 * 
	 * @param result
	 *            Object
	 * @see android.os.AsyncTask#onPostExecute(Object)
	 */
	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		
		// onPostExecute runs on the UI thread after doInBackground returns, which is where
		// starting and finishing activities belongs.
		activity.openActivity(activity.context, RegisterTranActivity.class);
		activity.finish();
		
		// Drops the finished loading screen from the list kept by ActivityUtils.
		ActivityUtils.removeActivity(activity);
	}

	/**
	 * 重写
	 * Function: onPreExecute
	 * .<br>
	 * 
	 * @see android.os.AsyncTask#onPreExecute()
	 */
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
	}
}
