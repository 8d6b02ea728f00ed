package com.dz.coca.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.dz.coca.R;

/**
 * Opens the detail screen for the tapped ad, except for the "暂无信息" placeholder and empty or null
 * entries.
 */
final class AdsItemClickListener implements AdapterView.OnItemClickListener {
	private final ConfirmOkActivity activity;     
	
	public AdsItemClickListener(ConfirmOkActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View ar1, int position, long arg3) {
		String str = (new StringBuilder()).append("parent:").append(parent).append("view:ar1==>").append(ar1).append("position==>").append(position).toString();
		Log.i(ConfirmOkActivity.logTag, str);
		if(activity.configStore != null){
			// retryCount is updated only when configStore exists; otherwise the entry last stored
			// in it is used.
			activity.retryCount = position;
			activity.configStore.setSelected(position);
			activity.configStore.notifyDataSetChanged();
		}
		if((!"暂无信息".equals(activity.pathNames[activity.retryCount])) && (activity.pathNames[activity.retryCount] != null) && (!"".equals(activity.pathNames[activity.retryCount]))){
			Intent intent = new Intent(activity.context, AdsDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("adsinfo", activity.pathNames[activity.retryCount]);
			intent.putExtras(bundle);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.fade, R.anim.hold);
		}
	}
}
