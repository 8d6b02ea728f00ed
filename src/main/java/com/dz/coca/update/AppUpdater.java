/*
 * Checks a remote version file and, when a newer build exists, downloads and installs its APK.
 * checkForUpdate first checks external storage, then starts a DownloadTask thread for the version
 * JSON, and UpdateHandler receives the result. The handler calls parseVersionMap and
 * getLocalVersionCode to decide what happens next. In interactive mode that can lead to
 * createProgressView and then showDownloadDialog, which starts a second DownloadTask for the APK.
 * The flags, progress value and dialogs in the fields are shared between the worker threads and
 * the handler.
 */
package com.dz.coca.update;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.dz.coca.R;
import com.dz.coca.global.SysParameter;
import com.dz.coca.map.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUpdater {
	static final String TAG = AppUpdater.class.getSimpleName();
	/**
	 * Set by the cancel button and by a failed-download message; DownloadTask reads it after each
	 * written chunk and stops the APK copy once true.
	 */
	boolean cancelled = false;
	/**
	 * True reports results only through sysParameter status codes without dialogs; false shows
	 * dialogs and messages.
	 */
	boolean silentMode = true;

	Context context;
	String storageDir = Environment.getExternalStorageDirectory().getPath() + "/coca";
	String apkPath = storageDir + "/CocaUpdateRelease.apk";
	String versionJsonPath = storageDir + "/coca_ver.json";
	SysParameter sysParameter;
	/**
	 * The no-argument Handler binds to the constructing thread's Looper, so an AppUpdater must be
	 * built on a thread with a Looper, normally the UI thread, for worker messages to reach
	 * UpdateHandler.
	 */
	Handler handler = new UpdateHandler(this);
	File apkFile;
	Dialog dialog = null;
	int downloadProgress;
	/**
	 * Supplied by the caller; the interactive version-check path in UpdateHandler closes it
	 * without a null test, so it must be set before an interactive checkForUpdate.
	 */
	ProgressDialog progressDialog;
	private Thread downloadThread;
	private View progressView;
	ProgressBar progressBar;
	private AlertDialog.Builder dialogBuilder;
	private ConnectivityManager connectivityManager;

	public AppUpdater(Context context, boolean silentMode,
			ConnectivityManager connectivityManager) {
		super();
		this.context = context;
		this.silentMode = silentMode;
		this.connectivityManager = connectivityManager;
		// The application object must be a SysParameter or this cast throws ClassCastException; it
		// carries the shared status, note and APK URL.
		this.sysParameter = (SysParameter) this.context
				.getApplicationContext();
	}

	/*
	 * 读取本地版本配置文件内容，文件不存在或读取失败时返回空串
	 */
	private String readVersionFile() {
		File file = new File(this.versionJsonPath);
		if (file.exists()) {
			BufferedReader reader = null;
			String fileContent = "";
			try {
				InputStreamReader inputStreamReader = new InputStreamReader(
						new FileInputStream(file), Charset.defaultCharset());

				reader = new BufferedReader(inputStreamReader);
				StringBuffer strBuffer = new StringBuffer();
				String line = "";
				while ((line = reader.readLine()) != null) {
					strBuffer.append(line);
				}
				fileContent = strBuffer.toString();
				fileContent = fileContent.trim();
			} catch (Exception e) {
				e.printStackTrace();
				Log.e(TAG, "方法‘getFileString’抛出异常‘Exception’，可能是读取app版本信息时抛出异常");
			} finally {
				try {
					if (!Utils.isEmpty(reader)) {
						reader.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
					Log.e(TAG, "方法‘getFileString’关闭'BufferedReader'时抛出异常‘IOException’");
				}
			}
			return fileContent;
		} else {
			return "";
		}
	}

	/* 简单解析文件信息 */
	final Map parseVersionMap() {
		Map map = null;
		try {
			String fileString = readVersionFile();
			if (!Utils.isEmptyOrEqual(fileString, null)) {
				JSONObject json = new JSONObject(fileString);
				Iterator iterator;
				map = new HashMap();
				iterator = json.keys();
				while (iterator.hasNext()) {
					String key = (String) iterator.next();
					Object value = json.get(key);
					map.put(key, value);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Log.e(TAG, "方法‘getMap’抛出了异常‘JSONException’，可能是json格式不正确哦");
			map = null;
		}
		return map;
	}

	/**
	 * Returns -1 when the fixed package name is not installed; the update branches in
	 * UpdateHandler exclude that by requiring a local code above zero.
	 */
	final int getLocalVersionCode() {
		int versionCode = -1;
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo("com.dz.coca", 0);
			versionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			Log.e(TAG, "方法‘getLocalVersionCode’抛出异常‘NameNotFoundException’，可能是包名不正确哦");
		}
		return versionCode;
	}

	public final void checkForUpdate() {

		String stats = Environment.getExternalStorageState();
		// Without mounted storage nothing is fetched; interactive mode closes any showing progress
		// dialog and shows the message only when this context is the one registered in
		// sysParameter.
		if (!stats.equals(Environment.MEDIA_MOUNTED)) {
			if (silentMode) {
				return;
			}
			if (context.equals(sysParameter.getContext())) {
				if (!Utils.isEmpty(this.progressDialog)
						&& this.progressDialog.isShowing()) {
					this.progressDialog.cancel();
					this.progressDialog.dismiss();
				}
				showMessage(context, "亲，您的手机没有sd存储卡，请先插入sd存储卡再进行更新哦！");
			}
			return;
		}
		long available = Utils.getAvailableStorageMb();
		// Below 4 the silent path records status 6 but still fetches the version file, so
		// UpdateHandler can later turn 6 into 3; an interactive check with a non-matching context
		// also falls through and downloads.
		if (available < 4) {
			if (silentMode) {
				sysParameter.setStatus((byte) 6);
			} else {
				if (context.equals(sysParameter.getContext())) {
					if (!Utils.isEmpty(this.progressDialog)
							&& this.progressDialog.isShowing()) {
						this.progressDialog.cancel();
						this.progressDialog.dismiss();
					}
					showMessage(context, "亲，您手机的sd卡剩余空间太小，要进行更新至少需要‘4M’的sd卡空间哦.");
					return;
				}
			}
		}
		DownloadTask downloadTask = new DownloadTask(this);
		downloadTask.setTargetPath(this.versionJsonPath);
		downloadTask.setDownloadUrl("http://www.updates.example/coca/coca_ver.json");
		downloadThread = new Thread(downloadTask);
		downloadThread.start();
	}


	public final void setProgressDialog(ProgressDialog progressDialog) {
		this.progressDialog = progressDialog;
	}

	/*
	 * 显示提示信息
	 */
	public final void showMessage(Context context_, String content) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context_);
		builder.setTitle("提示信息");
		builder.setPositiveButton("确定", new ConfirmClickListener(this));
		builder.setMessage(content);
		builder.show();
	}

	/**
	 * Must run before showDownloadDialog, which places progressView in the dialog, and before
	 * message 1 updates progressBar.
	 */
	public final void createProgressView() {
		LayoutInflater inflater = LayoutInflater.from(this.context);
		progressView = inflater.inflate(R.layout.progress, null);
		progressBar = (ProgressBar) progressView.findViewById(R.id.progress);
	}

	/*
	 * 显示对话框
	 */
	public final void showDownloadDialog() {
		this.dialogBuilder = new AlertDialog.Builder(context);
		dialogBuilder.setTitle("软件版本更新");
		dialogBuilder.setView(progressView);
		dialogBuilder.setNegativeButton("取消", new CancelClickListener(this));
		dialog = dialogBuilder.create();
		dialog.show();
		// 下载 新版本应用文件
		DownloadTask downloadTask = new DownloadTask(this);
		downloadTask.setTargetPath(this.apkPath);
		downloadTask.setDownloadUrl(sysParameter.getApkUrl());
		downloadThread = new Thread(downloadTask);
		downloadThread.start();
	}

}
