/*
 * Map overlay that only keeps a reference to the GPS order screen and adds no drawing of its own.
 */
package com.dz.coca.activitys;

import com.google.android.maps.Overlay;

final class GpsOverlay extends Overlay {

	final GpsCallTaxiActivity activity;

	GpsOverlay(final GpsCallTaxiActivity gpsCallTaxiActivity) {
		this.activity = gpsCallTaxiActivity;
	}
}
