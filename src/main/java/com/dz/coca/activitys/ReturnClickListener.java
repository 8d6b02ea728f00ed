/*
 * Closes FinishAdsActivity when the adsdetailreturn view is clicked; clicks from any other view
 * are ignored.
 */
package com.dz.coca.activitys;

import android.view.View;

import com.dz.coca.R;

final class ReturnClickListener implements View.OnClickListener {
	private final FinishAdsActivity activity;
	
	ReturnClickListener(FinishAdsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		switch(view.getId()) {
		case R.id.adsdetailreturn:
			activity.finish();
			break;
		default:
			break;
		}
	}
}
