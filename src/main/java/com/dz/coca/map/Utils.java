/*
 * Static helpers for map coordinate offsets, free storage, network state, reverse geocoding over
 * HTTP, and validation of phone numbers and email addresses. isEmptyOrEqual is the blank check
 * DatabaseHelper uses to choose between filtered and unfiltered queries and deletes. The
 * coordinate methods convert a degree value to a pixel position at a zoom level, add a per-zoom
 * pixel offset from the tables, and convert back.
 */
package com.dz.coca.map;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils {
    
    private final static String TAG = Utils.class.getSimpleName();

	private static final PrintStream out = System.out;
	/**
	 * lngOffsets is indexed by zoomLevel - 8, covering zoom 8 to 22, and latOffsets by zoomLevel -
	 * 10, covering zoom 10 to 21; a higher zoom indexes past the end of the array.
	 */
	private static final double[] lngOffsets = {1.0,2.0,4.0,7.0,14.0,28.0,56.0,111.0,222.0,444.0,888.0,1776.0,3552.0,7104.0,14208.0};
	private static final double[] latOffsets = {1.0,2.0,4.0,8.0,16.0,33.0,67.0,134.0,268.0,536.0,1072.0,2144.0};

	/**
	 * get gps lon according to google map lon
	 * @param lon google map lon
	 * @param zoomLevel lon corresponding to the zoom level
	 */
	public final static double correctLongitude(final double lon, final int zoomLevel) {
		if (zoomLevel < 8)
			return lon;
		// The world is 256 << zoom pixels wide, and using long keeps the shift from overflowing.
		// Example: zoom 8 gives 65536 pixels, so the offset of 1 pixel adds 360 / 65536, about
		// 0.0055 degrees, to lon.
		return ((lon + 180.0) * (256L << zoomLevel) / 360.0 + lngOffsets[zoomLevel-8]) * 360.0 / (256L << zoomLevel) - 180.0;
	}

    public static long getAvailableStorageMb() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        int blockSize = stat.getBlockSize();
        int availableBlocks = stat.getAvailableBlocks();
        // Casting to long before multiplying keeps blocks times block size from overflowing an
        // int; the result is whole MiB, rounded down.
        return Long.valueOf((long) availableBlocks * blockSize / 1024l / 1024l);
    }

	public final static double inverseLatitude(final double lat, final int zoomLevel) {
		if (zoomLevel < 10) 
			return lat;
		
		double tmp = Math.PI * lat / 180.0;
		// Mercator projection to a fraction from 0 to 2, scaled by 128 << zoom, shifted by the
		// offset and projected back. Example: lat 0 at zoom 10 gives pixel 131072 + 1 and returns
		// about -0.00137 degrees.
		tmp = (1.0 - Math.log((1 + Math.sin(tmp)) / (1 - Math.sin(tmp))) / (2 * Math.PI));
		tmp = (1.0 - (tmp * (128 << zoomLevel) + latOffsets[zoomLevel-10])/(128 << zoomLevel));
		tmp = Math.pow(Math.E, 2*Math.PI * tmp);
		return Math.asin((tmp - 1)/(tmp + 1)) * 180 / Math.PI;
		
	}
	
	/**
	 * 自动反向地址编码（GPS->地址）
	 *
	 * @return 地址（去掉邮政编码部分）
	 */
	public final static String reverseGeocode(double latitude, double longitude) {
		String address = "";
		String result = null;
		String gps = String.format("http://ditu.google.cn/maps/geo?output=csv&key=YOUR_API_KEY&q=%s,%s", latitude, longitude);
		
		URLConnection conn = null;
		
		try {
			final URL url = new URL(gps);
			conn = url.openConnection();
			final InputStream is = conn.getInputStream();
			final InputStreamReader isr = new InputStreamReader(is, "UTF-8");
			// Only the first line of the CSV response is read.
			result = new BufferedReader(isr).readLine();
		} catch (MalformedURLException e) {
			e.printStackTrace();
			Log.e(TAG, "方法‘getGpsAddress’抛出异常，可能是地址解析时网址格式不正确哦"); //$NON-NLS-1$
		} catch (IOException e) {
			e.printStackTrace();
			Log.e(TAG, "方法‘getGpsAddress’抛出异常，可能是网速太慢导致解析出错哦"); //$NON-NLS-1$
		} finally {
			// Only HTTP connections are disconnected; other connection types are left as they are.
			if (conn instanceof HttpURLConnection) {
				((HttpURLConnection) conn).disconnect();
			}
		}
		// Quotes are stripped and the text is split on commas; a first field of 200 with at least
		// three fields yields field 2, cut before 邮政编码 when present. Any other outcome returns the
		// empty string.
		if (conn != null && result != null) {
			String tmp = result.replaceAll("\"", ""); //$NON-NLS-1$ //$NON-NLS-2$
			out.println(tmp);
			String[] splited = tmp.split(","); //$NON-NLS-1$
			if (splited.length > 2 && "200".equals(splited[0])) { //$NON-NLS-1$
				address = splited[2];
				if (address.indexOf("邮政编码") != -1) { //$NON-NLS-1$
					address = address.substring(0, address.indexOf("邮政编码")); //$NON-NLS-1$
				}
			}
		}
		
		return address;
	}

	/**
	 * 截取小数点位数，如果实际小数点之后的位数大于6位，那么截取6位
	 */
	public final static String truncateDecimals(String value) {
		String strRet = value;
		int pos = 0;
		// At most six digits are kept after the point: "31.1234567" becomes "31.123456", while
		// "31.12" and null come back unchanged.
		if (value != null && (pos = value.indexOf(".")) != -1
				&& value.substring(pos + 1, value.length()).length() >= 6) { //$NON-NLS-1$
			strRet = value.substring(0, pos + 6 + 1);
		}
		return strRet;
	}
	
	public static boolean isNetworkAvailable(ConnectivityManager connectivity) {
		NetworkInfo ni = connectivity.getActiveNetworkInfo();
		// True only when there is an active network that reports itself available.
		return ni != null && !"".equals(ni) && ni.isAvailable();
	}
	
	/**
	 * 判断对象是否为空
	 */
	public static boolean isEmpty(Object obj) {
		// True for null, the empty string, or an object whose equals(null) returns true.
		return obj == null || "".equals(obj) || obj.equals(null);
	}
	/**
	 * 判断对象是否为空或者等于指定值
	 */
	public static boolean isEmptyOrEqual(String str, String compare) {
		// True for null, an empty or whitespace-only string, or an exact match with compare; when
		// compare is null only the first two cases apply, because String.equals(null) is false.
		return str == null || "".equals(str.trim()) || str.equals(compare);
	}

	/**
	 * authenticate phone number
	 */
	public static String checkPhoneNumber(String phoneNo)
	{
		// Returns "ok" or a message, checking in order for empty input, a length of 11 and a
		// leading 1; for example "12345" fails the length check, and "21234567890" fails the
		// leading-digit check.
		if ("".equals(phoneNo) || phoneNo == null) {
			 return "'手机号'不能为空，请填写!!!!!!";
		}
		
		if (!isElevenDigits(phoneNo)) {
			return "'手机号'长度必须为'11'，请重新填写手机号!!!!!!";
		} else if (!startsWithOne(phoneNo)) {
			return "'手机号'必须以'1'开头，请重现填写手机号!!!!!!";
		} else {
			return "ok";
		}	
	}
	// judge wifi status
	public static boolean isWifiAvailable(ConnectivityManager connectivity) {
		boolean flag = false;
		if (!isEmpty(connectivity)) {
			NetworkInfo wifiNetworkInfo = connectivity //
			    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);

			flag = wifiNetworkInfo != null && !"".equals(wifiNetworkInfo)
			    && wifiNetworkInfo.isAvailable();
		}
		return flag;
	}
	/**
	 * judge whether the phone number has eleven digits
	 */
	public static boolean isElevenDigits(String phoneNoContent) {
		// Only the length is tested, so non-digit characters pass.
		if (phoneNoContent.length() != 11) {
			return false;
		} 
		else{
			return true;
		}
	}

	public static boolean startsWithOne (String phoneNoContent) {
		// substring throws on an empty string; checkPhoneNumber calls this only after the length
		// check has ensured 11 characters.
		String firstDigit = phoneNoContent.substring(0, 1);
		
		if ("1".equals(firstDigit)) {
			return true;
		} else {
			return false;
		}
	}
	
	public static boolean isEmail(String email) {
		Pattern pattern = Pattern
				.compile("[_\\-\\.a-zA-Z0-9]*@[a-zA-Z0-9]*\\.[a-zA-Z0-9]*");
		Matcher matcher = pattern.matcher(email);
		return matcher.matches();
	}

}
