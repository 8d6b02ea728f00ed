/*
 * Timer task that detects a missing GPS fix. It stores the latitude seen when it was created, then
 * compares it with the activity's current latitude when it runs. If the two are equal, it posts
 * message 1 to the activity's locationHandler, which GpsHandler turns into the manual-address
 * notice.
 */
package com.dz.coca.activitys;

import android.os.Message;

import java.util.TimerTask;

/**
 * 查询gps的信号的定时器，一但超过设定的定时时间仍未收到信号，说明gps信号较弱，
 * 将会提示用户手动选择地址进行定位。
 */
final class GpsLocationTimerTask extends TimerTask {
	
	/**
	 * GpsCallTaxiActivity的实例，方便取出变量
	 */
	final GpsCallTaxiActivity activity;
	
	/**
	 * 存储 'activity.latitude'的值，未收到gps信号时值不变
	 */
	private double latitude;

	/**
	 * @param gpsCallTaxiActivity GpsCallTaxiActivity实例
	 * @param latitude 启动定时器时的纬度
	 */
	public GpsLocationTimerTask(final GpsCallTaxiActivity gpsCallTaxiActivity, final double latitude) {
		super();
		this.activity = gpsCallTaxiActivity;
		this.latitude = latitude;
	}

	// 重写
	@Override
	public final void run() {

		// Exact double comparison: any fix that changes the latitude, however slightly, suppresses
		// the notice, while a fix at the very same latitude does not.
		if (latitude == activity.latitude) { /*如果等于，则说明没有接收到gps信号*/
			Message message = Message.obtain();
			message.what = 1;
			// TimerTask.run executes on a Timer thread, so the notice is requested through the
			// handler instead of touching the UI here.
			activity.locationHandler.sendMessage(message);
		}
	}
}
