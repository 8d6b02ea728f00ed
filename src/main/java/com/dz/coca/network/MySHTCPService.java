/*
 * Service whose onCreate launches the socket reader thread and the ad rotation thread; onDestroy
 * clears the application's running flag, which both threads poll to leave their loops. onBind
 * returns null, so clients cannot bind to it.
 */
package com.dz.coca.network;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.dz.coca.global.SysParameter;


public class MySHTCPService extends Service {

	static final String TAG = MySHTCPService.class.getSimpleName();


	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Service对象在Service第一次启动时调用
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		new SocketReaderThread(this).start();
		new ShareAdsThread(this).start();
	}

	/**
	 * Service对象在它被停止的时候调用
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		SysParameter sysparameter = (SysParameter) getApplication();
		sysparameter.setRunning(false);
		Log.v(TAG, "执行方法'onDestroy'完毕，服务已正常关闭");
	}
}
