/*
 * Checks the advertisement banner end to end. The log-on screen's banner holds three ads and
 * rotates, a row opens that ad's detail screen, and the detail screen's more button opens the full
 * list, whose rows also open details.
 */
package com.dz.coca.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dz.coca.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest extends AppRun {

	/**
	 * The banner id names a container whose first child is the list, so this cast breaks if the
	 * layout puts another view first.
	 */
	private static ListView banner(Activity screen) {
		return (ListView) ((ViewGroup) screen.findViewById(R.id.banner)).getChildAt(0);
	}

	/** The title a banner row shows. */
	private static String title(Activity screen, int position) {
		ListView banner = banner(screen);
		return ((TextView) banner.getAdapter().getView(position, null, banner).findViewById(R.id.ads)).getText().toString();
	}

	@Test
	public void bannerTurnsAndOpensEachAdAndAllAds() {
		registerAtGateway();
		click(launchScreen(), R.id.logon);
		LogonActivity logon = phone.waitFor(LogonActivity.class, 5000);
		assertEquals(3, banner(logon).getCount());
		String first = title(logon, 0);
		String second = title(logon, 1);
		assertEquals("【会员服务】手机叫车", first);
		// Waits up to 13 s for the banner to turn: row 0 must come to show what row 1 showed, and
		// row 2 then shows the old first title, so the list moves one place and wraps.
		assertTrue(phone.runUntil(() -> title(logon, 0).equals(second), 13000));
		assertEquals(first, title(logon, 2));

		// After the turn, row 2 holds the first ad, so its detail title must equal first.
		banner(logon).performItemClick(null, 2, 2);
		phone.run(200);
		AdsDetailActivity detail = phone.waitFor(AdsDetailActivity.class, 5000);
		assertEquals(first, text(detail, R.id.adsdetailtitle));
		assertTrue(text(detail, R.id.adsdetailtext).contains("来电优先接入"));
		click(detail, R.id.adsdetailmore);
		MoreAdsActivity all = phone.waitFor(MoreAdsActivity.class, 5000);
		assertEquals(3, banner(all).getCount());
		banner(all).performItemClick(null, 0, 0);
		phone.run(200);
		assertEquals(title(all, 0), text(phone.waitFor(AdsDetailActivity.class, 5000), R.id.adsdetailtitle));
	}
}
