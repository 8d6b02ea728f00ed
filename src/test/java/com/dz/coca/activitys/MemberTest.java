/*
 * Tests the member screens from log on onward. They cover log-on checks and password recovery,
 * refusal from another SIM or none, main menu navigation with GPS off and exit, profile display,
 * and profile edits that reach the application, the gateway and a reply decoder fed in pieces.
 */
package com.dz.coca.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dz.coca.R;
import com.dz.coca.gateway.Gateway;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MemberTest extends AppRun {

	/**
	 * Registers at the gateway, so the launch screen loads the profile and log on shows the phone
	 * already filled in.
	 */
	private LogonActivity logon() {
		registerAtGateway();
		click(launchScreen(), R.id.logon);
		return phone.waitFor(LogonActivity.class, 5000);
	}

	@Test
	public void logOnChecksPhoneAndPasswordThenOpensMainMenu() {
		LogonActivity logon = logon();
		assertEquals("13912345678", ((TextView) logon.findViewById(R.id.phone)).getText().toString());
		assertEquals("", ((TextView) logon.findViewById(R.id.password)).getText().toString());
		// The checks run in order: empty password, then wrong phone, then wrong password, and each
		// dialog is answered before the next field is corrected.
		clickAnswering(logon, R.id.logon, "'密码'不能为空");
		type(logon, R.id.password, "secret");
		type(logon, R.id.phone, "13900000000");
		clickAnswering(logon, R.id.logon, "'本机号码'不正确");
		type(logon, R.id.phone, "13912345678");
		type(logon, R.id.password, "guess");
		clickAnswering(logon, R.id.logon, "'密码'不正确");
		type(logon, R.id.password, "secret");
		// Finishing the password screen returns to log on with the typed password still in place.
		click(logon, R.id.forgetpw);
		phone.waitFor(GetPasswordActivity.class, 5000).finish();
		phone.waitFor(LogonActivity.class, 5000);
		click(logon, R.id.logon);
		phone.waitFor(MainActivity.class, 5000);
	}

	@Test
	public void logOnFromAnotherSimOrWithoutOneIsRefused() {
		registerAtGateway();
		RegisterTranActivity launch = launchScreen();
		TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		// Changing the subscriber id after the launch screen has loaded the profile makes log on
		// refuse; a null subscriber id is refused with the same message.
		shadowOf(telephony).setSubscriberId("460009999999999");
		click(launch, R.id.logon);
		LogonActivity logon = phone.waitFor(LogonActivity.class, 5000);
		clickAnswering(logon, R.id.logon, "请使用注册手机登陆");
		logon.finish();
		phone.waitFor(RegisterTranActivity.class, 5000);
		shadowOf(telephony).setSubscriberId(null);
		click(launch, R.id.logon);
		clickAnswering(phone.waitFor(LogonActivity.class, 5000), R.id.logon, "请使用注册手机登陆");
	}

	@Test
	public void getPasswordShowsTheRegisteredPhonesPassword() {
		LogonActivity logon = logon();
		click(logon, R.id.forgetpw);
		GetPasswordActivity screen = phone.waitFor(GetPasswordActivity.class, 5000);
		// Ten digits fail the length check, and an eleven-digit number other than the registered
		// one is refused; only the registered number shows the stored password.
		type(screen, R.id.phone, "2391234567");
		clickAnswering(screen, R.id.buttonyes, "长度必须为'11'");
		type(screen, R.id.phone, "13900000000");
		clickAnswering(screen, R.id.buttonyes, "只能获取本人手机号的密码");
		type(screen, R.id.phone, "13912345678");
		click(screen, R.id.buttonyes);
		assertDialog("您的密码为:secret");
	}

	@Test
	public void mainMenuOpensEachScreenAndExits() {
		MainActivity main = mainMenu();
		// Parallel arrays: button i must open screen i, and history and favourites share one
		// screen class.
		int[] buttons = { R.id.button_addresscallcar, R.id.button_historycallcar, R.id.button_favoritecallcar,
				R.id.button_memberinfo, R.id.button_news };
		Class<?>[] screens = { CallTaxiActivity.class, RecordFavoriteActivity.class, RecordFavoriteActivity.class,
				UserInfoActivity.class, NewsActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			click(main, buttons[i]);
			assertTrue(screens[i].isInstance(phone.shown()));
			phone.shown().finish();
			phone.waitFor(MainActivity.class, 5000);
		}
		LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// With the GPS provider off, the position button asks first, and answering yes hands the
		// location settings intent to another app.
		shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		clickAnswering(main, R.id.button_positioncallcar, "尚未开启gps定位");
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, phone.otherApp().getAction());
		shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		click(main, R.id.button_positioncallcar);
		click(phone.waitFor(GpsCallTaxiActivity.class, 5000), R.id.btn_back);
		phone.waitFor(MainActivity.class, 5000);

		// Exit after confirmation clears the running flag, unbinds the application's service
		// connection and leaves no activity shown.
		clickAnswering(main, R.id.button_exit, "您确定要退出吗");
		assertFalse(sysParameter().isRunning());
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections()
				.contains(sysParameter().getServiceConnection()));
		assertNull(phone.shown());
	}

	@Test
	public void memberInfoShowsProfileAndOpensItsEditors() {
		click(mainMenu(), R.id.button_memberinfo);
		UserInfoActivity info = phone.waitFor(UserInfoActivity.class, 5000);
		assertEquals("王", ((TextView) info.findViewById(R.id.secondname)).getText().toString());
		assertEquals("13912345678", ((TextView) info.findViewById(R.id.phone)).getText().toString());
		assertTrue(((RadioButton) info.findViewById(R.id.male)).isChecked());
		// Despite their ids, buttonupdate opens favourite address editing with the extra
		// editFavorite, and buttonback opens the profile editor.
		assertEquals("编辑常用地址", ((TextView) info.findViewById(R.id.buttonupdate)).getText().toString());
		click(info, R.id.buttonupdate);
		assertEquals("editFavorite", phone.waitFor(RecordFavoriteActivity.class, 5000)
				.getIntent().getStringExtra("typeRecordFavorite"));
		phone.shown().finish();
		phone.waitFor(UserInfoActivity.class, 5000);
		assertEquals("修改资料", ((TextView) info.findViewById(R.id.buttonback)).getText().toString());
		click(info, R.id.buttonback);
		phone.waitFor(UserInfoUpdateActivity.class, 5000);
	}

	@Test
	public void editedProfileReachesGatewayDatabaseAndNextLookup() {
		click(mainMenu(), R.id.button_memberinfo);
		click(phone.waitFor(UserInfoActivity.class, 5000), R.id.buttonback);
		UserInfoUpdateActivity edit = phone.waitFor(UserInfoUpdateActivity.class, 5000);
		// The repeated phone field must match first; the email format is checked after that.
		type(edit, R.id.phonemed, "13900000000");
		clickAnswering(edit, R.id.buttonregister, "两次输入的'手机号'不一致");
		type(edit, R.id.email, "bad");
		type(edit, R.id.phonemed, "13912345678");
		clickAnswering(edit, R.id.buttonregister, "格式不正确");

		type(edit, R.id.email, "wang@new.example");
		type(edit, R.id.password, "newpw");
		type(edit, R.id.passwordmed, "newpw");
		click(edit, R.id.buttonregister);
		// Waits for the success dialog, then checks the new values in the application and at the
		// gateway; the phone number is unchanged.
		phone.runUntil(() -> phone.dialog() != null && dialogText().contains("更新成功"), 5000);
		assertDialog("用户资料更新成功");
		assertEquals("newpw", sysParameter().getPassword());
		assertEquals("wang@new.example", sysParameter().getEmail());
		Gateway.User user = gateway.user(SIM);
		assertEquals("newpw", user.password);
		assertEquals("13912345678", user.phone);
	}

	@Test
	public void profileReplyIsTakenWholeAfterAnotherMessage() {
		click(mainMenu(), R.id.button_memberinfo);
		click(phone.waitFor(UserInfoActivity.class, 5000), R.id.buttonback);
		UserInfoUpdateActivity edit = phone.waitFor(UserInfoUpdateActivity.class, 5000);
		// The decoder is driven directly, so the progress dialog that the update path would open
		// is set up here first.
		edit.progressDialog = edit.showProgressDialog("资料更新中，请稍等......", false);
		// An unrelated frame comes first and the reply arrives in two pieces; the success dialog
		// must appear only once the reply is whole.
		feedAnotherMessageThenSplitReply(bytes -> UserInfoUpdateActivity.decodeReturnValue(edit, bytes));
		assertDialog("用户资料更新成功");
	}
}
