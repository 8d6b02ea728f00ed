package com.dz.coca.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.dz.coca.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Cancelling while the gateway still seeks a car, which takes longer than the order's send. */
@RunWith(RobolectricTestRunner.class)
public class CancelTest extends AppRun {

	@Override
	long searchMillis() {
		return 25000;
	}

	@Test
	public void cancelWhileSeekingCancelsTheOrder() {
		ConfirmInfoActivity confirm = confirmScreen();
		click(confirm, R.id.confirm);
		assertTrue(phone.runUntil(() -> confirm.cancelButton.isEnabled(), 6000));
		click(confirm, R.id.cancle);
		assertFalse(confirm.confirmButton.isEnabled());
		assertTrue(phone.runUntil(() -> confirm.confirmButton.isEnabled(), 20000));
		assertEquals(dialogText(), R.drawable.cancelsuccess, shadowOf((AlertDialog) phone.dialog()).getIconId());
		assertEquals("cancelled", gateway.order(SIM).state);
		assertTrue(confirm.confirmButton.isEnabled());
		assertTrue(confirm.updateButton.isEnabled());
		assertTrue(confirm.exitButton.isEnabled());
		assertFalse(confirm.cancelButton.isEnabled());
	}
}
