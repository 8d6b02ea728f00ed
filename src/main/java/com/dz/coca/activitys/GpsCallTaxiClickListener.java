/*
 * Routes the three buttons of the GPS order screen. Each click first parses the activity's current
 * address into addressInfo and stamps the taxi type, so every path sees the latest location. Edit
 * goes straight to CallTaxiActivity with that bean. Order needs a non-empty address and a
 * confirmation through CallTaxiConfirmListener.
 */
package com.dz.coca.activitys;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dz.coca.R;

final class GpsCallTaxiClickListener implements View.OnClickListener {

	final GpsCallTaxiActivity activity;
	/**
	 * Both fields point to the same activity instance; the code in this class works through this
	 * one.
	 */
	final GpsCallTaxiActivity activityRef;

	GpsCallTaxiClickListener(GpsCallTaxiActivity callTaxiActivity) {
		activity = activityRef = callTaxiActivity;
	}

	@Override
	public final void onClick(View v) {

		// Runs on every click, back and unknown ids included, before the switch picks a branch.
		activityRef.addressInfo = GpsCallTaxiActivity.parseAddress(activityRef.address);
		activityRef.addressInfo.setCallType(activityRef.taxiType);

		switch (v.getId()) {
			case R.id.btn_back:// 返回
				activityRef.cancelTasks();

				activityRef.finish();
				break;
			case R.id.btn_update://跳转地址车型编辑页面
				
				activityRef.cancelTasks();
				activityRef.finish();
				
				Intent intent = new Intent(activityRef.getApplicationContext(), CallTaxiActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("callBean", activityRef.addressInfo);
				bundle.putString("type", activityRef.provider);
				intent.putExtras(bundle);
				activityRef.startActivity(intent);
				activityRef.overridePendingTransition(R.anim.fade, R.anim.hold);
				break;
			case R.id.btn_setcar:// 订车
				
				// An empty address string leads to the not-found dialog instead of the
				// confirmation dialog.
				if (activityRef.address.equals("")) {
					activityRef.showAddressNotFoundDialog();
				} else {
					new AlertDialog.Builder(activityRef.context)
							.setTitle("系统提示")
							.setMessage("请您确认订车地址.")
							.setPositiveButton("确定",
									new CallTaxiConfirmListener(GpsCallTaxiClickListener.this)).show();
				}
				break;
			default:
				break;
		}
	}
}
