/*
 * Feeds byte arrays straight to the launch screen's appendReceived. A frame cut across reads waits
 * until it is whole, two frames in one read are both decoded, an 18-byte frame is consumed with no
 * effect, and an unknown command empties the buffer.
 */
package com.dz.coca.activitys;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dz.coca.gateway.Gateway;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/** How the launch screen cuts the gateway's byte stream into frames. */
@RunWith(RobolectricTestRunner.class)
public class LaunchFrameRulesTest extends AppRun {

	/**
	 * Registers first, so the gateway's 0x131 answer carries the user's details, which set the
	 * phone when decoded.
	 */
	private byte[] userFrame() {
		registerAtGateway();
		return gateway.answer((short) 0x131, SIM, ByteBuffer.allocate(0));
	}

	private static byte[] join(byte[] first, byte[] second) {
		byte[] both = Arrays.copyOf(first, first.length + second.length);
		System.arraycopy(second, 0, both, first.length, second.length);
		return both;
	}

	@Test
	public void frameSplitOverTwoReadsIsTakenWhenComplete() {
		RegisterTranActivity screen = launchScreen();
		byte[] frame = userFrame();
		// The first 20 bytes alone must not set the phone; the rest completes the frame.
		screen.appendReceived(Arrays.copyOf(frame, 20));
		assertNull(sysParameter().getPhone());
		screen.appendReceived(Arrays.copyOfRange(frame, 20, frame.length));
		assertEquals("13912345678", sysParameter().getPhone());
	}

	@Test
	public void twoFramesInOneReadAreBothTaken() {
		RegisterTranActivity screen = launchScreen();
		// Clearing the ads first proves that the ads frame in the joined read was decoded.
		sysParameter().setAds(null);
		byte[] ads = gateway.answer((short) 0x132, SIM, ByteBuffer.allocate(0));
		screen.appendReceived(join(ads, userFrame()));
		assertEquals(3, sysParameter().getAds().length);
		assertEquals("13912345678", sysParameter().getPhone());
	}

	@Test
	public void eighteenByteFrameIsConsumedUnread() {
		RegisterTranActivity screen = launchScreen();
		byte[] unknownSim = gateway.answer((short) 0x131, SIM, ByteBuffer.allocate(0));
		// Before registration the 0x131 answer is 18 bytes. It leaves the subscriber id unset, and
		// the following frame still parses.
		assertEquals(18, unknownSim.length);
		screen.appendReceived(unknownSim);
		assertNull(sysParameter().getImsi());
		screen.appendReceived(userFrame());
		assertEquals("13912345678", sysParameter().getPhone());
	}

	@Test
	public void unknownCommandDropsWhatIsBuffered() {
		RegisterTranActivity screen = launchScreen();
		ByteBuffer body = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort((short) 7);
		byte[] unknown = Gateway.frame((short) 0x999, SIM, body);
		// The unknown frame comes first, so the user frame behind it is dropped too and
		// packetBytes ends empty.
		screen.appendReceived(join(unknown, userFrame()));
		assertNull(sysParameter().getPhone());
		assertArrayEquals(new byte[0], screen.packetBytes);
	}
}
