/*
 * Validates the profile update form when the register button is pressed, stores each trimmed value
 * on the activity, and then starts UserInfoUpdateTask, which builds its request from that
 * activity. Fields are checked in order: surname, given name, phone, password, email. The first
 * failure shows a dialog, focuses that field and breaks out without starting the task. The back
 * button just closes the activity.
 */
package com.dz.coca.activitys;

import android.view.View;

import com.dz.coca.R;
import com.dz.coca.map.Utils;

final class UserInfoUpdateClickListener implements View.OnClickListener{
	final UserInfoUpdateActivity activity;
	UserInfoUpdateClickListener(UserInfoUpdateActivity update){
		activity=update;
	}

	/**
	 * 点击事件处理方法
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.buttonregister:
			activity.secondName = activity.secondNameView.getText().toString().trim();
			if(Utils.isEmptyOrEqual(activity.secondName, null)){//姓
				activity.showInfoDialog(activity.context,"'姓'不能为空，请填写，谢谢!");
				activity.secondNameView.requestFocus();
				break;
			}
			activity.firstName = activity.firstNameView.getText().toString().trim();
			if(Utils.isEmptyOrEqual(activity.firstName, null)){//名
				activity.showInfoDialog(activity.context, "'名'不能为空，请填写，谢谢!");
				activity.firstNameView.requestFocus();
				break;
			}
			activity.phone = activity.phoneView.getText().toString().trim();
			// The hint text 请填写本人手机号 is treated as an empty phone, as the password hint is below.
			if(Utils.isEmptyOrEqual(activity.phone, "请填写本人手机号")){//手机
				activity.showInfoDialog(activity.context, "'本机号码'不能为空，请填写，谢谢!");
				activity.phoneView.requestFocus();
				break;
			}
			// The phone must then have eleven digits, start with 1 and match the confirmation
			// field.
			if(!Utils.isElevenDigits(activity.phone)){
				activity.showInfoDialog(activity.context, "'本机号码'长度必须为‘11’，请重新填写，谢谢!");
				activity.phoneView.requestFocus();
				break;
			}
			if(!Utils.startsWithOne(activity.phone)){
				activity.showInfoDialog(activity.context, "'本机号码'必须以‘1’开头，请重新填写，谢谢!");
				activity.phoneView.requestFocus();
				break;
			}
			// The confirmation is compared untrimmed, so a trailing space there makes the numbers
			// differ.
			if(!activity.phone.equals(activity.phoneMedView.getText().toString())){
				activity.showInfoDialog(activity.context, "两次输入的'手机号'不一致，请确认，谢谢!");
				activity.phoneMedView.requestFocus();
				break;
			}
			activity.password = activity.passwordView.getText().toString().trim();
			if(Utils.isEmptyOrEqual(activity.password, "密码最大长度为16")){
				activity.showInfoDialog(activity.context, "'密码'不能为空，请填写，谢谢!");
				activity.passwordView.requestFocus();
				break;
			}
			// Same untrimmed comparison as for the phone.
			if(!activity.password.equals(activity.passwordMedView.getText().toString())){
				activity.showInfoDialog(activity.context, "两次输入的'密码'不一致，请确认，谢谢!");
				activity.passwordMedView.requestFocus();
				break;
			}
			activity.email = activity.emailView.getText().toString().trim();
			if(Utils.isEmptyOrEqual(activity.email, null)){//电子邮件
				activity.showInfoDialog(activity.context, "'电子邮件'不能为空，请填写，谢谢!");
				activity.emailView.requestFocus();
				break;
			}
			if(!Utils.isEmail(activity.email)){
				activity.showInfoDialog(activity.context, "'电子邮件'格式不正确，请重新填写，谢谢!");
				activity.emailView.requestFocus();
				break;
			}
			// gender is sent as the string "1" or "0" and genderCode holds the same value as a byte.
			if (activity.maleButton.isChecked()){
				activity.gender = "1";
				activity.genderCode = 1;
	    	  // 点击后判断性别。
	    	  }else {
	    		  activity.gender = "0";
	    		  activity.genderCode = 0;
	    	  }
			// Gender is set in both branches just before the task starts, so it is always filled
			// when the request is built.
			new UserInfoUpdateTask(activity).execute(new String[]{""});//请求数据发送至服务器进行处理
			break;
		case R.id.buttonback :
			activity.finish();
			break;
		default:
			break;
		}
	}

}
