/*
 * Shows a confirmation screen after a dispatch succeeds: the task ID and the driver's number in
 * red, and a map centred at zoom 16 on a car marker placed from the "lat" and "lng" extras. The
 * intent's extras must carry "lat", "lng", "TASKID" and "MEM_NO", because each is read without a
 * null check. onCreate also starts a PollingRunnable thread. The exit button goes through
 * OpenFinishAdsListener, and the back key finishes this screen and opens FinishAdsActivity.
 */
package com.dz.coca.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dz.coca.R;
import com.dz.coca.map.ActivityUtils;
import com.dz.coca.map.AdsAdapter;
import com.dz.coca.map.MarkerOverlay;
import com.dz.coca.map.Utils;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

public class ConfirmOkActivity extends MapActivity {
	static final String logTag = ConfirmOkActivity.class.getSimpleName();

	AdsAdapter adsAdapter;
	
	String[] adsList;
	
	// 地图相关
	private MapView mapView = null;
	private MapController mapController;
	private MarkerOverlay carOverlay = null;
	private GeoPoint carPoint;
	private double latitude;
	private double longitude;
	
	// 确认司机信息页面
	LinearLayout contentLayout;
	ListView listView;
	Context context = this;
	private TextView taskIdView;
	private TextView carNoView;// 工号/车牌
	private Button exitButton;//退出键
	
	int selectedPosition;

	AdsListHandler adsHandler;

	// 长度大于3时，数组元素循环左移一位
	static String[] rotateLeft(String[] items) {
		int length = items.length;
		if (length > 3) {
			String first = items[0];
			int i = 0;
			// After the loop i equals length - 1, the last slot, which receives the saved first
			// element.
			for (; i < length - 1; i++) {
				items[i] = items[i + 1];
			}
			items[i] = first;
		}
		return items;
	}

	protected boolean isRouteDisplayed() {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shconfirmok);
		
		ActivityUtils.addActivity(ConfirmOkActivity.this);
		
		Bundle bundle = this.getIntent().getExtras();		
		// Utils truncates the extra strings before they are parsed into doubles.
		latitude = Double.valueOf(Utils.truncateDecimals(bundle.getString("lat")));
		longitude = Double.valueOf(Utils.truncateDecimals(bundle.getString("lng")));
		
		Log.i(logTag, "当前车辆所在经度："+longitude +"纬度："+latitude);
		// Both coordinates go through the Utils adjustments for zoom level 16, the same level the
		// map is set to below, so the marker matches that level.
		latitude = Utils.inverseLatitude(latitude, 16);
		longitude = Utils.correctLongitude(longitude, 16);

		this.taskIdView = (TextView) this.findViewById(R.id.taskId);
		this.taskIdView.setText(bundle.getString("TASKID").toString());
		this.taskIdView.setTextColor(Color.rgb(255, 0, 0));

		this.carNoView = (TextView) this.findViewById(R.id.carno);
		this.carNoView.setText(bundle.getString("MEM_NO").toString());
		this.carNoView.setTextColor(Color.rgb(255, 0, 0));

		// 获取 MapView
		mapView = (MapView) this.findViewById(R.id.map);
		// 实时路况
		mapView.setTraffic(false);
		// 卫星
		mapView.setSatellite(false);
		// 街景浏览
		mapView.setStreetView(false);
		// 可接受用户交互
		mapView.setFocusable(true);
		// 滚动条样式
		mapView.setScrollBarStyle(1);
		// 设置嵌套滚动
		mapView.setScrollContainer(true);
		// 显示内置缩放按钮
		mapView.setBuiltInZoomControls(true);
		// Keeps the zoom buttons on screen rather than letting them hide after a pause.
		mapView.getZoomButtonsController().setAutoDismissed(false);

		// 获取可以操作地图的 Controller
		mapController = mapView.getController();

		// 定义自己的图标样式
		carOverlay = new MarkerOverlay(this.getResources().getDrawable(
				R.drawable.mapcar));
		// 添加地图覆盖图层
		mapView.getOverlays().add(carOverlay);

		// GeoPoint takes whole microdegrees, so a latitude of 31.132781 becomes 31132781. The cast
		// drops anything beyond six decimals.
		carPoint = new GeoPoint((int) (latitude * 1E6),
				(int) (longitude * 1E6));
		// The overlay is cleared before the add, so it holds only the one car marker.
		carOverlay.clearItems();
		carOverlay.addItem(new OverlayItem(carPoint, "", ""));

		// 指定计程车图像在地图上的位置：经纬度
		mapController.setCenter(carPoint);
		// 设定显示比例
		mapController.setZoom(16);
		mapView.invalidate();

		exitButton = (Button) this.findViewById(R.id.exit);
		exitButton.setOnClickListener(new OpenFinishAdsListener(this));

		// Polling runs on a plain thread started on every creation; it stops once the activity
		// finishes.
		Runnable r = new PollingRunnable(this);
		new Thread(r).start();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			this.finish();
			
			// finish() runs first, so this screen leaves the back stack and returning from
			// FinishAdsActivity does not land here again.
			Intent intent = new Intent(this.context, FinishAdsActivity.class);
			startActivity(intent);
			this.overridePendingTransition(R.anim.fade, R.anim.hold);
			
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}

		return handled;
	}
}
