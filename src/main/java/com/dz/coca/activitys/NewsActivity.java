/*
 * Settings screen. On creation it registers with ActivityUtils, runs init and wires its three
 * buttons to one shared NewsClickListener. It then shows a version label and finishes with
 * initWithBanner. The label combines the installed package's versionName with SysParameter's
 * release code. The back key closes the screen at once, without the confirmation the home screen
 * asks for.
 */
package com.dz.coca.activitys;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dz.coca.R;
import com.dz.coca.activitys.publicAct.PublicActivity;
import com.dz.coca.global.SysParameter;
import com.dz.coca.map.ActivityUtils;

/**
 * 
 * 功能描述 设置页面
 *
 */
public class NewsActivity  extends PublicActivity {
	
	private final String TAG =NewsActivity.class.getSimpleName();

	Context context=this;
	private Button editButton;
	private Button privilegeButton;
	private Button aboutButton;
	private SysParameter sysParameter;
	private TextView releaseText;
	
	private View.OnClickListener clickListener = new NewsClickListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news);
		ActivityUtils.addActivity(this);
        
		//初始化
		
		sysParameter=(SysParameter)getApplicationContext();
        init( context, sysParameter);
		
		editButton=(Button)findViewById(R.id.button_newedit);
		editButton.setOnClickListener(clickListener);
		privilegeButton=(Button)findViewById(R.id.button_moreprivilige);
		privilegeButton.setOnClickListener(clickListener);
		aboutButton=(Button)findViewById(R.id.button_aboutdazhong);
		aboutButton.setOnClickListener(clickListener);
		
		
		releaseText=(TextView) findViewById(R.id.release);
		releaseText.setText(getVersionText());
		
		
		initWithBanner( context, sysParameter );
		
	}
	
	private String getVersionText(){
		
		// Fallback used when the package lookup throws NameNotFoundException.
		String versionName="0.9";
		try {
			
			PackageManager pm=context.getPackageManager();
			// Looks the package up by a fixed name rather than getPackageName(), so the version
			// shown is that of whatever package is installed under this name.
			PackageInfo pgInfo= pm.getPackageInfo("com.dz.coca", 0);
			versionName = pgInfo.versionName;
			
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		// With versionName "1.2" and release code "R1" this yields "版本：coca_1.2_R1". sysParameter
		// must already be set, which onCreate does before calling this method.
		return "版本：coca"+ "_"+ versionName+ "_" +sysParameter.getReleaseCode();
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
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			res = true;
		} else {
			res = super.onKeyDown(keyCode, event);
		}
		
		return res;
	}

}
