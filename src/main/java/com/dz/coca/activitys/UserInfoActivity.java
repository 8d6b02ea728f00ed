/*
 * Account screen that fills its text views and gender radio buttons from the values held in the
 * application-wide SysParameter. The update and back buttons each get their own
 * UserInfoButtonListener, which receives this activity, and the back key closes the screen at
 * once.
 */
package com.dz.coca.activitys;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dz.coca.R;
import com.dz.coca.activitys.publicAct.PublicActivity;
import com.dz.coca.global.SysParameter;
import com.dz.coca.map.ActivityUtils;

/**
 * 
 * 功能描述 账户界面
 *
 */
public class UserInfoActivity  extends PublicActivity {
	
	Context context=this;
	private TextView firstNameText;
	private TextView secondNameText;
	private TextView passwordText;
	private RadioButton maleButton;
	private RadioButton femaleButton;
	private TextView phoneText;
	private TextView emailText;
	private Button  updateButton;
	private Button backButton;
	private SysParameter sysParameter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userinfo);
		ActivityUtils.addActivity(this);
		
		
   	 	// Cast before initWithBanner because that call takes sysParameter as an argument; it
   	 	// requires the Application class to be SysParameter.
   	 	sysParameter = (SysParameter) getApplicationContext();
   	 	
        initWithBanner(context, sysParameter);
		
		firstNameText=(TextView)findViewById(R.id.firstname);
		firstNameText.setText(sysParameter.getFirstName());
		secondNameText=(TextView)findViewById(R.id.secondname);
		secondNameText.setText(sysParameter.getSecondName());
		passwordText=(TextView)findViewById(R.id.password);
		passwordText.setText(sysParameter.getPassword());
		
		
		
		maleButton=(RadioButton)findViewById(R.id.male);
		femaleButton=(RadioButton)findViewById(R.id.female);
		
		// Only the value "1" checks male; any other value, including null, checks female, so one
		// of the two buttons is always checked.
		if("1".equals(sysParameter.getGender())){
			maleButton.setChecked(true);
		}else{
			femaleButton.setChecked(true);
		}
		
		phoneText=(TextView)findViewById(R.id.phone);
		phoneText.setText(sysParameter.getPhone());
		emailText=(TextView)findViewById(R.id.email);
		emailText.setText(sysParameter.getEmail());
		updateButton=(Button)findViewById(R.id.buttonupdate);
		// Update and back each get a separate UserInfoButtonListener instance.
		updateButton.setOnClickListener(new UserInfoButtonListener(this));
		backButton=(Button)findViewById(R.id.buttonback);
		backButton.setOnClickListener(new UserInfoButtonListener(this));
	}
	/**
	 * 
	 * @param keyCode
	 *            按键编码
	 * @param event
	 *            事件
	 * @return Boolean 如果处理了事件返回true,否则返回false
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean res = false;
		// Back finishes the screen immediately and returns true so the default handling does not
		// also run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			res = true;
		} else {
			res = super.onKeyDown(keyCode, event);
		}
		
		return res;
	}

}
