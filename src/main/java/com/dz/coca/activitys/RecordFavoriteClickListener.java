/*
 * Click handler for the record/favorite screen. It dispatches on the clicked view's id to add,
 * delete, edit, book with the selected entry, or leave. It shares state with the host activity:
 * selectedIndex picks the row, idMap maps that row to a stored id, and records holds the shown
 * strings. parseRecord fills the contact, phone, notes, crossing, address, location and callType
 * fields that the edit and book branches copy into an AddressInfo.
 */
package com.dz.coca.activitys;

import android.os.Bundle;
import android.view.View;

import com.dz.coca.R;
import com.dz.coca.database.DatabaseHelper;
import com.dz.coca.model.AddressInfo;

/**
 * 本类为界面（包括"订车记录"和"常用地址"）按钮事件监听器
 */
final class RecordFavoriteClickListener implements android.view.View.OnClickListener {

	final RecordFavoriteActivity hostActivity;
	final RecordFavoriteActivity activityRef;

	RecordFavoriteClickListener(RecordFavoriteActivity activity) {
		this.activityRef = this.hostActivity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		// 新建地址
		case R.id.btnadd:
			hostActivity.openActivity(hostActivity.context,
					AddFavorityActivity.class);
			break;

		// 删除地址
		case R.id.btndel:
			hostActivity.dbHelper = new DatabaseHelper(hostActivity.context);
			// The helper is kept on the activity rather than in a local. idMap turns the selected
			// row position into the stored id given to deleteFavorite.
			boolean bResult = hostActivity.dbHelper
					.deleteFavorite(hostActivity.idMap
							.get(hostActivity.selectedIndex));
			// The helper is closed on both outcomes. The list is reloaded only on success; on
			// failure the rows stay as they were and only a message is shown.
			if (bResult) {
				hostActivity.dbHelper.close();
				hostActivity.loadAddresses();
				hostActivity.showInfoDialog(hostActivity.context,
						"\u2018\u5e38\u7528\u5730\u5740\u2019\u5220\u9664\u6210\u529f");
			} else {
				hostActivity.dbHelper.close();
				hostActivity.showInfoDialog(hostActivity.context,
						"\u7a0b\u5e8f\u5f02\u5e38\uff0c\u5220\u9664\u2018\u5e38\u7528\u5730\u5740\u2019\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
			}
			break;

		// 修改地址
		case R.id.btnupdate:
			// If the first record equals either of these two fixed strings, the click does
			// nothing: no parse, no AddressInfo and no navigation.
			if (hostActivity.records[0].equals("'\u8ba2\u8f66\u8bb0\u5f55'\u6ca1\u6709\u8bb0\u5f55.")
					|| hostActivity.records[0].equals("'\u5e38\u7528\u5730\u5740'\u6ca1\u6709\u8bb0\u5f55.")) {
				break;
			}
			// parseRecord must run first; it fills contactName, notes, address, callType and
			// the other fields copied below.
			hostActivity.parseRecord(hostActivity.records,
					hostActivity.selectedIndex);

			AddressInfo updateAddressInfo = hostActivity.parseAddress(
					hostActivity.callType, hostActivity.address);
			updateAddressInfo.setName(hostActivity.contactName);
			updateAddressInfo.setNotes(hostActivity.notes);
			updateAddressInfo.setPhone(hostActivity.phone);
			updateAddressInfo.setCrossing(hostActivity.crossing);
			// Only the edit path copies the stored id from idMap into the AddressInfo; the booking
			// path below leaves it unset.
			updateAddressInfo.setAddressId(hostActivity.idMap
					.get(hostActivity.selectedIndex));

			Bundle intentBundle = new Bundle();
			intentBundle.putSerializable("callBean", updateAddressInfo);
			// 传递位置信息
			intentBundle.putString("location", hostActivity.location);
			intentBundle.putString("type", hostActivity.callType);

			hostActivity.openActivityWithExtras(hostActivity.context,
					AddFavorityActivity.class, intentBundle);
			break;

		// 跳转到“叫车招车”界面
		case R.id.btn_callcar:
			// Same guard as the edit branch: with either fixed string in the first slot, booking
			// does nothing and the screen stays open.
			if (hostActivity.records[0].equals("'\u8ba2\u8f66\u8bb0\u5f55'\u6ca1\u6709\u8bb0\u5f55.")
					|| hostActivity.records[0].equals("'\u5e38\u7528\u5730\u5740'\u6ca1\u6709\u8bb0\u5f55.")) {
				break;
			}
			hostActivity.parseRecord(hostActivity.records,
					hostActivity.selectedIndex);

			AddressInfo callCarAddressInfo = hostActivity.parseAddress(
					hostActivity.callType, hostActivity.address);
			callCarAddressInfo.setName(hostActivity.contactName);
			callCarAddressInfo.setNotes(hostActivity.notes);
			callCarAddressInfo.setPhone(hostActivity.phone);
			callCarAddressInfo.setCrossing(hostActivity.crossing);

			Bundle callBundle = new Bundle();
			callBundle.putSerializable("callBean", callCarAddressInfo);
			// 传递位置信息
			callBundle.putString("location", hostActivity.location);
			callBundle.putString("type", hostActivity.callType);

			hostActivity.openActivityWithExtras(hostActivity.context,
					CallTaxiActivity.class, callBundle);
			// 跳转后关闭当前界面
			hostActivity.finish();
			break;

		// Both back-button ids share this branch and finish the activity. Any other id matches no
		// case and does nothing.
		case R.id.button_back:
		case R.id.btnback:
			hostActivity.finish();
		}
	}
}
