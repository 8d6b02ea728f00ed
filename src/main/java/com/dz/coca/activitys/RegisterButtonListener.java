/*
 * Click handler for the registration form. The back button finishes the activity. The register
 * button runs a chain of checks, each reading one field into the activity. On the first failure it
 * shows a message, moves focus to that field and breaks out, so later fields are not read. Only
 * when every check passes are gender and genderCode set and RegisterActivity.showConfirmInfo
 * called.
 */
package com.dz.coca.activitys;

import android.view.View;

import com.dz.coca.R;
import com.dz.coca.map.Utils;

/**
 * 本类为注册界面（RegisterActivity）的按钮监听事件<br>
 * 
 */
final class RegisterButtonListener implements View.OnClickListener {

	final RegisterActivity activity;

	RegisterButtonListener(RegisterActivity activity) {
		this.activity = activity;
	}


	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.buttonback:
			activity.finish();
			break;

		// 注册
		case R.id.buttonregister:
			// Without a SIM there is no subscriber id to register under.
			if (activity.imsi == null) {
				activity.showInfoDialog(activity.context, "\u8bf7\u63d2\u5165sim\u5361\uff0c\u8c22\u8c22");
				break;
			}
			activity.secondName = activity.secondNameView.getText()
					.toString().trim();
			// The name is trimmed before this check, so a value made only of spaces arrives as an
			// empty string.
			if (Utils.isEmptyOrEqual(activity.secondName, null)) {
				activity.showInfoDialog(activity.context, "'\u59d3'\u4e0d\u80fd\u4e3a\u7a7a\uff0c\u8bf7\u586b\u5199\uff0c\u8c22\u8c22!");
				activity.secondNameView.requestFocus();
				break;
			}

			activity.firstName = activity.firstNameView.getText()
					.toString().trim();
			if (Utils.isEmptyOrEqual(activity.firstName, null)) {
				activity.showInfoDialog(activity.context, "'\u540d'\u4e0d\u80fd\u4e3a\u7a7a\uff0c\u8bf7\u586b\u5199\uff0c\u8c22\u8c22!");
				activity.firstNameView.requestFocus();
				break;
			}

			activity.phone = activity.phoneView.getText().toString().trim();
			// Unlike the name checks, this call passes a fixed string as the second argument
			// instead of null.
			if (Utils.isEmptyOrEqual(activity.phone, "\u8bf7\u586b\u5199\u672c\u4eba\u624b\u673a\u53f7")) {
				activity.showInfoDialog(activity.context, "'\u672c\u673a\u53f7\u7801'\u4e0d\u80fd\u4e3a\u7a7a\uff0c\u8bf7\u586b\u5199\uff0c\u8c22\u8c22!");
				activity.phoneView.requestFocus();
				break;
			}

			// The length and leading-digit checks run only after the emptiness check, so each
			// failure gets its own message. For example, a 10-digit entry stops here before its
			// first digit is tested.
			if (!Utils.isElevenDigits(activity.phone)) {
				activity.showInfoDialog(activity.context, "'\u672c\u673a\u53f7\u7801'\u957f\u5ea6\u5fc5\u987b\u4e3a\u201811\u2019\uff0c\u8bf7\u91cd\u65b0\u586b\u5199\uff0c\u8c22\u8c22!");
				activity.phoneView.requestFocus();
				break;
			}

			if (!Utils.startsWithOne(activity.phone)) {
				activity.showInfoDialog(activity.context, "'\u672c\u673a\u53f7\u7801'\u5fc5\u987b\u4ee5\u20181\u2019\u5f00\u5934\uff0c\u8bf7\u91cd\u65b0\u586b\u5199\uff0c\u8c22\u8c22!");
				activity.phoneView.requestFocus();
				break;
			}

			// The confirmation field is compared without trimming while phone was trimmed. A
			// confirmation with trailing spaces therefore counts as a mismatch.
			if (!activity.phone.equals(activity.phoneMedView.getText()
					.toString())) {
				activity.showInfoDialog(activity.context, "\u4e24\u6b21\u8f93\u5165\u7684'\u624b\u673a\u53f7'\u4e0d\u4e00\u81f4\uff0c\u8bf7\u786e\u8ba4\uff0c\u8c22\u8c22!");
				activity.phoneMedView.requestFocus();
				break;
			}

			/******************* 此处为密码 *********************/
			activity.password = activity.passwordView.getText().toString();
			// The password is not trimmed, unlike the other fields. Leading or trailing spaces are
			// kept and must match the confirmation exactly.
			if (Utils.isEmptyOrEqual(activity.password, "\u5bc6\u7801\u6700\u5927\u957f\u5ea6\u4e3a16")) {
				activity.showInfoDialog(activity.context, "'\u5bc6\u7801'\u4e0d\u80fd\u4e3a\u7a7a\uff0c\u8bf7\u586b\u5199\uff0c\u8c22\u8c22!");
				activity.passwordView.requestFocus();
				break;
			}

			if (!activity.password.equals(activity.passwordMedView.getText()
					.toString())) {
				activity.showInfoDialog(activity.context, "\u4e24\u6b21\u8f93\u5165\u7684'\u5bc6\u7801'\u4e0d\u4e00\u81f4\uff0c\u8bf7\u786e\u8ba4\uff0c\u8c22\u8c22!");
				activity.passwordMedView.requestFocus();
				break;
			}

			/******************* 此处为Email *********************/
			activity.email = activity.emailView.getText().toString().trim();
			// Emptiness is checked before isEmail, so an empty entry gets the empty-field message
			// rather than the format message.
			if (Utils.isEmptyOrEqual(activity.email, null)) {
				activity.showInfoDialog(activity.context, "'\u7535\u5b50\u90ae\u4ef6'\u4e0d\u80fd\u4e3a\u7a7a\uff0c\u8bf7\u586b\u5199\uff0c\u8c22\u8c22!");
				activity.emailView.requestFocus();
				break;
			}

			if (!Utils.isEmail(activity.email)) {
				activity.showInfoDialog(activity.context, "'\u7535\u5b50\u90ae\u4ef6'\u683c\u5f0f\u4e0d\u6b63\u786e\uff0c\u8bf7\u91cd\u65b0\u586b\u5199\uff0c\u8c22\u8c22!");
				activity.emailView.requestFocus();
				break;
			}

			// 根据选择设置联系人的性别
			if (activity.male.isChecked()) {
				// The same choice is stored twice, as a string and as an int. The male option maps
				// to 1 and anything else to 0.
				activity.gender = "1";
				activity.genderCode = 1;

			} else {
				activity.gender = "0";
				activity.genderCode = 0;
			}

			// 提交注册请求
			RegisterActivity.showConfirmInfo(activity);
			break;
		}
	}
}
