/*
 * Static list of open screens: each screen adds itself, may remove itself, and finishAll finishes
 * every recorded screen in the order they were added, then empties the list.
 */
package com.dz.coca.map;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * 记录打开的界面，以便一起关闭
 */
public final class ActivityUtils {

	private static final List<Activity> activities = new LinkedList<Activity>();

	private ActivityUtils() {
	}

	public static void addActivity(Activity activity) {
		activities.add(activity);
	}

	public static void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	// 关闭所有记录的界面
	public static void finishAll() {
		for (Activity activity : activities) {
			activity.finish();
		}
		activities.clear();
	}
}
