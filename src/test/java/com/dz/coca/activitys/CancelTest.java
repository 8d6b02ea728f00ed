/*
 * Checks cancelling an order as soon as it is placed while the gateway searches for
 * PhoneStart.SEARCH_MILLIS. The screen must end with the order cancelled, its buttons restored,
 * and cancel disabled.
 */
package com.dz.coca.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.dz.coca.R;
import com.dz.coca.phone.PhoneStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Cancelling as soon as the order number arrives, while the gateway seeks a car as at the start. */
@RunWith(RobolectricTestRunner.class)
public class CancelTest extends AppRun {

	/**
	 * AppRun passes this value to the gateway at setup, so overriding it changes how long each
	 * order waits for a car.
	 */
	@Override
	long searchMillis() {
		return PhoneStart.SEARCH_MILLIS;
	}

	@Test
	public void cancelRightAfterOrderingCancelsTheOrder() {
		ConfirmInfoActivity confirm = confirmScreen();
		click(confirm, R.id.confirm);
		assertTrue(phone.runUntil(() -> confirm.cancelButton.isEnabled(), 3000));
		click(confirm, R.id.cancle);
		// Confirm stays disabled while the cancel request is out, then comes back enabled with a
		// success-icon dialog.
		assertFalse(confirm.confirmButton.isEnabled());
		assertTrue(phone.runUntil(() -> confirm.confirmButton.isEnabled(), 3000));
		assertEquals(dialogText(), R.drawable.cancelsuccess, shadowOf((AlertDialog) phone.dialog()).getIconId());
		// Waits the full search time, in which a car would otherwise be found. The order must
		// still be cancelled, with exactly one message acknowledged and the confirm screen still
		// in front.
		phone.run(PhoneStart.SEARCH_MILLIS);
		assertEquals("cancelled", gateway.order(SIM).state);
		assertEquals(1, gateway.acknowledged().size());
		assertTrue(gateway.sent(gateway.acknowledged().get(0)));
		assertSame(confirm, phone.shown());
		assertTrue(confirm.confirmButton.isEnabled());
		assertTrue(confirm.updateButton.isEnabled());
		assertTrue(confirm.exitButton.isEnabled());
		assertFalse(confirm.cancelButton.isEnabled());
	}
}
