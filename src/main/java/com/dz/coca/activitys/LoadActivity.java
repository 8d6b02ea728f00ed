/*
 * Runs at start-up. It queries crossroads from the local database, binds the TCP service, records
 * this screen as the current context, checks for an update and then starts LoadAsyncTask.
 * readProperties, which takes the activity, fills SysParameter with host, port and release code
 * from the bundled system.properties, with the last GPS fix if one exists, and with the road list
 * from the raw road resource.
 */
package com.dz.coca.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;

import com.dz.coca.R;
import com.dz.coca.activitys.publicAct.PublicActivity;
import com.dz.coca.database.DatabaseHelper;
import com.dz.coca.global.SysParameter;
import com.dz.coca.map.ActivityUtils;
import com.dz.coca.update.AppUpdater;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Properties;

public class LoadActivity extends PublicActivity {

	static final String logTag = LoadActivity.class.getSimpleName();

	SysParameter sysParameter;

	private ServiceConnection serviceConnection = new LoadServiceConnection(this);

	private DatabaseHelper localStore;

	String message = "";

	Context context = this;

	/**
	 * 读取系统配置和路库信息
	 */
	static void readProperties(LoadActivity activity) {
		// getLastKnownLocation returns null when no GPS fix is cached, so the location is only
		// stored when one is present.
		Location lastKnownLocation = ((LocationManager) activity
				.getSystemService(Context.LOCATION_SERVICE))
				.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		Properties properties = new Properties();
		InputStream propertiesStream = activity.getClass().getClassLoader()
				.getResourceAsStream("properties/system.properties");
		try {
			properties.load(propertiesStream);
		} catch (IOException e) {
			e.printStackTrace();
			Log.v(logTag, e.getMessage());
		} finally {
			try {
				propertiesStream.close();
			} catch (IOException e) {
				e.printStackTrace();
				Log.v(logTag, e.getMessage());
			}
		}
		activity.sysParameter.setHost(properties.getProperty("shhost"));
		// shport must be a decimal integer, because a missing or non-numeric value makes
		// Integer.valueOf throw NumberFormatException.
		activity.sysParameter.setPort(Integer.valueOf(properties.getProperty("shport")));
		activity.sysParameter.setReleaseCode(properties.getProperty("minAndroidSdkName"));
		if (lastKnownLocation != null) {
			activity.sysParameter.setLocation(lastKnownLocation);
		}

		ArrayList<String> roads = new ArrayList<String>();
		ArrayList<String> roadPrefixes = new ArrayList<String>();
		InputStream stream = activity.getResources().openRawResource(R.raw.road);
		BufferedReader reader = null;
		try {
			// Road names are decoded as UTF-8.
			reader = new BufferedReader(new InputStreamReader(stream, "utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			Log.v(logTag, e.getMessage());
		}
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				// Each road also gets a prefix of its first two characters: "虹梅路" gives "虹梅", and
				// a one-character name stays whole.
				roads.add(line);
				// 路名前两个字
				roadPrefixes.add(line.substring(0, line.length() > 2 ? 2 : line.length()));
			}
			// If the file has no lines, SysParameter keeps its earlier road lists.
			if (roads.size() > 0) {
				activity.sysParameter.setRoads(roads);
				activity.sysParameter.setRoadPrefixes(roadPrefixes);
				Log.i(logTag, "路库信息读取成功");
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.e(logTag, "'readProperties'抛出io异常，读取路库信息失败");
		} finally {
			try {
				reader.close();
				stream.close();
			} catch (IOException e) {
				e.printStackTrace();
				Log.e(logTag, "'readProperties'抛出关闭br和io异常，关闭失败");
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.load);
		
		ActivityUtils.addActivity(LoadActivity.this);
		
		// The helper is closed right after the query.
		localStore = new DatabaseHelper(context);
		localStore.queryCrossroads();
		localStore.close();

		this.sysParameter = (SysParameter) this.getApplicationContext();

		// 绑定服务
		this.getApplicationContext().bindService(
				new Intent("com.dz.coca.service.MySHTCPService"),
				this.serviceConnection, Context.BIND_AUTO_CREATE);

		// The binding uses the application context, so it is not tied to this activity's lifetime.
		// BIND_AUTO_CREATE creates the service if it is not running, and SysParameter keeps the
		// same connection object.
		this.sysParameter.setServiceConnection(this.serviceConnection);

		// This screen is recorded as current, also in SysParameter, whose context the update check
		// compares with, before the update check and the load task start.
		currentActivity = this;
		this.sysParameter.setContext(currentActivity);

		AppUpdater updater = new AppUpdater(context, true,
				(ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE));
		updater.checkForUpdate();

		// The load task starts last, after the service bind and the update check have been
		// requested.
		LoadAsyncTask loadTask = new LoadAsyncTask(this);
		loadTask.execute("");
	}

}
