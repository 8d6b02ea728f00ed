/*
 * Writes a version JSON file into the updater's storage directory and sets a starting status. It
 * then delivers message 3 straight to the updater's handler and reads back the status that the
 * check leaves in SysParameter. Traced cases: from 7, verCode 2 with request "1" gives 1, and from
 * 6 it gives 3. With request "0" the status stays 7 until setContext, then becomes 2. A lower
 * verCode, or an empty file, leaves 7. A file that is not JSON makes parseVersionMap return null.
 */
package com.dz.coca.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.os.Message;

import com.dz.coca.global.SysParameter;
import com.dz.coca.phone.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The status the silent update check leaves for the launch screen, and a bad version file. */
@RunWith(RobolectricTestRunner.class)
public class UpdateRulesTest {

	private final Context app = RuntimeEnvironment.getApplication();
	private final SysParameter sysParameter = (SysParameter) app;

	{
		new Phone();
	}

	/** The status after the check reads the version file, starting from the given status. */
	private byte statusAfter(String versionFile, byte before) throws Exception {
		AppUpdater updater = new AppUpdater(app, true, null);
		new File(updater.storageDir).mkdirs();
		Files.write(new File(updater.versionJsonPath).toPath(), versionFile.getBytes(StandardCharsets.UTF_8));
		sysParameter.setStatus(before);
		// The message is handled synchronously, with no server involved.
		updater.handler.handleMessage(Message.obtain(updater.handler, 3));
		return sysParameter.getStatus();
	}

	private static String version(int verCode, String request) {
		return "{\"verCode\":" + verCode + ",\"updateInfo\":\"x\",\"adsCode\":3,\"apkname\":\"a.apk\",\"request\":\"" + request + "\"}";
	}

	@Test
	public void statusFollowsRequestVersionAndStorage() throws Exception {
		assertEquals(1, statusAfter(version(2, "1"), (byte) 7));
		assertEquals(3, statusAfter(version(2, "1"), (byte) 6));
		assertEquals(7, statusAfter(version(1, "1"), (byte) 7));
		assertEquals(7, statusAfter(version(2, "0"), (byte) 7));
		sysParameter.setContext(app);
		assertEquals(2, statusAfter(version(2, "0"), (byte) 7));
		assertEquals(7, statusAfter(version(1, "0"), (byte) 2));
		// The adsCode is also taken from the file (3).
		assertEquals(3, sysParameter.getAdsCode());
		assertEquals(7, statusAfter("", (byte) 1));
	}

	@Test
	public void badVersionFileGivesNoMap() throws Exception {
		AppUpdater updater = new AppUpdater(app, true, null);
		new File(updater.storageDir).mkdirs();
		Files.write(new File(updater.versionJsonPath).toPath(), "verCode=2".getBytes(StandardCharsets.UTF_8));
		assertNull(updater.parseVersionMap());
	}
}
