/*
 * Application subclass that holds app-wide state behind plain getters and setters: user details,
 * the server host, port and socket, a running flag, location, roads and the ad strings. The
 * network service's threads reach it through getApplication: they poll isRunning to know when to
 * stop, the reader takes the socket from getSocket and stores null after a failure, and the ad
 * thread rotates the array getAds returns. Only setAds does more than store a value. Getters for
 * arrays and lists return the held objects themselves, so callers that modify them change the
 * shared state.
 */
package com.dz.coca.global;

import android.app.Application;
import android.content.Context;
import android.content.ServiceConnection;
import android.location.Location;

import com.dz.coca.map.Utils;

import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 提供全局变量的获取和保存的通道，每个方法都是自我介绍，其余变量表示的意思如名称一样。
 */
public class SysParameter extends Application {

	// ---------------------------------------------------------app信息-----------------------------------------------
	// 密码
	String password;
	// 手机号
	String phone; 
	// 性别
	String gender;
	// 电子邮件
	String email; 
	// ---------------------------------------------------------用户信息-----------------------------------------------
	// 名
	private String firstName;
	// 姓
	private String secondName;
	String userTitle;
	// Socket
	private Socket socket = null;
	// 是否接受和发送数据
	private boolean running = true;
	private int adsCode;
	// 定位信息存储
	private Location location = null;
	private Context context = null;
	private byte status = 7;
	private String note = "";
	private String apkUrl;
	private String releaseCode;
	private ArrayList roads = new ArrayList();
	private ArrayList roadPrefixes = new ArrayList();
	private Map userCache = new HashMap();
	private Map adsMap = new HashMap();
	/**
	 * Starts empty so getConfirmAds and getAds never return null before setAds runs.
	 */
	private String confirmAds[] = new String[0];
	private String[] ads = new String[0];
	private String imsi;
	
	String defaultText = "";
	
	private String errorText = "";
	
	boolean autoRefresh = false;
	
	/**
	 * Stays null until setHost runs, and port stays -1 until setPort, so getHost and getPort
	 * report these defaults before any configuration.
	 */
	String host = null;
	
	Thread shareThread = null;
	
	/**
	 * -1 means no port has been set.
	 */
	int port = -1;
	private ServiceConnection serviceConnection;

	public final String getEmail() {
		return email;
	}

	// 将传入的条目追加到adsMap中并重建两个数组；传入为空时全部清空
	public final Map setAds(Map loaded) {
		if(!Utils.isEmpty(loaded)){
		    int index = adsMap.size();
		    for (int i = 0; i < loaded.size(); i ++) {
		    	adsMap.put(index, (String) loaded.get(i));
		    	index ++;
		    }
		    
		    // Both arrays are rebuilt from keys 0..size-1, so adsMap keys must stay contiguous
		    // from 0; confirmAds and ads end up holding the same strings.
		    confirmAds = new String[adsMap.size()];
		    ads = new String[adsMap.size()];
		    for (int i = 0; i < adsMap.size(); i ++) {
		    	confirmAds[i] = (String)adsMap.get(i);
		    	ads[i] = (String)adsMap.get(i);
		    }
			return adsMap;
		} else {
			// Clearing replaces adsMap with a new map, so the next non-empty call starts storing
			// at key 0 again; this branch returns null rather than a map.
			confirmAds = new String[0];
		    ads = new String[0];
			adsMap = new HashMap();
			return null;
		}
	}

	public final void setStatus(byte status) {
		this.status = status;
	}
	
	public final void setPort(int port){
		this.port = port;
	}

	public final void setContext(Context context) {
		this.context = context;
	}

	public final void setServiceConnection(ServiceConnection serviceConnection) {
		this.serviceConnection = serviceConnection;
	}

	public final void setLocation(Location location) {
		this.location = location;
	}

	public final void setImsi(String imsi) {
		this.imsi = imsi;
	}

	/**
	 * Replaces all user settings at once; any argument may be null and is stored as given.
	 */
	public final void setUserInfo(String firstName,String secondName,String gender,String phone,String password,String email,String imsi) {
		this.firstName = firstName;
		this.secondName = secondName;
		this.gender = gender;
		this.phone = phone;
		this.password = password;
		this.email = email;
		this.imsi = imsi;
	}

	/**
	 * SocketReaderThread blocks on reads from whatever socket is stored here and sets it to null
	 * after an I/O failure or an interrupt.
	 */
	public final void setSocket(Socket socket) {
		this.socket = socket;
	}

	public final void setRoads(ArrayList roads) {
		this.roads = roads;
	}

	/**
	 * Once false, both service threads leave their loops at their next check;
	 * MySHTCPService.onDestroy is what sets it to false.
	 */
	public final void setRunning(boolean running) {
		this.running = running;
	}

	public final String getImsi() {
		return imsi;
	}

	public final void setAdsCode(int adsCode) {
		this.adsCode = adsCode;
	}

	public final void setUserTitle(String userTitle) {
		this.userTitle = userTitle;
	}

	public final void setRoadPrefixes(ArrayList roadPrefixes) {
		this.roadPrefixes = roadPrefixes;
	}

	public final String getUserTitle() {
		return userTitle;
	}

	public final void setHost(String host) {
		this.host = host;
	}

	public final String getPassword() {
		return password;
	}

	public final void setReleaseCode(String releaseCode) {
		this.releaseCode = releaseCode;
	}

	public final String getPhone() {
		return phone;
	}

	public final void setApkUrl(String apkUrl) {
		this.apkUrl = apkUrl;
	}	

	public final String getGender() {
		return gender;
	}

	public final void setNote(String note) {
		this.note = note;
	}

	public final String getHost() {
		return host;
	}

	public final int getPort(){
		return port;
	}

	public final Socket getSocket() {
		return socket;
	}

	public final boolean isRunning() {
		return running;
	}

	/**
	 * Returns the held array rather than a copy; setAds assigns a new array, so a caller keeping
	 * an older array does not see later ads.
	 */
	public final String[] getConfirmAds() {
		return confirmAds;
	}

	public final ServiceConnection getServiceConnection() {
		return serviceConnection;
	}

	public final String getFirstName() {
		return firstName;
	}

	public final String getSecondName() {
		return secondName;
	}

	/**
	 * ShareAdsThread rotates this same array in place every cycle, so its order changes between
	 * reads.
	 */
	public final String[] getAds() {
		return ads;
	}

	public final ArrayList getRoads() {
		return roads;
	}

	public final ArrayList getRoadPrefixes() {
		return roadPrefixes;
	}

	public final String getReleaseCode() {
		return releaseCode;
	}

	public final Context getContext() {
		return context;
	}

	public final byte getStatus() {
		return status;
	}

	public final String getApkUrl() {
		return apkUrl;
	}

	public final String getNote() {
		return note;
	}

	public final int getAdsCode() {
		return adsCode;
	}
}
