/*
 * Forwards each location fix from the location service to GpsCallTaxiActivity.updateLocation.
 * Provider enable, disable and status callbacks are left empty.
 */
package com.dz.coca.activitys;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * LocationListener, 监听位置信息的变化
 */
final class GpsLocationListener implements LocationListener {

	final GpsCallTaxiActivity activity;

	GpsLocationListener(final GpsCallTaxiActivity gpsCallTaxiActivity) {
		this.activity = gpsCallTaxiActivity;
	}


	@Override
	public final void onLocationChanged(Location location) {
		// The update is applied to the activity given at construction; this listener keeps no
		// location state of its own.
		GpsCallTaxiActivity.updateLocation(activity, location);
	}

	@Override
	public final void onProviderDisabled(String provider) {}

	@Override
	public final void onProviderEnabled(String provider) {}

	@Override
	public final void onStatusChanged(String provider, int status, Bundle extras) {}
}
