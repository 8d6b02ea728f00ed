/*
 * Dispatches the main menu buttons to their screens. Position ordering first checks that GPS is
 * enabled; if not, it asks the user to turn it on. History and favourites both open
 * RecordFavoriteActivity and differ only in the "typeRecordFavorite" extra, "record" or
 * "favorite". Exit asks for confirmation through MainExitDialogListener.
 */
package com.dz.coca.activitys;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;

import com.dz.coca.R;

final class MainClickListener implements View.OnClickListener {

	final MainActivity activity;

	MainClickListener(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public final void onClick(final View v) {
		switch (v.getId()) {
			case R.id.button_memberinfo:// 会员资料
				activity.openActivity(activity.context, UserInfoActivity.class);
				break;
			case R.id.button_addresscallcar:// 地址定位
				activity.openActivity(activity.context, CallTaxiActivity.class);
				break;
			case R.id.button_positioncallcar:// 位置定位
				// With GPS off, GpsCallTaxiActivity is not opened; the custom dialog offers to
				// switch it on.
				if (!MainActivity.isGpsEnabled(activity)) {
					activity.showCustomDialog(activity.context,
									"您的手机尚未开启gps定位，请先开启该功能方可进行‘位置订车’，是否现在开启?", "是", "否", null);
				} else {
					activity.openActivity(activity.context, GpsCallTaxiActivity.class);
				}
				break;
			case R.id.button_news:// 新闻资讯
				activity.openActivity(activity.context, NewsActivity.class);
				break;
			// Braces give each case its own block, so both can declare a local named bundle.
			case R.id.button_historycallcar: {
				Bundle bundle = new Bundle();
				bundle.putString("typeRecordFavorite", "record");
				activity
						.openActivityWithExtras(activity.context, RecordFavoriteActivity.class, bundle);
			}
				break;
			case R.id.button_favoritecallcar: {
				Bundle bundle = new Bundle();
				bundle.putString("typeRecordFavorite", "favorite");
				activity
						.openActivityWithExtras(activity.context, RecordFavoriteActivity.class, bundle);
			}
				break;
			case R.id.button_exit: {
				new AlertDialog.Builder(activity.context)
						.setTitle("系统提示")
						.setMessage("您确定要退出吗？")
						.setPositiveButton("是",
								new MainExitDialogListener(activity))
						.setNegativeButton("否", new MainExitDialogListener(activity)).show();
			}
				break;
			default:
				break;
		}
	}
}
