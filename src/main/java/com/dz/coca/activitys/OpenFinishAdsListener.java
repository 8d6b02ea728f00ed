/*
 * Click handler that moves from ConfirmOkActivity to FinishAdsActivity with a fade transition. It
 * then finishes ConfirmOkActivity so that Back does not return to it.
 */
package com.dz.coca.activitys;

import android.content.Intent;
import android.view.View;

import com.dz.coca.R;

final class OpenFinishAdsListener implements View.OnClickListener {
	private final ConfirmOkActivity activity;     
	
	OpenFinishAdsListener(ConfirmOkActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(activity.context, FinishAdsActivity.class));
		activity.overridePendingTransition(R.anim.fade, R.anim.hold);
		activity.finish();
	}
}
