/*
 * Screen that lists every advertisement the app holds. It adds itself to ActivityUtils so
 * finishAll can close it, then passes the application's ad array to showAdsBanner.
 */
package com.dz.coca.activitys;

import android.os.Bundle;

import com.dz.coca.R;
import com.dz.coca.activitys.publicAct.PublicActivity;
import com.dz.coca.global.SysParameter;
import com.dz.coca.map.ActivityUtils;

/**
 * 显示全部广告，点击一条打开其详情
 */
public class MoreAdsActivity extends PublicActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.moreads);
		ActivityUtils.addActivity(this);
		// The application object is cast to SysParameter, so this line throws unless the app runs
		// with that application class.
		SysParameter sysParameter = (SysParameter) getApplicationContext();
		init(this, sysParameter);
		showAdsBanner(sysParameter.getAds());
	}
}
