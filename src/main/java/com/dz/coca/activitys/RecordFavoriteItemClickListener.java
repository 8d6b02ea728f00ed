/*
 * Item-click handler that stores the tapped row as the host activity's selectedIndex and tells
 * whichever adapter exists to mark that row and redraw.
 */
package com.dz.coca.activitys;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

/**
 * 本类为"ListView"的监听事件，用来处理ListView点击事件响应
 * 
 */
final class RecordFavoriteItemClickListener implements android.widget.AdapterView.OnItemClickListener {

	final RecordFavoriteActivity hostActivity;

	RecordFavoriteItemClickListener(RecordFavoriteActivity activity) {
		this.hostActivity = activity;
	}

	// 当“ListView”中的某个“item”被触摸时调用此方法
	@Override
	public final void onItemClick(AdapterView parent, View view,
			int position, long id) {
		Log.i("view", "parent:" + parent + "view:ar1==>" + view + "ar2==>"
				+ position);

		// Each adapter is checked on its own, so if both exist both get the selection.
		// selectedIndex is set in either branch; if neither adapter exists, nothing changes.
		if (hostActivity.favoriteAdapter != null) {
			hostActivity.selectedIndex = position;
			hostActivity.favoriteAdapter.setSelected(position);
			hostActivity.favoriteAdapter.notifyDataSetChanged();
		}

		if (hostActivity.recordAdapter != null) {
			hostActivity.selectedIndex = position;
			hostActivity.recordAdapter.setSelected(position);
			hostActivity.recordAdapter.notifyDataSetChanged();
		}
	}
}
