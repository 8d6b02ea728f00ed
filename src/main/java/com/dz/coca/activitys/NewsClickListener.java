/*
 * Handles the news screen buttons. Two buttons open fixed screens. The upgrade button starts an
 * AppUpdater check, giving it a progress dialog created by the activity.
 */
package com.dz.coca.activitys;

import android.view.View;

import com.dz.coca.R;
import com.dz.coca.update.AppUpdater;

final class NewsClickListener implements View.OnClickListener {

	final NewsActivity activity;

	NewsClickListener(final NewsActivity newsActivity) {
		this.activity = newsActivity;
	}


	@Override
	public final void onClick(final View v) {

		switch (v.getId()) {
			case R.id.button_aboutdazhong:// 关于大众打车
				activity.openActivity(activity.context, AboutDazhongActivity.class);
				break;
			case R.id.button_moreprivilige:// 更多优惠
				activity.openActivity(activity.context, MoreAdsActivity.class);
				break;
			case R.id.button_newedit: {// 版本升级
				// A new AppUpdater is built on every tap, so each tap starts its own check.
				AppUpdater appUpdater = new AppUpdater(activity.context, false, null);
				appUpdater.setProgressDialog(activity.showProgressDialog("获取软件信息中，请耐心等待", true));
				appUpdater.checkForUpdate();
			}
				break;
			default:
				break;
		}
	}
}
