/*
 * Handles the logon screen. Back closes it and forgot-password opens GetPasswordActivity. Logon
 * runs its checks in order and stops at the first failure with an info dialog. First the SIM
 * subscriber id must match the stored IMSI. Then phone and password must be filled and not equal
 * to the hint text, and finally both must equal the stored values. Only then does MainActivity
 * open and the logon screen finish.
 */
package com.dz.coca.activitys;

import android.view.View;

import com.dz.coca.R;
import com.dz.coca.map.Utils;

final class LogonClickListener implements View.OnClickListener {

	final LogonActivity activity;

	LogonClickListener(final LogonActivity logonActivity) {
		this.activity = logonActivity;
	}


	@Override
	public final void onClick(final View view) {

		switch (view.getId()) {
			case R.id.btn_back:// 返回
				activity.finish();
				break;
			case R.id.logon:// 登陆

				/*
				 * 从文本输入框获得输入数据
				 */
				activity.cachedPhone = activity.phoneView.getText().toString();
				// Both values are cached before validation, so every check below reads the same
				// snapshot of the fields.
				activity.cachedPassword = activity.passwordView.getText().toString();

				/** 1.判断是否为注册的手机 */
				if (activity.subscriberId == null || !activity.subscriberId.equals(activity.sysParameter.getImsi())) {
					activity.showInfoDialog(activity.context, "请使用注册手机登陆，给您带来的不便我们表示抱歉");
					
				/** 2.输入项为空或仍为提示文字时，显示指引信息 */
				} else if (Utils.isEmptyOrEqual(activity.cachedPhone, "请填写本人手机号")) {
					activity.showInfoDialog(activity.context, "'本机号码'不能为空，请填写，谢谢!");
				} else if (Utils.isEmptyOrEqual(activity.cachedPassword, "密码最大长度为16")) {
					activity.showInfoDialog(activity.context, "'密码'不能为空，请填写，谢谢!");

					/** 3.手机号码和密码验证 */
				} else if (!activity.cachedPhone.equals(activity.sysParameter.getPhone())) {
					activity.showInfoDialog(activity.context, "'本机号码'不正确，请重新输入,谢谢!");
					activity.phoneView.setHint("请填写本人手机号");// 提示信息
					// Focus moves to the field that failed so the user can retype it straight
					// away.
					activity.phoneView.requestFocus();// 光标聚焦到本机号码输入框
				} else if (!activity.sysParameter.getPassword().equals(activity.cachedPassword)) {
					activity.showInfoDialog(activity.context, "'密码'不正确，请重新输入,谢谢!");
					activity.passwordView.setHint("密码最大长度为16");// 提示信息
					activity.passwordView.requestFocus();// 光标聚焦到密码输入框
				
			        /** 4.启动map主界面activity */
				} else {
					activity.openActivity(activity.context, MainActivity.class);
					activity.finish();
				}
				break;
			case R.id.forgetpw:// 忘记密码
				// The logon screen is not finished here, so returning from password recovery comes
				// back to it.
				activity.openActivity(activity.context, GetPasswordActivity.class);
				break;
			default:
				break;
		}
	}
}
