/*
 * Lets a passenger pick a pickup point on a map and a taxi type before calling a car. onCreate
 * fills a spinner from TaxiTypeRegistry, places a pushpin at the default coordinates, schedules a
 * 50-second timeout task and starts GpsAddressTask. Network and GPS fixes then reach
 * GpsLocationListener, and updateLocation moves the pin and shows the reverse-geocoded address.
 * Location updates are requested in onStart, onRestart and onResume and removed in onStop and
 * onDestroy. parseAddress splits a free-text address into road, lane, sub-lane, number, building
 * and room.
 */
package com.dz.coca.activitys;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.dz.coca.R;
import com.dz.coca.global.SysParameter;
import com.dz.coca.global.TaxiTypeRegistry;
import com.dz.coca.map.ActivityUtils;
import com.dz.coca.map.MarkerOverlay;
import com.dz.coca.map.Utils;
import com.dz.coca.model.AddressInfo;
import com.dz.coca.model.CarTypeItem;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

import java.io.PrintStream;
import java.util.Timer;
import java.util.TimerTask;

public class GpsCallTaxiActivity extends MapActivity {

	private static final String logTag = GpsCallTaxiActivity.class
			.getSimpleName();

	static final PrintStream console = System.out;

	MapView mapView = null;
	MapController mapController;
	// 地图放缩级别
	int zoomLevel = 16;

	// 定义经度/纬度
	double latitude = 31.132781;
	/**
	 * These defaults place the pin until the first fix arrives, and the latitude is also the value
	 * handed to the timeout task.
	 */
	double longitude = 121.414162;

	// 车辆定位的位置
	GeoPoint carPoint;

	// 车辆图标
	MarkerOverlay carOverlay = null;

	// 打车地址
	String address = "";
	// 地址输入
	TextView addressView;

	// 地址定位信息
	AddressInfo addressInfo = new AddressInfo();

	// 当前定位来源，GPS，NETWORK
	String provider = "GPS";

	// 乘车类型
	byte taxiType = -1;

	// 按钮
	private Button setCarButton;
	private Button backButton;
	private Button updateButton;
	
	private SysParameter sysParameter;
	
	View.OnClickListener clickListener = new GpsCallTaxiClickListener(this);

	GpsHandler locationHandler;

	private LocationManager locationManager;

	private LocationListener locationListener = new GpsLocationListener(this);

	Context context = this;

	private Timer timer;

	private TimerTask timeoutTask;

	/**
	 * 解析地址
	 */
	public static AddressInfo parseAddress(final String readAddress) {
		
		// 当前解析位置
		int start = 0;
		// Only the parts that are found get set, so an empty string or "GPS" returns an
		// AddressInfo with nothing set.
		final AddressInfo addressInfo = new AddressInfo();

		// For example, "徐汇区虹梅路100弄5号3栋201室" gives road "虹梅路", lane "100弄", number "5号", building
		// "3栋" and room "201室".
		if (!"".equals(readAddress) && !"GPS".equals(readAddress)) { // 地址存在
			int road = readAddress.indexOf("路");
			// Road runs from just after "区" up to and including "路"; without a "区" before "路" it
			// starts at index 0.
			if (road > 0) {
				// 区
				int area = readAddress.indexOf("区");
				if (area == -1 || area > road) {
					area = -1;
				}
				addressInfo.setRoad(readAddress.substring(area + 1, road + 1));
				// start marks where the next part begins, so each later part is cut from the text
				// after the previous one.
				start = road + 1;
			}

			int lane = readAddress.indexOf("弄");
			// A "弄" that ends "支弄" belongs to the sub-lane, not to the lane.
			if (lane > 0 && readAddress.charAt(lane - 1) != '支') {
				addressInfo.setLane(readAddress.substring(start, lane + 1));
				start = lane + 1;
			}

			int sublane = readAddress.indexOf("支弄");
			if (sublane > 0) {
				addressInfo.setArea(readAddress.substring(start, sublane + 2));
				start = sublane + 2;
			}

			int lastNumber = readAddress.lastIndexOf("号");
			// Two different "号" positions make the number ambiguous, so it is set to "" instead of
			// a substring.
			int number = readAddress.indexOf("号");
			if (lastNumber > 0) {

				if (lastNumber == number) {
					addressInfo.setNumber(readAddress.substring(start,
							lastNumber + 1));
				} else {
					addressInfo.setNumber("");
				}
				
				int hall = readAddress.indexOf("栋");
				
				if (hall > 0) {
					// Building runs from just after the last "号" through "栋", so it is only read
					// when a "号" exists.
					addressInfo.setBuilding(readAddress.substring(lastNumber + 1, hall + 1));
				
					int room = readAddress.indexOf("室");
					if(room > 0){
						// 室: the text between "栋" and "室"
						addressInfo.setRoom(readAddress.substring(hall + 1, room+1));
					}
				}
			
			}
		}

		return addressInfo;
	}

	/**
	 * 根据新的定位刷新地图标记和地址
	 */
	static void updateLocation(GpsCallTaxiActivity activity, Location location) {
		console.println("latitude:" + location.getLatitude() + "  longitude" + location.getLongitude());
		activity.latitude = location.getLatitude();
		activity.longitude = location.getLongitude();
		double lat = activity.latitude;
		double lng = activity.longitude;
		// A zero coordinate is kept as it is rather than passed through the Utils adjustment for
		// the current zoom level.
		if (lat != 0.0) {
			activity.latitude = Utils.inverseLatitude(lat, activity.zoomLevel);
		}
		if (lng != 0.0) {
			activity.longitude = Utils.correctLongitude(lng, activity.zoomLevel);
		}
		activity.mapController = activity.mapView.getController();
		activity.carPoint = new GeoPoint((int) (activity.latitude * 1E6),
				(int) (activity.longitude * 1E6));
		activity.carOverlay.clearItems();
		activity.carOverlay.addItem(new OverlayItem(activity.carPoint, "", ""));
		activity.mapController.setCenter(activity.carPoint);
		// The address is looked up from the adjusted coordinates and written to the text view on
		// each fix.
		activity.address = Utils.reverseGeocode(activity.latitude, activity.longitude);
		activity.addressView = (TextView) activity.findViewById(R.id.gpsaddress_view);
		activity.addressView.setText(activity.address);
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shgpsmap);

		ActivityUtils.addActivity(GpsCallTaxiActivity.this);
		
		// 下拉选择框
		ArrayAdapter<CarTypeItem> adapter = new ArrayAdapter<CarTypeItem>(GpsCallTaxiActivity.this,
				android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		CarTypeItem item;

		int i = 0;
		// i ends as the position of key -1, so the spinner opens on that entry, which matches
		// taxiType's initial -1. Without such a key, i stays 0 and the first entry is selected.
		for (byte key : TaxiTypeRegistry.taxiTypes.keySet()) {
			item = new CarTypeItem(key, TaxiTypeRegistry.taxiTypes.get(key));
			adapter.add(item);
			if(key == -1){
				i = adapter.getPosition(item);
			}
		}

		Spinner s = (Spinner) findViewById(R.id.taxiType);
		s.setAdapter(adapter);
		s.setOnItemSelectedListener(new CarTypeSelectedListener(this));
		s.setSelection(i, true);
		
		locationHandler = new GpsHandler(this, Looper.getMainLooper());

		// 初始化计时器
		timer = new Timer();

		// latitude is passed by value, so the task gets the default 31.132781 and not any later
		// fix.
		timeoutTask = new GpsLocationTimerTask(this, latitude);
		// A one-shot delay of 50 * 1000 = 50000 ms, that is, 50 seconds.
		long t = 50 * 1000;
		timer.schedule(timeoutTask, t);

		// 获取地址
		GpsAddressTask routeTask = new GpsAddressTask(this);
		routeTask.execute("");

		this.sysParameter = (SysParameter) this.getApplicationContext();

		// 获取 MapView
		mapView = (MapView) findViewById(R.id.map);
		// 实时路况
		mapView.setTraffic(false);
		// 卫星
		mapView.setSatellite(false);
		// 街景浏览
		mapView.setStreetView(false);
		// 可接受用户交互
		mapView.setFocusable(true);
		// 滚动条样式
		mapView.setScrollBarStyle(MapView.SCROLLBARS_INSIDE_OVERLAY);
		// 显示缩放控件
		mapView.displayZoomControls(true);
		// 设置嵌套滚动
		mapView.setScrollContainer(true);
		// 显示内置缩放按钮
		mapView.setBuiltInZoomControls(true);
		mapView.getZoomButtonsController().setAutoDismissed(false);

		// 车辆确认按钮
		this.setCarButton = (Button) this.findViewById(R.id.btn_setcar);
		this.setCarButton.setOnClickListener(clickListener);
		// 返回按钮
		this.backButton = (Button) this.findViewById(R.id.btn_back);
		this.backButton.setOnClickListener(clickListener);
		
		this.updateButton = (Button) this.findViewById(R.id.btn_update);
		this.updateButton.setOnClickListener(clickListener);

		// 获取可以操作地图的 MapController
		mapController = mapView.getController();

		mapController.setZoom(16);

		// 定义自己的图标样式,添加地图覆盖图层
		mapView.getOverlays().add(new GpsOverlay(this));

		mapView.invalidate();

		// 定义自己的图标样式
		carOverlay = new MarkerOverlay(this.getResources().getDrawable(
				R.drawable.pushpin));
		// 添加地图覆盖图层
		mapView.getOverlays().add(carOverlay);
		// carOverlay is added after GpsOverlay, and overlays draw in list order, so the pushpin
		// draws above it. Its first point uses the default coordinates in microdegrees.
		carPoint = new GeoPoint((int) (latitude * 1E6),
				(int) (longitude * 1E6));

		carOverlay.clearItems();
		carOverlay.addItem(new OverlayItem(carPoint, "", ""));

		// 指定计程车图像在地图上的位置：经纬度
		mapController.setCenter(carPoint);

		// The manager is fetched last in onCreate, which is still before onStart, the first caller
		// of startLocationUpdates.
		locationManager = (LocationManager) this
				.getSystemService(Context.LOCATION_SERVICE);
	}

	private void startLocationUpdates() {
		// Network fixes use a minimum interval of 5 * 1 = 5 ms and a minimum distance of 5 m. GPS
		// uses 0 m, so any movement counts. Both providers feed the same listener.
		this.locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
				5 * 1, 5, this.locationListener);
		 
		this.locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
				5 * 1, 0, this.locationListener);
	}
	
	/**
	 * One removeUpdates call detaches the listener from both providers.
	 */
	private void stopLocationUpdates() {
		// 注销定位监听
		this.locationManager.removeUpdates(this.locationListener);
	}

	/**
	 * Stops the timeout task and the timer thread. Timer.cancel may be called again without
	 * effect, so back followed by onDestroy is allowed.
	 */
	final void cancelTasks() {
		this.timeoutTask.cancel();
		this.timer.cancel();
	}

	/**
	 * 提示地址不存在
	 */
	public final void showAddressNotFoundDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("系统提示.");
		// CancelDialogListener receives this activity and handles the confirm button.
		builder.setPositiveButton("确定", new CancelDialogListener(this));
		builder.setMessage("地址不存在，请重新定位，谢谢.").show();
	}
	
	private final Criteria criteria = new Criteria();

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		// Id 0 is the indeterminate, cancellable "locating" progress dialog; any other id gets no
		// dialog.
		case 0:
			ProgressDialog progressDialog = new ProgressDialog(this);
			progressDialog.setMessage("正在定位!");
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(true);
			dialog = progressDialog;
			break;
		default:
			dialog = null;
		}
		return dialog;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		this.stopLocationUpdates();
		cancelTasks();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		switch (keyCode) {
		// F, S and T all switch the map to satellite mode, with traffic and street view off.
		case KeyEvent.KEYCODE_F:
		case KeyEvent.KEYCODE_S:
		case KeyEvent.KEYCODE_T:
			// 设置显示实时路况
			mapView.setTraffic(false);
			// 设置显示街景
			mapView.setStreetView(false);
			// 设置卫星模式
			mapView.setSatellite(true);
			handled = true;
			break;

		case KeyEvent.KEYCODE_I:
			// 设置当前地图的放大级别
			mapController.setZoom(mapView.getZoomLevel() + 1);
			// zoomLevel is read after setZoom, so it is the level the map shows.
			zoomLevel = mapView.getZoomLevel();
			handled = true;
			break;
		case KeyEvent.KEYCODE_O:
			// 设置当前地图的放大级别
			mapController.setZoom(mapView.getZoomLevel() - 1);
			zoomLevel = mapView.getZoomLevel();
			handled = true;
			break;
		// handled stays false here, so after cancelTasks and finish the key also reaches the block
		// below and super.onKeyDown.
		case KeyEvent.KEYCODE_BACK: // 返回键
			cancelTasks();
			finish();
			break;
		}

		if (!handled) {
			mapController.zoomIn();
			zoomLevel = zoomLevel + 1;
			mapController.zoomOut();
			zoomLevel = zoomLevel - 1;

			// 使用系统返回
			handled = super.onKeyDown(keyCode, event);
		}

		return handled;
	}
	@Override 
	protected void onRestart() { 
		super.onRestart(); 
		
		this.startLocationUpdates();
	}
	@Override 
	protected void onResume() { 
		super.onResume(); 
		
		this.startLocationUpdates();
	}
	@Override 
	protected void onStart() { 
		super.onStart(); 
		
		this.startLocationUpdates();
	}
	@Override 
	protected void onStop() { 
		super.onStop(); 
		
		this.stopLocationUpdates();
	}

}
