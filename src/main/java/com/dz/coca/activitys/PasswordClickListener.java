/*
 * Handles the confirm and back buttons of GetPasswordActivity; every outcome of the confirm button
 * is shown through showInfoDialog.
 */
package com.dz.coca.activitys;

import android.view.View;

import com.dz.coca.R;
import com.dz.coca.map.Utils;

/**
 * Shows the stored password only when the trimmed number passes the format check and matches the
 * number kept in sysParameter.
 */
final class PasswordClickListener implements View.OnClickListener {
	private final GetPasswordActivity activity;
	
	PasswordClickListener(GetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch(v.getId()) {
		case R.id.buttonyes:
			// The trimmed number is stored on the activity, so both the format check and the
			// comparison use it without surrounding spaces.
			activity.phone = activity.phoneView.getText().toString().trim();
			String checkResult = Utils.checkPhoneNumber(activity.phone);
			if("ok".equals(checkResult)){
				if(!activity.phone.equals(activity.sysParameter.getPhone())){
					activity.showInfoDialog(activity.context, "'本机号码'不正确，只能获取本人手机号的密码，给您带来的不便我们表示抱歉");
				} else {
					activity.showInfoDialog(activity.context, new StringBuilder("您的密码为:").append(activity.sysParameter.getPassword()).toString());
				}
			} else {
				// Any result other than "ok" is the text shown to the user as it is.
				activity.showInfoDialog(activity.context, checkResult);
			}
			break;
		case R.id.buttonno:
			activity.finish();
			break;
		default:
			break;
		}
	}

}
