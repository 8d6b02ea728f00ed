/*
 * Keeps GpsCallTaxiActivity.taxiType in step with the car-type spinner: it holds the selected
 * CarTypeItem's code, or -1 when nothing is selected.
 */
package com.dz.coca.activitys;

import android.view.View;
import android.widget.AdapterView;

import com.dz.coca.model.CarTypeItem;

final class CarTypeSelectedListener implements AdapterView.OnItemSelectedListener {
	private final GpsCallTaxiActivity activity;
	
	CarTypeSelectedListener(GpsCallTaxiActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
		// The adapter's items must be CarTypeItem objects, otherwise this cast throws
		// ClassCastException.
		CarTypeItem carTypeItem = (CarTypeItem) adapterView.getItemAtPosition(position);
		activity.taxiType = carTypeItem.getCode();
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {
		activity.taxiType = -1;
	}

}
