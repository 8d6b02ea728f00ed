package com.dz.coca.activitys;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.dz.coca.R;
import com.dz.coca.database.DatabaseHelper;
import com.dz.coca.gateway.Gateway;
import com.dz.coca.global.SysParameter;
import com.dz.coca.phone.Phone;
import com.dz.coca.web.WebStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.function.Consumer;

/** The app run from its start on the phone stand-in, with the gateway stand-in on loopback. */
abstract class AppRun {

	/**
	 * The gateway keys users, orders and frames by this number. parseLong fails unless
	 * SUBSCRIBER_ID is all digits.
	 */
	static final long SIM = Long.parseLong(Phone.SUBSCRIBER_ID);
	/**
	 * Tests that wait for acceptance allow this plus some slack.
	 */
	static final long SEARCH_MILLIS = 2000;

	@Rule
	public TemporaryFolder files = new TemporaryFolder();

	Gateway gateway;
	WebStandIn web;
	/** The update server's files, a copy of stubs/web/updates the test may change. */
	Path updates;
	Phone phone;

	@Before
	public void startStandIns() throws Exception {
		// searchMillis() is read here, in @Before, so an override must not rely on anything the
		// test body sets. The port 9300 is the one LoadActivityTest expects the app to read.
		gateway = new Gateway(9300, Paths.get("stubs/gateway"), searchMillis());
		// Each test gets its own copy, so serveVersion can rewrite it without touching stubs/web.
		updates = files.newFolder("updates").toPath();
		Files.createDirectories(updates.resolve("coca"));
		for (String name : new String[] { "coca_ver.json", "CocaUpdateRelease.apk" }) {
			Files.copy(Paths.get("stubs/web/updates/coca", name), updates.resolve("coca").resolve(name));
		}
		web = new WebStandIn(Integer.getInteger("http.proxyPort"), Paths.get("stubs/web/points.txt"), updates);
		phone = new Phone();
	}

	/** How long the gateway stand-in seeks a car for an order. */
	long searchMillis() {
		return SEARCH_MILLIS;
	}

	@After
	public void stopStandIns() throws Exception {
		// Cleared before the servers close. This is the same state the exit button leaves.
		sysParameter().setRunning(false);
		gateway.close();
		web.close();
	}

	SysParameter sysParameter() {
		return (SysParameter) RuntimeEnvironment.getApplication();
	}

	/** Puts a version file on the update server. */
	void serveVersion(int verCode, String request, int adsCode) throws IOException {
		// The strings go in unescaped, so request must hold no quote or backslash. For example,
		// serveVersion(2, "x", 5) writes {"verCode":2,...,"adsCode":5,...,"request":"x"}.
		Files.write(updates.resolve("coca/coca_ver.json"), ("{\"verCode\":" + verCode + ",\"updateInfo\":\"新功能\",\"adsCode\":"
				+ adsCode + ",\"apkname\":\"CocaUpdateRelease.apk\",\"request\":\"" + request + "\"}").getBytes(StandardCharsets.UTF_8));
	}

	void registerAtGateway() {
		// The password "secret" and phone 13912345678 are what the tests type and expect.
		gateway.register(SIM, "明", "王", (byte) 1, "13912345678", "secret", "wang@mail.example");
	}

	void registerInDatabase() {
		DatabaseHelper database = new DatabaseHelper(RuntimeEnvironment.getApplication());
		// Stored under Phone.SUBSCRIBER_ID so the launch screen finds the user without a gateway
		// lookup.
		database.insertUserInfo("明", "王", "1", "13912345678", "secret", "wang@mail.example", Phone.SUBSCRIBER_ID);
		database.close();
	}

	/** Starts the app and waits for the launch screen to have its ads from the gateway. */
	RegisterTranActivity launchScreen() {
		phone.launch();
		RegisterTranActivity screen = phone.waitFor(RegisterTranActivity.class, 10000);
		// The screen showing is not enough: the ads come later over the socket, and tests count
		// them.
		assertTrue("no ads", phone.runUntil(() -> sysParameter().getAds().length > 0, 8000));
		return screen;
	}

	/** From the start, through log on, to the main menu. */
	MainActivity mainMenu() {
		registerAtGateway();
		click(launchScreen(), R.id.logon);
		LogonActivity logon = phone.waitFor(LogonActivity.class, 5000);
		type(logon, R.id.password, "secret");
		click(logon, R.id.logon);
		return phone.waitFor(MainActivity.class, 5000);
	}

	CallTaxiActivity bookingForm() {
		click(mainMenu(), R.id.button_addresscallcar);
		return phone.waitFor(CallTaxiActivity.class, 5000);
	}

	/** From the start, through the booking form filled in, to the confirm screen. */
	ConfirmInfoActivity confirmScreen() {
		CallTaxiActivity form = bookingForm();
		type(form, R.id.txt_road, "南京东路");
		type(form, R.id.txt_lane, "12");
		type(form, R.id.txt_num, "5");
		type(form, R.id.txt_crossing, "西藏中路");
		type(form, R.id.txt_notes, "穿红衣服");
		((Spinner) form.findViewById(R.id.taxiType)).setSelection(2);
		click(form, R.id.button_addresscallcar);
		return phone.waitFor(ConfirmInfoActivity.class, 5000);
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		// Gives posted work and started screens 200 ms to settle after each click.
		phone.run(200);
	}

	void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	/** All texts of the dialog in front; fails when none is shown. */
	String dialogText() {
		Dialog dialog = phone.dialog();
		assertNotNull("no dialog shown", dialog);
		StringBuilder texts = new StringBuilder();
		// The whole window is walked, so the title, message and button labels all count.
		collect(dialog.getWindow().getDecorView(), texts);
		return texts.toString();
	}

	void assertDialog(String expected) {
		String texts = dialogText();
		assertTrue("dialog shows: " + texts, texts.contains(expected));
	}

	/** Clicks the view, expects a dialog with the message and answers it with its positive button. */
	void clickAnswering(Activity screen, int id, String message) {
		click(screen, id);
		assertDialog(message);
		answerDialog(android.content.DialogInterface.BUTTON_POSITIVE);
	}

	/**
	 * Gives a screen's frame decoder another message, then a successful 201 reply in two reads;
	 * nothing may show before the reply is whole.
	 */
	void feedAnotherMessageThenSplitReply(Consumer<byte[]> decoder) {
		// A frame of another command comes first, and the decoder must pass over it.
		decoder.accept(Gateway.frame((short) 209, SIM, new byte[0]));
		byte[] reply = Gateway.frame((short) 201, SIM, new byte[] { 1 });
		// Cut inside the frame at 15 bytes.
		decoder.accept(Arrays.copyOf(reply, 15));
		assertNull(phone.dialog());
		decoder.accept(Arrays.copyOfRange(reply, 15, reply.length));
	}

	void answerDialog(int button) {
		((AlertDialog) phone.dialog()).getButton(button).performClick();
		phone.run(300);
	}

	private static void collect(View view, StringBuilder texts) {
		// Hidden views and everything under them are skipped, so gone parts never match.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			texts.append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
