/*
 * Runs on the Looper thread that built the owning AppUpdater and turns DownloadTask codes into UI
 * and state changes. Code 1 refreshes the progress bar, 2 installs the APK and 3 evaluates the
 * version file. Code 4 handles a failed download.
 */
package com.dz.coca.update;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dz.coca.map.Utils;

import java.io.File;
import java.util.Map;

final class UpdateHandler extends Handler {
	final AppUpdater owner;

	UpdateHandler(AppUpdater appUpdater) {
		super();
		owner = appUpdater;
	}
	@Override
	public final void handleMessage(Message message) {
		final int what = message.what;
		switch (what) {
		case 1:
			// 不断刷新下载的进度
			owner.progressBar.setProgress(owner.downloadProgress);
			break;

		case 2:
			// 安装下载好的应用程序
			owner.apkFile = new File(owner.apkPath);
			// A missing APK, for example after a cancelled or failed copy, only closes the dialog.
			if (!owner.apkFile.exists()) {
				owner.dialog.dismiss();
				return;
			}
			// 隐藏当前的下载对话框
			owner.dialog.dismiss();
			// 安装新的下载应用
			Intent intent = new Intent("android.intent.action.VIEW");
			intent.setDataAndType(Uri.parse("file://" + owner.apkFile.toString()),
					"application/vnd.android.package-archive");
			owner.context.startActivity(intent);
			break;

		case 3:
			Map versionInfoMap = owner.parseVersionMap(); // 解析json文件
			if (Utils.isEmpty(versionInfoMap)) {
				// 文件为空
				owner.sysParameter.setStatus((byte) 7);
			} else {
				// 文件不为空
				int serverVersionCode = (Integer) versionInfoMap.get("verCode");
				owner.sysParameter.setNote(versionInfoMap.get("updateInfo")
						.toString());
				int push = Integer.parseInt(versionInfoMap.get("adsCode")
						.toString());
				owner.sysParameter.setAdsCode(push);
				int localVerCode = owner.getLocalVersionCode(); // 获取本地的版本号
				// This URL is what showDownloadDialog later downloads.
				owner.sysParameter.setApkUrl("http://www.updates.example/coca/"
						+ versionInfoMap.get("apkname"));
				if (owner.silentMode) {
					Log.i(AppUpdater.TAG,
							"request=" + versionInfoMap.get("request")
									+ "   serverVercode="
									+ serverVersionCode + "   localVerCode="
									+ localVerCode + "   updateInfo="
									+ versionInfoMap.get("updateInfo")
											.toString());
					// Only the string "1" matches here, not a JSON number 1. Example: server 12,
					// local 10 and an earlier status 6 give status 3; without the earlier 6 the
					// status becomes 1.
					if ("1".equals(versionInfoMap.get("request"))) {
						if (serverVersionCode > localVerCode) {
							// 提示升级
							if (owner.sysParameter.getStatus() == 6)
								owner.sysParameter.setStatus((byte) 3);
							else
								owner.sysParameter.setStatus((byte) 1);
						}
					} else {
						// Status 2 is set only for this updater's registered context; an older or
						// equal server code, or an unknown local code, gives 7.
						if (serverVersionCode > localVerCode && localVerCode > 0) {
							if (owner.context.equals(owner.sysParameter.getContext()))
								owner.sysParameter.setStatus((byte) 2);
						} else {
							owner.sysParameter.setStatus((byte) 7);
						}
					}
				} else {

					if (serverVersionCode > localVerCode && localVerCode > 0) {
						owner.createProgressView();
						owner.showDownloadDialog();
					} else {
						if (owner.context.equals(owner.sysParameter.getContext()))
							owner.showMessage(owner.context,
									"亲：您的软件已经是最新版本，无需更新.");
					}
					owner.progressDialog.cancel();
					owner.progressDialog.dismiss();
				}
			}
			break;
		case 4:
			// 下载失败
			if (!Utils.isEmpty(owner.dialog) && owner.dialog.isShowing()) {
				// 中断下载流程
				owner.cancelled = true;
				owner.dialog.cancel();
				owner.dialog.dismiss();
			}
			if (!owner.silentMode
					&& owner.context.equals(owner.sysParameter.getContext())) {
				owner.showMessage(owner.context,
						"亲：由于软件更新服务器暂停服务，更新失败，请稍后重试，给您带来的不便我们表示抱歉.");
				if (!Utils.isEmpty(owner.progressDialog)) {
					owner.progressDialog.cancel();
					owner.progressDialog.dismiss();
				}
			}
			break;
		}

	}

}
