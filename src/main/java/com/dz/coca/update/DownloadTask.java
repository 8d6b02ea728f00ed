/*
 * Downloads one URL into one file on a worker thread and reports to the owner's handler. The
 * target path picks the mode. The version file is read as UTF-8 lines and rewritten, then message
 * 3 is sent. Any other file is copied as raw bytes in 8 KB chunks, with message 1 per chunk and
 * message 2 at end of stream. URL and I/O errors send message 4, and finally closes the file and
 * disconnects.
 */
package com.dz.coca.update;

import android.util.Log;

import com.dz.coca.map.Utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

final class DownloadTask implements Runnable {

	final AppUpdater owner;
	private String targetPath;
	private String downloadUrl;

	DownloadTask(AppUpdater appUpdater) {
		super();
		this.owner = appUpdater;
	}

	public final void setTargetPath(String targetPath) {
		this.targetPath = targetPath;
	}

	public final void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	@Override
	public final void run() {
		URL url;
		HttpURLConnection connection = null;
		FileOutputStream fileOutputStream = null;
		try {
			url = new URL(downloadUrl);
			connection = (HttpURLConnection) url
					.openConnection(); // 打开网络连接
			connection.connect();
			// Content length is -1 when the server sends none, which makes the percentage below
			// meaningless.
			final int length = connection.getContentLength();
			InputStream inputStream = connection.getInputStream();
			InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "utf-8");
			// The reader wraps the same stream but is read only in text mode, so binary mode loses
			// no bytes to its buffer.
			BufferedReader reader = new BufferedReader(inputStreamReader);
			File outputDir = new File(owner.storageDir);
			// mkdir creates only the last level, so the storage root must already exist.
			if (!outputDir.exists() || outputDir.isFile()) {
				outputDir.mkdir();
			}
			File file = new File(targetPath); // 目标文件（包括路径，文件名）
			if (file.exists() && file.isFile()) {
				file.delete();
			}
			fileOutputStream = new FileOutputStream(file);
			OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream, "utf-8");
			BufferedWriter writer = new BufferedWriter(outputStreamWriter);
			if (Utils.isEmpty(inputStream)) {
				Log.e(AppUpdater.TAG,
						"方法‘RunnableDownLoadApk’抛出异常，流‘InputStream’为null,读取异常");
			} else {
				byte[] buffer = new byte[8192];
				int total = 0, number = 0;
				if (owner.versionJsonPath.equals(targetPath)) {
					// Lines are joined without separators, which keeps JSON valid because line
					// breaks between tokens are only whitespace.
					StringBuilder stringBuilder = new StringBuilder("");
					String line = "";
					while ((line = reader.readLine()) != null) {
						stringBuilder.append(line);
					}
					writer.write(stringBuilder.toString());
					writer.flush();
					writer.close();
					outputStreamWriter.close();
					owner.handler.sendEmptyMessage(3);
					Log.i(AppUpdater.TAG, "配置信息下载成功");
				} else {
					while (true) {
						number = inputStream.read(buffer);
						total += number;
						// Example: 4096 of 8192 bytes gives 0.5 times 100, so 50 percent.
						int p = (int) ((total / (float) length) * 100);
						owner.downloadProgress = p;
						owner.handler.sendEmptyMessage(1);
						// read returns -1 at end of stream, which triggers the install message and
						// ends the loop.
						if (number <= 0) {
							// 下载完成，通知安装
							owner.handler.sendEmptyMessage(2);
							break;
						}
						fileOutputStream.write(buffer, 0, number);
						fileOutputStream.flush();
						// Checked after each write, so at most one chunk follows a cancel, and no
						// install message is sent.
						if (owner.cancelled) {
							break;
						}
					}
					Log.i(AppUpdater.TAG, "apk包下载成功");
				}
				fileOutputStream.close();
				inputStream.close();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			Log.e(AppUpdater.TAG, "方法‘Runnable’抛出了异常'MalformedURLException'" + targetPath
					+ "，新文件下载地址或者本文件创建不正确");
			owner.handler.sendEmptyMessage(4);
		} catch (IOException e) {
			e.printStackTrace();
			Log.e(AppUpdater.TAG, "方法‘Runnable’抛出了异常'IOException'" + targetPath
					+ "，可能是服务器刚刚重启或者服务端更换ip，再次尝试即可连上，可能是文件不存在");
			owner.handler.sendEmptyMessage(4);
		} finally {
			try {
				if (fileOutputStream != null) {
					fileOutputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

}
