package com.dz.coca.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import com.dz.coca.R;

import com.dz.coca.phone.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchScreenTest extends AppRun {

	@Test
	public void unknownSimMayRegisterButNotLogOn() {
		RegisterTranActivity screen = launchScreen();
		assertEquals(3, sysParameter().getShopNames().length);
		assertEquals(null, sysParameter().getRegion());
		click(screen, R.id.logon);
		assertDialog("系统中没有您的信息");
		answerDialog(DialogInterface.BUTTON_POSITIVE);
		click(screen, R.id.buttonregister);
		phone.waitFor(RegisterActivity.class, 5000);
	}

	@Test
	public void simKnownOnlyAtGatewayMayLogOnButNotRegister() {
		registerAtGateway();
		RegisterTranActivity screen = launchScreen();
		assertEquals(Phone.SUBSCRIBER_ID, sysParameter().getRegion());
		assertEquals("13912345678", sysParameter().getSecret());
		click(screen, R.id.buttonregister);
		assertDialog("已经注册过");
		answerDialog(DialogInterface.BUTTON_POSITIVE);
		click(screen, R.id.logon);
		phone.waitFor(LogonActivity.class, 5000);
	}

	@Test
	public void simKnownInDatabaseIsTakenWithoutLookup() {
		registerInDatabase();
		RegisterTranActivity screen = launchScreen();
		assertTrue(sysParameter().getDeviceName().endsWith("先生"));
		click(screen, R.id.logon);
		phone.waitFor(LogonActivity.class, 5000);
	}
}
