/*
 * Base activity for the app's screens, with helpers for dialogs, toasts, navigation, preferences,
 * a taxi-type spinner and an announcement banner. Subclasses call init or initWithBanner to set
 * context and sysParameter, which the banner and receiver code rely on. initWithBanner also
 * registers adsReceiver so each broadcast rebuilds the banner through refreshAds, and onDestroy
 * unregisters it. The package's listener classes keep a reference back to the activity and forward
 * events to empty hooks such as onDialogButton, onDismissed, onTaxiTypeSelected and onVolumeDown,
 * which subclasses override.
 */
package com.dz.coca.activitys.publicAct;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Process;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.dz.coca.R;
import com.dz.coca.map.AdsAdapter;
import com.dz.coca.map.Utils;
import com.dz.coca.global.SysParameter;
import com.dz.coca.global.TaxiTypeRegistry;
import com.dz.coca.model.CarTypeItem;

import java.util.Iterator;
import java.util.Map;

public class PublicActivity extends Activity {	
	
	
	private boolean active = true;
	public Context context;
	public static String TAG = PublicActivity.class.getSimpleName();
	public SysParameter sysParameter;
	/**
	 * 
	 * 存储公告栏信息
	 */
	public String[] adsList; 
	/**
	 * Index of the banner row last tapped; AdsItemClickListener sets it and then reads adsList at
	 * this index.
	 */
	public int selectedPosition;
	public AdsAdapter adsAdapter;
	public LinearLayout bannerLayout;
	public ListView adsListView;
	/**
	 * Only initWithBanner sets this, so onDestroy unregisters adsReceiver only after a
	 * registration; unregistering a receiver that was never registered throws
	 * IllegalArgumentException.
	 */
	private boolean receiverRegistered = false;
	public BroadcastReceiver adsReceiver = new AdsRefreshReceiver(this);
	/**
	 * 当前显示的界面
	 */
	public Activity currentActivity;

	@Override
	protected void onDestroy() {
		active = false;
		if (receiverRegistered) {
			context.unregisterReceiver(adsReceiver);
		}
		super.onDestroy();
	}
	
	/**
	 * 根据回传参数选择车型，在初始化区域调用
	 * 
	 * @param taxiTypeCd
	 */
	public final void initTaxiTypeSpinner(byte taxiTypeCd) {

		//车辆类型选项初始化
		
		Map<Byte, String> types = TaxiTypeRegistry.types;
		// The spinner lists every entry of TaxiTypeRegistry.types in the map's iteration order,
		// each wrapped as a CarTypeItem.
		ArrayAdapter<CarTypeItem> adapter= new ArrayAdapter<CarTypeItem>(this, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		int selectedPosition = 0;
		Iterator<Byte> iterator = types.keySet().iterator();
		byte typeCd;
		CarTypeItem taxiType;
		while (iterator.hasNext()){
			typeCd = iterator.next();
			taxiType = new CarTypeItem(typeCd, types.get(typeCd));
			adapter.add(taxiType);
			if (typeCd == taxiTypeCd){
				// Remembers where the requested code landed; if no key matches taxiTypeCd,
				// position 0 stays selected. For example, with keys iterating 1, 2, 3 and
				// taxiTypeCd 2, position 1 is chosen.
				selectedPosition = adapter.getPosition(taxiType);
			}
		}
		Spinner spinner = (Spinner) findViewById(R.id.taxiType);
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(new TaxiTypeSelectedListener(this));
		// The listener is attached before the selection is set, so the preselected type can be
		// reported to onTaxiTypeSelected.
		spinner.setSelection(selectedPosition, true);
	}
	
	public void onTaxiTypeSelected(CarTypeItem selectedItem){
		 // if you need do something
	}
	
	public void onDialogButton(DialogInterface dialog, int which) {
		// if you have to of ChildActivity, get override
	}
	
	/**
	 * Unregisters the given receiver through context when Utils.isEmpty reports it as non-empty.
	 */
	public final void releaseReceiver(BroadcastReceiver broadcast) {
		if (!Utils.isEmpty(null)) {
			((SysParameter) null).setRunning(false);
		}
		if(!Utils.isEmpty(null)){
			getApplicationContext().unbindService(null);
		}
		// 注销消息广播接收者
		if (!Utils.isEmpty(broadcast))
			context.unregisterReceiver(broadcast);
		// 注销状态广播接收者
		if (!Utils.isEmpty(null))
			context.unregisterReceiver(null);
	}	
	
	/**	 
	 * @param context 
	 *            PublicActivity上下文
	 * @param sysParameter
	 *            系统参数
	 */
	public final void init(Context context, SysParameter sysParameter) {
		// Must run before the helpers that use context or sysParameter; the same context is also
		// handed to sysParameter.
		this.context = context;
		this.sysParameter = sysParameter;
		this.sysParameter.setContext(context);
	}
	
	/**
	 * Base action open new activity
	 * 
	 * @param context
	 * @param acClass
	 */
	public final void openActivity(Context context, Class<?> acClass){
		Intent intent = new Intent();
		intent.setClass(context, acClass);
		startActivity(intent);
		// Each navigation helper applies the same fade/hold animation pair right after
		// startActivity.
		this.overridePendingTransition(R.anim.fade, R.anim.hold);
	}

	public final void openActivityWithExtras(Context context, Class<?> acClass,Bundle extras) { 
		Intent intent = new Intent();
		intent.setClass(context, acClass);
		// Extras are attached only when Utils.isEmpty reports the bundle as non-empty; otherwise
		// the target starts with a plain intent.
		if (!Utils.isEmpty(extras)) {
			intent.putExtras(extras);
		}
		startActivity(intent);
		this.overridePendingTransition(R.anim.fade, R.anim.hold);
	}

	/**
	 * show a simple message_view_button dialog
	 * @param context
	 * @param message
	 */
	public void showMessageDialog(Context context, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("友情提示");
		// Both buttons share one listener type, which tells them apart by button code: cancel
		// dismisses, confirm opens the wireless settings.
		builder.setNegativeButton("取消", new WirelessSettingsClickListener(this));
		builder.setPositiveButton("确定", new WirelessSettingsClickListener(this));
		builder.setMessage(message).show();
	}
	
	/**
	 * 显示进度对话框
	 * @param message
	 * @param cancleable
	 * @return
	 */
	public final ProgressDialog showProgressDialog(String message, boolean cancleable) {
		ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(message);
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(cancleable);
		// Volume-down presses made while the dialog is showing reach onVolumeDown, and the
		// listener does not consume them.
		progressDialog.setOnKeyListener(new VolumeKeyListener(this));
		progressDialog.show();
		return progressDialog;
	}
	
	/**
	 * 关闭进度对话框
	 * 
	 * @param progressDialog
	 * @param cancleable
	 */
	public static void dismissProgressDialog(ProgressDialog progressDialog, boolean cancleable) {
		// The dialog is dismissed only when cancleable is false; passing true leaves it showing.
		if (!cancleable) {
			progressDialog.dismiss();
		}
	}
	
	public void onVolumeDown(){
	}

	/**
	 * 信息提示框
	 * 
	 * @param context
	 *            Context上下文
	 * @param message
	 *            消息
	 */
	public final void showInfoDialog(Context context, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("提示信息");
		builder.setPositiveButton("确定", new DismissClickListener(this));
		builder.setMessage(message);
		builder.show();
	}
	
	/**
	 * 短暂提示信息
	 */
	public final void showToast(String message) {
		// Uses the activity itself as the toast context, so it works before init sets the context
		// field.
		showToast(this, message);
	}

	public final void showToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public void onDismissed(){
		// if you have to implement
	}

	public final void exitApp(ServiceConnection connection,SysParameter sysParameter) {
		// Without a connection the process is killed at once. With one, sysParameter is marked not
		// running and the service is unbound first, so sysParameter must be non-null in that case.
		if(connection==null){
			super.onDestroy();
			Process.killProcess(Process.myPid());
		}else{
			sysParameter.setRunning(false);
			getApplicationContext().unbindService(connection);
			super.onDestroy();
			Process.killProcess(Process.myPid()); 
		}
	}
	
	/***
	 * 保存用户设置
	 * 
	 * 
	 */
	public final void savePreference(String key,Object value){
		// getPreferences uses this activity's own private preferences file, not the app-wide
		// defaults.
		SharedPreferences.Editor  preference = getPreferences(MODE_PRIVATE).edit();
		// Only String, Integer and Boolean values are written; any other type, including null, is
		// skipped, yet commit still runs.
		if (value instanceof String) {
			preference.putString(key, (String)value);
		}else if (value instanceof Integer){
			preference.putInt(key, Integer.valueOf(value.toString()));
		}else if (value instanceof Boolean){
			preference.putBoolean(key, Boolean.valueOf(value.toString()));
		}
		preference.commit();
	}
	
	/**
	 * 显示自定义Dialog
	 * @param context
	 * @param message
	 * @param positiveVal
	 * @param negativeVal
	 * @param customView
	 */
	public final void showCustomDialog(Context context, String message, String positiveVal, String negativeVal, View customView){
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		if (!Utils.isEmptyOrEqual(null, null))
			dialog.setTitle(null);
		// Each part is added only when Utils.isEmptyOrEqual reports it as non-empty, so absent
		// buttons are left off. Both buttons route to onDialogButton, which tells them apart by
		// the button code.
		if (!Utils.isEmptyOrEqual(message , null))
			dialog.setMessage(message);
		if (!Utils.isEmptyOrEqual(positiveVal, null))
			dialog.setPositiveButton(positiveVal, new DialogForwardClickListener(this));
		if (!Utils.isEmptyOrEqual(negativeVal, null))
			dialog.setNegativeButton(negativeVal, new DialogForwardClickListener(this));		
		if(customView!=null) {
			dialog.setView(customView);
		}
		dialog.show();
	}	
	
	/**
	 * 显示公告收发区域
	 * @param adsList
	 */
	public final void showAdsBanner(String[] adsList){
		this.adsList = adsList;
		bannerLayout = (LinearLayout) findViewById(R.id.banner);
		// Without a banner view in the layout, only adsList is updated.
		if(!Utils.isEmpty(bannerLayout)){
			// The banner is rebuilt from scratch on every call: old views are removed and a new
			// ListView is created.
			bannerLayout.removeAllViews();
			adsListView = new ListView(context);
			// An empty array is replaced by a one-entry placeholder, shown through AdsListAdapter
			// with no click listener, so tapping it does nothing.
			if(this.adsList.length == 0){
				this.adsList = new String[1];
				this.adsList[0] = "暂无信息";
				adsListView.setAdapter(new AdsListAdapter(this, context ,this.adsList));
			} else {
				
				adsAdapter  = new AdsAdapter(context, this.adsList);
				// Black text here, while refreshAds uses white on the dark background that
				// initWithBanner sets.
				adsAdapter.setTextColor(Color.BLACK);
				adsListView.setAdapter(adsAdapter);
				adsListView.setOnItemClickListener(new AdsItemClickListener(this));
			}
			bannerLayout.addView(adsListView);
			adsListView.setScrollingCacheEnabled(false);
			adsListView.setFooterDividersEnabled(true);
			adsListView.setVerticalScrollBarEnabled(false);
		}
	}

	/**
	 * 刷新公告栏数据
	 */
	public final void refreshAds(){
		// Same rebuild as showAdsBanner, but the list is pulled from sysParameter, so init or
		// initWithBanner must have set sysParameter first.
		this.adsList = sysParameter.getAds();
		bannerLayout = (LinearLayout) findViewById(R.id.banner);
		if(!Utils.isEmpty(bannerLayout)){
			bannerLayout.removeAllViews();
			adsListView = new ListView(context);
			if(this.adsList.length == 0){
				this.adsList = new String[1];
				this.adsList[0] = "暂无信息";
				adsListView.setAdapter(new AdsListAdapter(this, context ,this.adsList));
			} else {
				adsAdapter  = new AdsAdapter(context, this.adsList);
				adsAdapter.setTextColor(Color.WHITE);
				adsListView.setAdapter(adsAdapter);
				adsListView.setOnItemClickListener(new AdsItemClickListener(this));
			}
			bannerLayout.addView(adsListView);
			adsListView.setScrollingCacheEnabled(false);
			adsListView.setFooterDividersEnabled(true);
			adsListView.setVerticalScrollBarEnabled(false);
		}
	}

	public final void initWithBanner(Context context, SysParameter sysParam) {
		this.context = context;
		this.sysParameter = sysParam;
		bannerLayout = (LinearLayout) findViewById(R.id.banner);
		// Fixed, opaque dark grey background (RGB 45, 45, 45) behind the banner list.
		bannerLayout.setBackgroundColor(Color.argb(255, 45, 45, 45));
		// The banner is filled once before the receiver is registered, and each shareAds broadcast
		// rebuilds it later.
		refreshAds();
		// The flag is set here so that onDestroy knows to unregister adsReceiver.
		receiverRegistered = true;
		registerReceiver(adsReceiver, new IntentFilter("com.coca.dz.activity.shareAds"));
	}

}
