/*
 * Rebuilds ConfirmOkActivity's ad banner on the main thread each time a message arrives. It reads
 * the ads from the application's SysParameter and stores them in the activity's adsList. It then
 * fills a new ListView with AdsAdapter plus an AdsItemClickListener, or with a one-row placeholder
 * adapter when there are no ads.
 */
package com.dz.coca.activitys;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dz.coca.R;
import com.dz.coca.global.SysParameter;
import com.dz.coca.map.AdsAdapter;

final class AdsListHandler extends Handler {
	private final ConfirmOkActivity activity;     
	
	public AdsListHandler(ConfirmOkActivity activity, Looper mainLooper) {
		super(mainLooper);
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.contentLayout = (LinearLayout)activity.findViewById(R.id.banner);
		// Clearing the banner first means each message replaces the previous list instead of
		// stacking another one under it.
		activity.contentLayout.removeAllViews();
		activity.listView = new ListView(activity.context);
		SysParameter sysParameter = (SysParameter)activity.getApplicationContext();
		// adsList holds what rotateLeft returns for the array from getConfirmAds, not that array
		// itself.
		activity.adsList = ConfirmOkActivity.rotateLeft(sysParameter.getConfirmAds());
		String items[] = new String[1];
		// If there are no ads, the list shows one "暂无信息" entry through a text adapter and
		// gets no click listener.
		if(activity.adsList.length == 0){
			items[0] = "暂无信息";
			activity.adsList = items;
			AdsTextAdapter adapter = new AdsTextAdapter(activity, activity.context, items);
			activity.listView.setAdapter(adapter);
		} else {
			// Only this branch assigns adsAdapter, which AdsItemClickListener needs in order to
			// move the highlight and update selectedPosition.
			activity.adsAdapter = new AdsAdapter(activity.context, activity.adsList);
			activity.listView.setAdapter(activity.adsAdapter);
			activity.listView.setOnItemClickListener(new AdsItemClickListener(activity));
		}
		activity.contentLayout.addView(activity.listView);
		activity.listView.setScrollingCacheEnabled(true);
		activity.listView.setDivider(null);     
		activity.listView.setVerticalScrollBarEnabled(false);  
		return;
	}
}
