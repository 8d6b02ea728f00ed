/*
 * Passes the spinner's chosen CarTypeItem to the activity's onTaxiTypeSelected hook; no-selection
 * events are ignored.
 */
package com.dz.coca.activitys.publicAct;

import android.view.View;
import android.widget.AdapterView;

import com.dz.coca.model.CarTypeItem;

final class TaxiTypeSelectedListener implements AdapterView.OnItemSelectedListener {
	
	final PublicActivity activity;
	
	TaxiTypeSelectedListener(PublicActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(AdapterView parent, View view, int position,
			long id) {
		// The cast holds because initTaxiTypeSpinner fills the spinner with CarTypeItem objects
		// only.
		CarTypeItem selectedItem = (CarTypeItem) parent.getItemAtPosition(position);
		activity.onTaxiTypeSelected(selectedItem);
	}

	@Override
	public final void onNothingSelected(AdapterView parent) {
	}

}
