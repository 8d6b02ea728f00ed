/*
 * Handles taps on the announcement banner: it records the tapped row as the activity's selected
 * position, highlights that row, and opens AdsDetailActivity with the row's text in the "adsinfo"
 * extra.
 */
package com.dz.coca.activitys.publicAct;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.dz.coca.R;
import com.dz.coca.activitys.AdsDetailActivity;

final class AdsItemClickListener implements AdapterView.OnItemClickListener {
	final PublicActivity activity;

	public AdsItemClickListener(PublicActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView adapterView, View view, int position, long lid) {
		String msg = new StringBuilder().append("parent:")
				.append(adapterView).append("view:ar1==>").append(view)
				.append("position==>").append(position).toString();

		Log.i(PublicActivity.TAG, msg);

		// Highlighting runs through adsAdapter, and selectedPosition is set here before the check
		// below indexes adsList with it.
		if (this.activity.adsAdapter != null) {
			this.activity.selectedPosition = position;
			this.activity.adsAdapter.setSelected(position);
			this.activity.adsAdapter.notifyDataSetChanged();
		}
		// Only real entries open the detail screen; the "暂无信息" placeholder, null and empty strings
		// are skipped.
		if ((!"暂无信息".equals(this.activity.adsList[this.activity.selectedPosition]))
				&& (this.activity.adsList[this.activity.selectedPosition] != null)
				&& (!"".equals(this.activity.adsList[this.activity.selectedPosition]))) {
			Intent intent = new Intent(this.activity.context,
					AdsDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("adsinfo", this.activity.adsList[this.activity.selectedPosition]);
			intent.putExtras(bundle);
			this.activity.startActivity(intent);
			// Same fade/hold transition as the base activity's navigation helpers.
			activity.overridePendingTransition(R.anim.fade, R.anim.hold);
		}
	}
}
