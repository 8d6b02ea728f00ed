/*
 * Checks what the launch screen allows in three SIM states. If the SIM is unknown everywhere, log
 * on is refused and register opens. If it is known only to the gateway, the profile is loaded and
 * register is refused. If it is stored only in the local database, the profile title is set and
 * log on opens.
 */
package com.dz.coca.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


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
		assertEquals(3, sysParameter().getAds().length);
		// An unknown SIM leaves the subscriber id unset.
		assertEquals(null, sysParameter().getImsi());
		clickAnswering(screen, R.id.logon, "系统中没有您的信息");
		click(screen, R.id.buttonregister);
		phone.waitFor(RegisterActivity.class, 5000);
	}

	@Test
	public void simKnownOnlyAtGatewayMayLogOnButNotRegister() {
		registerAtGateway();
		RegisterTranActivity screen = launchScreen();
		assertEquals(Phone.SUBSCRIBER_ID, sysParameter().getImsi());
		assertEquals("13912345678", sysParameter().getPhone());
		clickAnswering(screen, R.id.buttonregister, "已经注册过");
		click(screen, R.id.logon);
		phone.waitFor(LogonActivity.class, 5000);
	}

	@Test
	public void simKnownInDatabaseIsTakenWithoutLookup() {
		registerInDatabase();
		RegisterTranActivity screen = launchScreen();
		assertTrue(sysParameter().getUserTitle().endsWith("先生"));
		click(screen, R.id.logon);
		phone.waitFor(LogonActivity.class, 5000);
	}
}
