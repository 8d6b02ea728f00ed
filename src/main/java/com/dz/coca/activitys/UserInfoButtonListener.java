/*
 * Click handler for the user-info screen. The buttonback id opens UserInfoUpdateActivity. The
 * buttonupdate id opens RecordFavoriteActivity with the extra typeRecordFavorite set to
 * editFavorite. Other ids do nothing.
 */
package com.dz.coca.activitys;

import android.os.Bundle;
import android.view.View;

import com.dz.coca.R;

/**
 * 本类为"UserInfoActivity"的按钮事件监听器<br>
 * 
 */
final class UserInfoButtonListener implements
		android.view.View.OnClickListener {

	final UserInfoActivity activity;

	UserInfoButtonListener(UserInfoActivity activity) {
		this.activity = activity;
	}


	@Override
	public final void onClick(View v) {

		switch (v.getId()) {
		// 返回
		case R.id.buttonback:
			activity.openActivity(activity.context,
					UserInfoUpdateActivity.class);
			break;
			
		// 更新
		case R.id.buttonupdate:
			Bundle intentBundle = new Bundle();
			intentBundle.putString("typeRecordFavorite", "editFavorite");
			activity.openActivityWithExtras(activity.context,
					RecordFavoriteActivity.class, intentBundle);
			break;
		}
	}
}
