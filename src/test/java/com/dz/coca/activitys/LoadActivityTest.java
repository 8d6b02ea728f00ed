/*
 * Starts the app from its first screen without AppRun's setup. By the time the launch screen
 * opens, the application must hold the gateway host and port, the release code, and the road and
 * road-prefix lists.
 */
package com.dz.coca.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dz.coca.global.SysParameter;
import com.dz.coca.phone.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoadActivityTest {

	@Test
	public void startReadsGatewayAndRoadsThenOpensLaunchScreen() {
		Phone phone = new Phone();
		// launch returns the first activity, which must be LoadActivity.
		assertTrue(phone.launch() instanceof LoadActivity);
		phone.waitFor(RegisterTranActivity.class, 10000);

		SysParameter sysParameter = (SysParameter) RuntimeEnvironment.getApplication();
		assertEquals("127.0.0.1", sysParameter.getHost());
		assertEquals(9300, sysParameter.getPort());
		assertEquals("1.0.0", sysParameter.getReleaseCode());
		assertTrue(sysParameter.getRoads().contains("南京东路"));
		assertTrue(sysParameter.getRoadPrefixes().contains("南京"));
	}
}
