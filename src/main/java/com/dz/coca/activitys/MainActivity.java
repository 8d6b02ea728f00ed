/*
 * Home screen of the app, set up in onCreate. It first clears the activities tracked by
 * ActivityUtils and registers itself, marks the application-wide SysParameter as running and runs
 * the inherited init with it. It then stores the subscriber ID and sends every button to one
 * shared MainClickListener. The back key does not close the screen directly: it opens a
 * confirmation dialog whose two buttons are handled by MainExitDialogListener. onDialogButton
 * handles a dialog answer, where the positive button opens the system location settings. init runs
 * again in onRestart so data is fresh when the user returns.
 */
package com.dz.coca.activitys;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.dz.coca.R;
import com.dz.coca.activitys.publicAct.PublicActivity;
import com.dz.coca.global.SysParameter;
import com.dz.coca.map.ActivityUtils;


/**
 * 
 * 功能描述 主页面
 *
 */
public class MainActivity extends  PublicActivity{

	private static final String TAG =MainActivity.class.getSimpleName();
	
	private TelephonyManager telephonyManager;
	Context context=this;
	private String flag="0";
	private Button newsButton;
	
	//定义全局变量
	SysParameter sysParameter;
    
    /**
     * Created during field initialization, before onCreate runs, and attached to all seven buttons
     * below, so one object receives every click on the home screen.
     */
    View.OnClickListener clickListener = new MainClickListener(this);
	
	// 检查GPS定位是否已开启
	static boolean isGpsEnabled(MainActivity activity) {
		// Reads the GPS provider state from LocationManager on every call rather than caching it,
		// so a change the user makes in system settings is seen the next time this is called.
		return ((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE))
				.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}
	
	@Override
	public final void onDialogButton(DialogInterface dialog, int which) {
		
		// Positive opens the system location-source settings with the fade/hold transition,
		// negative only closes the dialog, and any other button value is just logged.
		if (DialogInterface.BUTTON_POSITIVE == which) {
			Intent intent = new Intent();// 跳转到系统的GPS页面
			intent.setAction(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
			startActivity(intent);
			overridePendingTransition(R.anim.fade, R.anim.hold);
		} else if (DialogInterface.BUTTON_NEGATIVE == which) {
			dialog.dismiss();
		} else {
			Log.e(TAG, "方法‘ClickListenerSec’抛出了异常，可能是设置弹出对话框是设置方法不对哦！");
		}
		
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        // Clearing first and registering afterwards keeps this activity out of the finishAll call
        // it has just made.
        ActivityUtils.finishAll();
		ActivityUtils.addActivity(MainActivity.this);
        
        // The cast requires the application's Application class to be SysParameter; otherwise it
        // throws ClassCastException here at startup.
        sysParameter =  (SysParameter)getApplicationContext(); 
        sysParameter.setRunning(true);
        
        // Runs only after sysParameter is assigned, because that object is passed in.
        init(context,sysParameter);
        
        // 获取imsi号
		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// getSubscriberId can return null when there is no SIM, and that null is stored as the
		// IMSI unchanged.
		sysParameter.setImsi(telephonyManager.getSubscriberId()); 
        
		((Button)this.findViewById(R.id.button_positioncallcar)).setOnClickListener(clickListener);
		((Button)this.findViewById(R.id.button_addresscallcar)).setOnClickListener(clickListener);
		((Button)this.findViewById(R.id.button_historycallcar)).setOnClickListener(clickListener);
		((Button)this.findViewById(R.id.button_favoritecallcar)).setOnClickListener(clickListener);
		((Button)this.findViewById(R.id.button_memberinfo)).setOnClickListener(clickListener);
		newsButton =(Button)this.findViewById(R.id.button_news);
		newsButton.setOnClickListener(clickListener);
		
		((Button)this.findViewById(R.id.button_exit)).setOnClickListener(clickListener);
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
		// Returning true consumes the back key so the default handling does not close the
		// activity; whether to leave is decided by the dialog's listener.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new AlertDialog.Builder(context).setTitle("系统提示")
			.setMessage("您确定要退出吗？")
			.setPositiveButton("是", new MainExitDialogListener(this))
			.setNegativeButton("否",new MainExitDialogListener(this)).show();
			res = true;
		} else {
			res = super.onKeyDown(keyCode, event);
		}
		
		return res;
    }
    
    @Override
    protected void onRestart() {
		// onCreate is not called again when returning from another activity, so init is repeated
		// here to reload the data.
		super.onRestart();
		// 重新获取数据
		init(context,sysParameter);
	}
}
