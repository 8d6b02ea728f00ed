/*
 * Covers booking from the GPS screen. Each injected location is reverse-geocoded into an address
 * line, the map and marker centre on the corrected point, and the parsed address and car type move
 * into the booking form. Further tests run the timer task with no location, take the geocoding web
 * server down, and split address strings with parseAddress.
 */
package com.dz.coca.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.widget.Spinner;

import com.dz.coca.R;
import com.dz.coca.map.Utils;
import com.dz.coca.model.AddressInfo;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.dz.coca.map.MarkerOverlay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GpsBookingTest extends AppRun {

	private MainActivity main;

	/**
	 * Logs on once per test and keeps the main menu in main; later calls just reopen the GPS
	 * screen from it.
	 */
	private GpsCallTaxiActivity gpsScreen() {
		if (main == null) {
			main = mainMenu();
		}
		click(main, R.id.button_positioncallcar);
		return phone.waitFor(GpsCallTaxiActivity.class, 5000);
	}

	private boolean shows(GpsCallTaxiActivity screen, String address) {
		// Polls for up to 6 s, since the address view is filled only after the geocoding reply.
		return phone.runUntil(() -> address.equals(text(screen, R.id.gpsaddress_view)), 6000);
	}

	/**
	 * Pushes a GPS location through Robolectric's location manager shadow, then runs the phone for
	 * 200 ms so listeners receive it.
	 */
	private void fix(double latitude, double longitude) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setTime(System.currentTimeMillis());
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).simulateLocation(location);
		phone.run(200);
	}

	@Test
	public void positionIsFollowedAndBookedThroughTheForm() {
		GpsCallTaxiActivity screen = gpsScreen();
		assertEquals("不限车型", ((Spinner) screen.findViewById(R.id.taxiType)).getSelectedItem().toString());
		assertTrue(shows(screen, "上海市闵行区漕溪北路88号"));

		fix(31.2336, 121.4752);
		assertTrue(shows(screen, "上海市黄浦区南京东路100弄5号"));
		MapView map = (MapView) screen.findViewById(R.id.map);
		GeoPoint centre = map.getMapCenter();
		assertEquals((int) (Utils.inverseLatitude(31.2336, 16) * 1E6), centre.getLatitudeE6());
		assertEquals((int) (Utils.correctLongitude(121.4752, 16) * 1E6), centre.getLongitudeE6());
		// On this screen overlay 1 is the position marker, and it must share the centre's
		// longitude.
		MarkerOverlay marker = (MarkerOverlay) map.getOverlays().get(1);
		assertEquals(centre.getLongitudeE6(), marker.getItem(0).getPoint().getLongitudeE6());

		((Spinner) screen.findViewById(R.id.taxiType)).setSelection(3);
		// The spinner was just set to position 3, so after the address is confirmed the form must
		// show that car type's name.
		clickAnswering(screen, R.id.btn_setcar, "请您确认订车地址");
		CallTaxiActivity form = phone.waitFor(CallTaxiActivity.class, 5000);
		assertEquals("南京东路", text(form, R.id.txt_road));
		// Lane and number keep their 弄 and 号 suffixes in the form.
		assertEquals("100弄", text(form, R.id.txt_lane));
		assertEquals("5号", text(form, R.id.txt_num));
		assertEquals("大型车", ((Spinner) form.findViewById(R.id.taxiType)).getSelectedItem().toString());
		form.finish();

		screen = gpsScreen();
		fix(31.2215, 121.4581);
		assertTrue(shows(screen, "上海市静安区南京西路1266号2栋"));
		// The update button also opens the form; the 栋 part lands in the building field.
		click(screen, R.id.btn_update);
		form = phone.waitFor(CallTaxiActivity.class, 5000);
		assertEquals("南京西路", text(form, R.id.txt_road));
		assertEquals("2栋", text(form, R.id.txt_building));
		form.finish();

		screen = gpsScreen();
		click(screen, R.id.btn_back);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void noFixBeforeTheTimerOffersTheEmptyForm() {
		GpsCallTaxiActivity screen = gpsScreen();
		// Stops the screen's own timer, then runs its task by hand with the screen's latitude, as
		// if the wait for a location had run out.
		screen.cancelTasks();
		new GpsLocationTimerTask(screen, screen.latitude).run();
		phone.run(200);
		assertDialog("Gps信号较弱");
		answerDialog(DialogInterface.BUTTON_POSITIVE);
		CallTaxiActivity form = phone.waitFor(CallTaxiActivity.class, 5000);
		assertEquals("", text(form, R.id.txt_road));
	}

	@Test
	public void geocoderDownShowsNetworkDialogAndBookFindsNoAddress() {
		main = mainMenu();
		web.close();
		GpsCallTaxiActivity screen = gpsScreen();
		assertTrue(phone.runUntil(() -> phone.dialog() != null && dialogText().contains("网络异常"), 6000));
		// Cancelling the network dialog leaves the screen open, and booking there finds no
		// address; answering positively on the next visit finishes the screen.
		phone.dialog().cancel();
		clickAnswering(screen, R.id.btn_setcar, "地址不存在");
		click(screen, R.id.btn_back);

		screen = gpsScreen();
		assertTrue(phone.runUntil(() -> phone.dialog() != null && dialogText().contains("网络异常"), 6000));
		answerDialog(DialogInterface.BUTTON_POSITIVE);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void parseAddressSplitsDistrictLaneSubLaneNumberBuildingRoom() {
		// The city and district prefix is dropped; road, 弄, 支弄, 号, 栋 and 室 each keep their suffix.
		AddressInfo full = GpsCallTaxiActivity.parseAddress("上海市徐汇区衡山路12弄3支弄8号2栋301室");
		assertEquals("衡山路", full.getRoad());
		assertEquals("12弄", full.getLane());
		assertEquals("3支弄", full.getArea());
		assertEquals("8号", full.getNumber());
		assertEquals("2栋", full.getBuilding());
		assertEquals("301室", full.getRoom());

		AddressInfo noDistrict = GpsCallTaxiActivity.parseAddress("南京西路1266号2栋");
		assertEquals("南京西路", noDistrict.getRoad());
		assertEquals("1266号", noDistrict.getNumber());
		assertEquals("2栋", noDistrict.getBuilding());

		// Two 号 parts leave the number empty instead of choosing one.
		AddressInfo twoNumbers = GpsCallTaxiActivity.parseAddress("上海市黄浦区南京东路1号5号");
		assertEquals("南京东路", twoNumbers.getRoad());
		assertEquals("", twoNumbers.getNumber());

		AddressInfo gps = GpsCallTaxiActivity.parseAddress("GPS");
		assertEquals("", gps.getRoad());
		assertEquals("", gps.getNumber());
	}
}
