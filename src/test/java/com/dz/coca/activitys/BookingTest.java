/*
 * Walks the taxi booking flow: field checks on the form, an order sent, accepted, stored and
 * mapped, the confirm screen's notice state kept through a parcelled save and restore, going back
 * to edit, and recovery when the gateway is unreachable. Most tests start from AppRun's
 * confirmScreen.
 */
package com.dz.coca.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Instrumentation;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.widget.Spinner;

import com.dz.coca.R;
import com.dz.coca.database.DatabaseHelper;
import com.dz.coca.gateway.Gateway;
import com.dz.coca.map.MarkerOverlay;
import com.dz.coca.map.Utils;
import com.dz.coca.model.CarTypeItem;
import com.dz.coca.myview.AutoScrollTextView;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BookingTest extends AppRun {

	@Test
	public void bookingFormValidatesEachField() {
		CallTaxiActivity form = bookingForm();
		assertEquals("王先生", text(form, R.id.txt_name));
		assertEquals("13912345678", text(form, R.id.txt_phone));
		Spinner types = (Spinner) form.findViewById(R.id.taxiType);
		// Four entries: the three car types plus the -1 no-preference entry, which is selected
		// first.
		assertEquals(4, types.getCount());
		assertEquals("不限车型", types.getSelectedItem().toString());

		// Each step corrects only the field the last dialog named, which shows the order of the
		// checks: name, then road, then a road that only prefixes known roads (the dialog lists
		// the matches), then crossing, then lane or number, then the number's range.
		type(form, R.id.txt_name, "");
		clickAnswering(form, R.id.button_addresscallcar, "'乘客姓名'不能为空");
		type(form, R.id.txt_name, "王先生");
		clickAnswering(form, R.id.button_addresscallcar, "'路'不能为空");
		type(form, R.id.txt_road, "南京路");
		clickAnswering(form, R.id.button_addresscallcar, "'南京东路','南京西路'");
		type(form, R.id.txt_road, "南京东路");
		clickAnswering(form, R.id.button_addresscallcar, "'近        路'不能为空");
		type(form, R.id.txt_crossing, "西藏中路");
		clickAnswering(form, R.id.button_addresscallcar, "'弄'和'号'不能同时为空");
		type(form, R.id.txt_num, "30001");
		clickAnswering(form, R.id.button_addresscallcar, "'号'的取值范围为：0-30000");
		type(form, R.id.txt_num, "5");
		click(form, R.id.button_addresscallcar);
		phone.waitFor(ConfirmInfoActivity.class, 5000);
	}

	@Test
	public void confirmedOrderIsSentSavedAndAccepted() {
		ConfirmInfoActivity confirm = confirmScreen();
		assertEquals("王先生", text(confirm, R.id.passengersName));
		assertEquals("13912345678", text(confirm, R.id.phone));
		assertEquals("南京东路12弄5号近西藏中路", text(confirm, R.id.address));
		assertEquals("穿红衣服", text(confirm, R.id.notes));
		assertFalse(confirm.cancelButton.isEnabled());

		click(confirm, R.id.confirm);
		// Confirming is asynchronous; cancel turning enabled marks the order as placed, after
		// which the gateway holds it under the SIM's number.
		assertTrue(phone.runUntil(() -> confirm.cancelButton.isEnabled(), 6000));
		Gateway.Order order = gateway.order(SIM);
		assertEquals("王先生", order.name);
		assertEquals("南京东路", order.road);
		assertEquals(12, order.lane);
		assertEquals(5, order.number);
		assertEquals("西藏中路", order.crossing);
		assertEquals("穿红衣服", order.notes);
		// Form position 2 arrives as code 2, because position 0 is the -1 entry.
		assertEquals(2, order.carType);

		// The accepted screen can appear only after the gateway's search time; the extra 3 s is
		// slack.
		ConfirmOkActivity accepted = phone.waitFor(ConfirmOkActivity.class, SEARCH_MILLIS + 3000);
		assertTrue(phone.runUntil(() -> !gateway.acknowledged().isEmpty(), 3000));
		// Every sequence number the app acknowledged must belong to a message the gateway sent.
		for (int sequence : gateway.acknowledged()) {
			assertTrue("acknowledged " + sequence, gateway.sent(sequence));
		}
		assertEquals(String.valueOf(order.orderNumber), text(accepted, R.id.taskId));
		assertTrue(text(accepted, R.id.carno).startsWith("沪A·T1001"));
		MapView map = (MapView) accepted.findViewById(R.id.map);
		GeoPoint centre = map.getMapCenter();
		// The centre is the car's point run through the same latitude and longitude corrections at
		// zoom 16, then scaled to microdegrees; the marker must sit on it.
		assertEquals((int) (Utils.inverseLatitude(31.2336, 16) * 1E6), centre.getLatitudeE6());
		assertEquals((int) (Utils.correctLongitude(121.4752, 16) * 1E6), centre.getLongitudeE6());
		assertEquals(16, map.getZoomLevel());
		GeoPoint marker = ((MarkerOverlay) map.getOverlays().get(0)).getItem(0).getPoint();
		assertEquals(centre.getLatitudeE6(), marker.getLatitudeE6());
		phone.run(300);
		assertEquals(3, ((android.widget.ListView) ((android.view.ViewGroup) accepted.findViewById(R.id.banner))
				.getChildAt(0)).getCount());

		DatabaseHelper database = new DatabaseHelper(RuntimeEnvironment.getApplication());
		Cursor records = database.queryRecords("");
		assertEquals(1, records.getCount());
		records.close();
		database.close();

		Handler polling = accepted.adsHandler;
		click(accepted, R.id.exit);
		FinishAdsActivity thanks = phone.waitFor(FinishAdsActivity.class, 5000);
		click(thanks, R.id.adsdetailreturn);
		assertTrue(thanks.isFinishing());
		// the ads polling of the closed screen stops at its next 10 s turn
		try {
			// 10.5 s lets one 10 s polling turn pass with half a second to spare.
			Thread.sleep(10500);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		// Passes only if the closed screen did not put a new handler in the field during that
		// turn.
		assertSame(polling, accepted.adsHandler);
	}

	@Test
	public void confirmScreenKeepsItsStoppedNoticeAcrossProcessDeath() {
		ConfirmInfoActivity confirm = confirmScreen();
		// Clicking the notice stops its scrolling. The saved bundle goes through a Parcel and
		// back, as after process death, so only parcelable state reaches the new instance.
		click(confirm, R.id.TextViewNotice);
		Bundle saved = new Bundle();
		new Instrumentation().callActivityOnSaveInstanceState(confirm, saved);
		Parcel parcel = Parcel.obtain();
		saved.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		Bundle restored = parcel.readBundle(confirm.getClassLoader());
		ConfirmInfoActivity again = Robolectric.buildActivity(ConfirmInfoActivity.class, confirm.getIntent()).setup(restored).get();
		assertFalse(((AutoScrollTextView) again.findViewById(R.id.TextViewNotice)).scrolling);
	}

	@Test
	public void modifyGoesBackToTheFormWithTheTypedValues() {
		ConfirmInfoActivity confirm = confirmScreen();
		// The lane comes back with its 弄 suffix, and the car type code is kept.
		click(confirm, R.id.update);
		CallTaxiActivity form = phone.waitFor(CallTaxiActivity.class, 5000);
		assertEquals("南京东路", text(form, R.id.txt_road));
		assertEquals("12弄", text(form, R.id.txt_lane));
		assertEquals("西藏中路", text(form, R.id.txt_crossing));
		assertEquals("穿红衣服", text(form, R.id.txt_notes));
		assertEquals(2, ((CarTypeItem) ((Spinner) form.findViewById(R.id.taxiType)).getSelectedItem()).getCode());
	}

	@Test
	public void unreachableGatewayGivesTheButtonsBack() throws Exception {
		ConfirmInfoActivity confirm = confirmScreen();
		// Closing the app's existing socket as well makes the send fail instead of reusing the old
		// connection.
		gateway.close();
		sysParameter().getSocket().close();
		click(confirm, R.id.confirm);
		// After the failure, both buttons come back within 15 s and a toast says the service is
		// paused.
		assertTrue(phone.runUntil(() -> confirm.confirmButton.isEnabled(), 15000));
		assertTrue(confirm.updateButton.isEnabled());
		assertEquals("订车系统暂停服务，请稍后再尝试，谢谢!", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}
}
