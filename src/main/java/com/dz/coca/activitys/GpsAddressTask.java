/*
 * Resolves the activity's latitude and longitude into an address off the UI thread, showing
 * managed dialog 0 while it runs. doInBackground writes the result straight into activity.address
 * and returns a marker string only when the lookup gives an empty result. onPostExecute then
 * removes the dialog and either shows a network-error alert or puts the address into the
 * gpsaddress_view text view.
 */
package com.dz.coca.activitys;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.widget.TextView;

import com.dz.coca.R;
import com.dz.coca.map.Utils;

public final class GpsAddressTask extends AsyncTask<String, Integer, String> {
	final GpsCallTaxiActivity activity;

	public GpsAddressTask(GpsCallTaxiActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final String doInBackground(String... params) {
		this.activity.address = Utils.reverseGeocode(this.activity.latitude, this.activity.longitude);
		// "lowerSign" is the failure marker that onPostExecute compares against; null means the
		// address was found.
		return Utils.isEmptyOrEqual(this.activity.address, null) ? "lowerSign"
				: null;
	}

	@Override
	protected final void onPostExecute(String result) {
		super.onPostExecute(result);
		this.activity.removeDialog(0);
		if ("lowerSign".equals(result)) {
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
					this.activity.context);
			dialogBuilder.setTitle("系统提示");
			dialogBuilder.setPositiveButton("确定", new ExitDialogListener(
					this.activity));
			dialogBuilder
					.setMessage(
							"尊敬的乘客，由于网络异常，"
									+ "请确认是否使用'3gnet'网络，给您带来的不便我们表示抱歉.")
					.show();
		} else {
			this.activity.addressView = ((TextView) this.activity
					.findViewById(R.id.gpsaddress_view));
			this.activity.addressView.setText(this.activity.address);
		}
	}

	@Override
	protected final void onPreExecute() {
		this.activity.showDialog(0);
		super.onPreExecute();
	}
}
