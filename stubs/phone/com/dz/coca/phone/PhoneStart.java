// Phone stand-in: the start. Starts the dispatch gateway stand-in at the port that
// properties/system.properties names and the web stand-in at the JVM's http.proxyPort, then runs the app on the phone stand-in from its launcher
// activity and prints each screen as it appears, stopping at the launch screen
// (RegisterTranActivity). Run it with the README's start command.
package com.dz.coca.phone;

import android.app.Activity;

import com.dz.coca.gateway.Gateway;
import com.dz.coca.web.WebStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.nio.file.Paths;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class PhoneStart {

	/** How long the gateway stand-in seeks a car for an order. */
	public static final long SEARCH_MILLIS = 5000;

	@Test
	public void start() throws Exception {
		Properties settings = new Properties();
		try (InputStream in = PhoneStart.class.getClassLoader().getResourceAsStream("properties/system.properties")) {
			settings.load(in);
		}
		try (Gateway gateway = new Gateway(Integer.parseInt(settings.getProperty("shport")),
				Paths.get("stubs/gateway"), SEARCH_MILLIS);
				WebStandIn web = new WebStandIn(Integer.getInteger("http.proxyPort"), Paths.get("stubs/web/points.txt"), Paths.get("stubs/web/updates"))) {
			Phone phone = new Phone(Phone.SUBSCRIBER_ID, System.out);
			phone.launch();
			phone.waitFor(Class.forName("com.dz.coca.activitys.RegisterTranActivity").asSubclass(Activity.class), 20000);
			phone.run(3000);
		}
	}
}
