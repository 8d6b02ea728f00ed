/*
 * Tests the news screen reached from the main menu: its version line, the about page, the offers
 * list and the upgrade button's messages, plus the update prompt the launch screen shows at start.
 * The helpers click through the inherited phone fixture and wait with timeouts; upgradeSays waits
 * for a dialog containing the expected text and answers it positively. When an update goes
 * through, assertInstallerGets waits for the intent handed to another app and compares the
 * downloaded file byte by byte with the one the web fixture serves. Each test sets what the server
 * offers with serveVersion before it triggers the check.
 */
package com.dz.coca.activitys;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.dz.coca.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/** The news screen, its version upgrade, and the update check at start. */
@RunWith(RobolectricTestRunner.class)
public class NewsUpdateTest extends AppRun {

	private NewsActivity news() {
		click(mainMenu(), R.id.button_news);
		return phone.waitFor(NewsActivity.class, 5000);
	}

	private void upgradeSays(NewsActivity news, String message) {
		click(news, R.id.button_newedit);
		// Both conditions are needed, because a dialog from an earlier step could still be showing
		// with other text. The wait gives up after 6000 ms.
		assertTrue(phone.runUntil(() -> phone.dialog() != null && dialogText().contains(message), 6000));
		answerDialog(android.content.DialogInterface.BUTTON_POSITIVE);
	}

	private void assertInstallerGets(File apk) throws Exception {
		assertTrue(phone.runUntil(() -> phone.otherApp() != null, 5000));
		Intent installer = phone.otherApp();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals("file://" + apk, installer.getDataString());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		// Compares the saved package with the file served from updates, so a partial or altered
		// download fails here.
		assertArrayEquals(Files.readAllBytes(updates.resolve("coca/CocaUpdateRelease.apk")), Files.readAllBytes(apk.toPath()));
	}

	/** Starts the app and waits for the launch screen's first prompt. */
	private void launchForPrompt() {
		phone.launch();
		phone.waitFor(RegisterTranActivity.class, 10000);
		assertTrue(phone.runUntil(() -> phone.dialog() != null, 6000));
	}

	/** The download dialog, shown with its progress bar, has gone on. */
	private static void assertDownloadShownProgress() {
		// Scans every dialog shown during the test, not only the current one, so a download dialog
		// that is no longer on top still counts; the last one holding a progress view wins.
		ProgressBar progress = null;
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.findViewById(R.id.progress) != null) {
				progress = (ProgressBar) dialog.findViewById(R.id.progress);
			}
		}
		assertNotNull(progress);
		// A value above zero shows the bar was advanced during the download, not only shown.
		assertTrue(progress.getProgress() > 0);
	}

	private static File downloadedApk() {
		// The same relative path the served file has under updates, resolved against external
		// storage.
		return new File(Environment.getExternalStorageDirectory(), "coca/CocaUpdateRelease.apk");
	}

	@Test
	public void newsShowsVersionAboutAndAllOffers() {
		NewsActivity news = news();
		assertEquals("版本：coca_1.0_1.0.0", text(news, R.id.release));
		click(news, R.id.button_aboutdazhong);
		AboutDazhongActivity about = phone.waitFor(AboutDazhongActivity.class, 5000);
		assertEquals("畅途在线介绍", text(about, R.id.adsdetailtitle));
		click(about, R.id.adsdetailreturn);
		phone.waitFor(NewsActivity.class, 5000);
		click(news, R.id.button_moreprivilige);
		MoreAdsActivity offers = phone.waitFor(MoreAdsActivity.class, 5000);
		// The offers list is the first child of the banner container; three entries are expected.
		assertEquals(3, ((ListView) ((ViewGroup) offers.findViewById(R.id.banner)).getChildAt(0)).getCount());
	}

	@Test
	public void versionUpgradeDownloadsOnlyANewerVersionWhenItCan() throws Exception {
		NewsActivity news = news();
		serveVersion(1, "0", 1);
		upgradeSays(news, "已经是最新版本");
		// With free storage set to 2, the same check ends in the low-space message. The value 1024
		// then lifts that limit for the next step.
		phone.setFreeStorage(2);
		upgradeSays(news, "剩余空间太小");
		phone.setFreeStorage(1024);
		// Closing the web fixture makes the version request fail, which gives the
		// server-unavailable message.
		web.close();
		upgradeSays(news, "更新服务器暂停服务");
	}

	@Test
	public void newerVersionIsDownloadedAndInstalled() throws Exception {
		NewsActivity news = news();
		serveVersion(2, "0", 1);
		click(news, R.id.button_newedit);
		assertInstallerGets(downloadedApk());
		assertDownloadShownProgress();
	}

	@Test
	public void forcedUpdateAtStartOffersDownloadOrQuit() throws Exception {
		// No button press is needed: the check runs at launch and the prompt appears on the launch
		// screen.
		serveVersion(2, "1", 1);
		launchForPrompt();
		assertDialog("您必须进行软件更新才能继续订车");
		assertDialog("新功能");
		// The positive answer starts the download, which is then checked like the one started from
		// the news screen.
		answerDialog(android.content.DialogInterface.BUTTON_POSITIVE);
		assertInstallerGets(downloadedApk());
		assertDownloadShownProgress();
	}

	@Test
	public void forcedUpdateWithTooLittleStorageSaysSo() throws Exception {
		serveVersion(2, "1", 1);
		phone.setFreeStorage(2);
		launchForPrompt();
		assertDialog("剩余空间不足4M");
	}

	@Test
	public void optionalUpdateIsOfferedOnceADayOffWifiAndOnWifiEachStart() throws Exception {
		serveVersion(2, "0", 1);
		launchForPrompt();
		assertDialog("有最新的软件更新包");
		answerDialog(android.content.DialogInterface.BUTTON_NEGATIVE);
		// After declining, the start goes on: the ads arriving in sysParameter (three entries)
		// marks that it has finished.
		assertTrue(phone.runUntil(() -> sysParameter().getAds().length == 3, 6000));
		phone.launch();
		phone.waitFor(RegisterTranActivity.class, 10000);
		// A second ads request is the sign that the second start got past the check; by then no
		// update prompt may be showing while Wi-Fi is off.
		assertTrue(phone.runUntil(() -> gateway.adsRequests() == 2, 6000));
		assertTrue(phone.dialog() == null || !dialogText().contains("有最新的软件更新包"));
		// With Wi-Fi on, the prompt returns on the very next start.
		phone.setWifi(true);
		launchForPrompt();
		assertDialog("有最新的软件更新包");
	}

	@Test
	public void adsCodeDecidesWhetherTheGatewayIsAskedForAdsAgain() throws Exception {
		registerInDatabase();
		launchScreen();
		// A registered first start asks the gateway for ads once.
		assertEquals(1, gateway.adsRequests());
		phone.launch();
		phone.waitFor(RegisterTranActivity.class, 10000);
		assertTrue(phone.runUntil(() -> sysParameter().getAds().length == 3, 6000));
		// A restart with the same served version does not ask again; after serveVersion changes
		// its last argument, the next start makes a second request.
		assertEquals(1, gateway.adsRequests());
		serveVersion(1, "0", 2);
		phone.launch();
		phone.waitFor(RegisterTranActivity.class, 10000);
		assertTrue(phone.runUntil(() -> gateway.adsRequests() == 2, 6000));
	}
}
