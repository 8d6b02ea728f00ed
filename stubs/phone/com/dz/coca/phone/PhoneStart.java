// Phone stand-in: the start. Runs the app on the phone stand-in from its launcher activity and
// prints each screen as it appears, stopping at the launch screen (RegisterTranActivity).
// Run it with the README's start command.
package com.dz.coca.phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhoneStart {

	@Test
	public void start() throws Exception {
		Phone phone = new Phone(Phone.SUBSCRIBER_ID, System.out);
		phone.launch();
		phone.waitFor(Class.forName("com.dz.coca.activitys.RegisterTranActivity").asSubclass(android.app.Activity.class), 20000);
		phone.run(2000);
	}
}
