/*
 * Opens the detail screen for a tapped ad in ConfirmOkActivity's ad list. AdsListHandler attaches
 * this listener only when ads exist. On a tap it moves the highlight through adsAdapter, then
 * starts AdsDetailActivity with the chosen ad text, reading all state from the activity's shared
 * fields.
 */
package com.dz.coca.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.dz.coca.R;

final class AdsItemClickListener implements AdapterView.OnItemClickListener {
	private final ConfirmOkActivity activity;     
	
	public AdsItemClickListener(ConfirmOkActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// Logs the parent, the row view and the position for every tap before anything else
		// happens.
		String str = (new StringBuilder()).append("parent:").append(parent).append("view:ar1==>").append(view).append("position==>").append(position).toString();
		Log.i(ConfirmOkActivity.logTag, str);
		if(activity.adsAdapter != null){
			// selectedPosition is updated only when adsAdapter exists; otherwise the entry last stored
			// in it is used.
			activity.selectedPosition = position;
			activity.adsAdapter.setSelected(position);
			activity.adsAdapter.notifyDataSetChanged();
		}
		// Only a real ad opens details: the "暂无信息" placeholder, null and empty entries are
		// skipped. The index used is selectedPosition, not the tapped position.
		if((!"暂无信息".equals(activity.adsList[activity.selectedPosition])) && (activity.adsList[activity.selectedPosition] != null) && (!"".equals(activity.adsList[activity.selectedPosition]))){
			Intent intent = new Intent(activity.context, AdsDetailActivity.class);
			Bundle bundle = new Bundle();
			// The ad string reaches AdsDetailActivity under the key "adsinfo".
			bundle.putString("adsinfo", activity.adsList[activity.selectedPosition]);
			intent.putExtras(bundle);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.fade, R.anim.hold);
		}
	}
}
