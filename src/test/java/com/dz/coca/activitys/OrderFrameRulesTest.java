/*
 * Checks the byte layout of the order frame the confirm screen builds, then feeds reply frames
 * built the way the gateway builds them straight into parseMessage. The test checks the dialogs
 * and button states that result. receive wraps each body with Gateway.frame, which adds the
 * 13-byte header and the time int, then runs the phone for 100 ms so any dialog can appear.
 */
package com.dz.coca.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;

import com.dz.coca.R;
import com.dz.coca.gateway.Gateway;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/** The order frame the confirm screen writes and how it reads the gateway's answers. */
@RunWith(RobolectricTestRunner.class)
public class OrderFrameRulesTest extends AppRun {

	private static ByteBuffer body(int size) {
		// Bodies are little-endian like the gateway's frames. Each is allocated at its exact size,
		// so that frame's flip yields only the bytes written.
		return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
	}

	private void receive(ConfirmInfoActivity confirm, short command, ByteBuffer body) {
		confirm.parseMessage(Gateway.frame(command, SIM, body));
		phone.run(100);
	}

	/** The confirm screen with its order frame made, as the send makes it before any answer. */
	private ConfirmInfoActivity orderMade() {
		ConfirmInfoActivity confirm = confirmScreen();
		// Called only for its side effect of filling sendBuffer and writePosition.
		confirm.getOrderMessenger();
		return confirm;
	}

	@Test
	public void orderFrameHasHeaderPassengerAndTimestamp() {
		ConfirmInfoActivity confirm = orderMade();
		ByteBuffer frame = ByteBuffer.wrap(confirm.sendBuffer.array(), 0, confirm.writePosition).order(ByteOrder.LITTLE_ENDIAN);
		assertEquals(303, frame.getShort());
		assertEquals(0, frame.get());
		assertEquals(SIM, frame.getLong());
		// The length field counts everything after the 13-byte header, so it equals writePosition
		// - 13.
		assertEquals(confirm.writePosition - 13, frame.getShort());
		// The body opens with the time-of-day int, the same value as orderTimeOfDay.
		assertEquals(Integer.parseInt(confirm.orderTimeOfDay), frame.getInt());
		byte[] name = new byte[frame.get()];
		frame.get(name);
		assertEquals("王先生", new String(name, StandardCharsets.UTF_8));
		byte[] timestamp = new byte[frame.get()];
		frame.get(timestamp);
		assertEquals(confirm.orderDay + confirm.orderTimeOfDay, new String(timestamp, StandardCharsets.US_ASCII));
		// The frame ends with two doubles (16 bytes), both expected to be 0.0.
		frame.position(confirm.writePosition - 16);
		assertEquals(0.0, frame.getDouble(), 0.0);
		assertEquals(0.0, frame.getDouble(), 0.0);
	}

	@Test
	public void orderNumberZeroAndResult208ShowTheAddressMessage() {
		ConfirmInfoActivity confirm = orderMade();
		// An order number of 0 is what the gateway sends when the order names no road.
		receive(confirm, (short) 203, body(8).putLong(0L));
		assertDialog("您输入的地址有误");
		assertFalse(confirm.cancelButton.isEnabled());
		Dialog first = phone.dialog();
		receive(confirm, (short) 208, body(1).put((byte) 1));
		// Result 208 raises a new dialog with the same message even while the first is still
		// showing.
		assertTrue(phone.dialog() != first);
		assertDialog("您输入的地址有误");
	}

	@Test
	public void cancelResultsShowTheirDialogsAndButtons() {
		ConfirmInfoActivity confirm = orderMade();
		String[] messages = { "订车取消失败,给您带来的不便", "已经被取消过了", "已经执行完成并找到车子" };
		boolean[] cancelAgain = { true, false, false };
		for (int result = 2; result <= 4; result++) {
			// The later loop passes would be ignored unless this flag is reset, because only the
			// first answer counts, as the last test shows.
			confirm.messageReceived = false;
			// The body is order number 7 followed by a result byte from 2 to 4. Each result is
			// mapped to its message and to whether cancel stays enabled.
			receive(confirm, (short) 204, body(9).putLong(7L).put((byte) result));
			assertDialog(messages[result - 2]);
			assertEquals(cancelAgain[result - 2], confirm.cancelButton.isEnabled());
			assertTrue(confirm.confirmButton.isEnabled());
		}
	}

	@Test
	public void noCarGivesButtonsBackAndOnlyTheFirstAnswerCounts() {
		ConfirmInfoActivity confirm = orderMade();
		receive(confirm, (short) 203, body(8).putLong(7L));
		assertTrue(confirm.cancelButton.isEnabled());
		receive(confirm, (short) 205, body(9).putLong(7L).put((byte) 0));
		// Status 0 in a 205 frame is the no-car answer, shown with the outercar icon.
		assertEquals(R.drawable.outercar, shadowOf((AlertDialog) phone.dialog()).getIconId());
		assertTrue(confirm.confirmButton.isEnabled());
		assertFalse(confirm.cancelButton.isEnabled());
		Dialog noCar = phone.dialog();
		receive(confirm, (short) 204, body(9).putLong(7L).put((byte) 3));
		// The 204 that arrives after the 205 leaves the no-car dialog in place.
		assertSame(noCar, phone.dialog());
	}
}
