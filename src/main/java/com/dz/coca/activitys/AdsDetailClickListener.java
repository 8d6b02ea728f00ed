/*
 * Handles the ad detail screen's buttons: return closes it, and more closes it and then opens
 * MoreAdsActivity through the activity's openActivity helper.
 */
package com.dz.coca.activitys;

import android.view.View;

import com.dz.coca.R;

final class AdsDetailClickListener implements View.OnClickListener{
	final AdsDetailActivity activity;
	AdsDetailClickListener(AdsDetailActivity adsDetailActivity){
		activity=adsDetailActivity;
	}
	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.adsdetailreturn:
			activity.finish();
			break;
		case R.id.adsdetailmore:
			activity.finish();
			activity.openActivity(activity.context, MoreAdsActivity.class);//点击更多，跳转到显示其他广告的activity
			break;
		default:
			break;
		}
	}

}
