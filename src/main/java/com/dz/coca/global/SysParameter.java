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
	// api密钥
	String apiKey;
	// 验证密钥
	String secret; 
	// 服务器连接地址
	String serverUrl;
	// 应用编号
	String appId; 
	// ---------------------------------------------------------用户信息-----------------------------------------------
	// token信息
	private String token;
	// 用户登录信息
	private String sessionId;
	String deviceName;
	// Socket
	private Socket socket = null;
	// 是否接受和发送数据
	private boolean running = true;
	private int count;
	// 定位信息存储
	private Location location = null;
	private Context context = null;
	/**
	 * Starts at 7 until setStatus changes it.
	 */
	private byte status = 7;
	private String note = "";
	private String lastMessage;
	private String sessionKey;
	private ArrayList shopList = new ArrayList();
	private ArrayList favorites = new ArrayList();
	private Map userCache = new HashMap();
	private Map shopMap = new HashMap();
	/**
	 * Starts empty so getShopIds and getShopNames never return null before loadItems runs.
	 */
	private String shopIds[] = new String[0];
	private String[] shopNames = new String[0];
	private String region;
	
	String defaultText = "";
	
	private String errorText = "";
	
	boolean autoRefresh = false;
	
	String pendingCode = null;
	
	Thread shareThread = null;
	
	/**
	 * -1 means no error code has been set.
	 */
	int errorCode = -1;
	private ServiceConnection serviceConnection;

	public final String getAppId() {
		return appId;
	}

	// 将传入的条目追加到shopMap中并重建两个数组；传入为空时全部清空
	public final Map loadItems(Map loaded) {
		// An empty input resets both arrays and the map and returns null rather than the map.
		if(!Utils.isEmpty(loaded)){
		    int index = shopMap.size();
		    for (int i = 0; i < loaded.size(); i ++) {
		    	shopMap.put(index, (String) loaded.get(i));
		    	index ++;
		    }
		    
		    // Both arrays are rebuilt from keys 0..size-1, so shopMap keys must stay contiguous
		    // from 0; shopIds and shopNames end up holding the same strings.
		    shopIds = new String[shopMap.size()];
		    shopNames = new String[shopMap.size()];
		    for (int i = 0; i < shopMap.size(); i ++) {
		    	shopIds[i] = (String)shopMap.get(i);
		    	shopNames[i] = (String)shopMap.get(i);
		    }
			return shopMap;
		} else {
			// Fresh zero-length arrays, so callers that read lengths never see null.
			shopIds = new String[0];
		    shopNames = new String[0];
			shopMap = new HashMap();
			return null;
		}
	}

	public final void setStatus(byte status) {
		this.status = status;
	}
	
	public final void setErrorCode(int errorCode){
		this.errorCode = errorCode;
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

	public final void setRegion(String region) {
		this.region = region;
	}

	/**
	 * Replaces all connection settings at once; any argument may be null and is stored as given.
	 */
	public final void setConfig(String token,String sessionId,String serverUrl,String secret,String apiKey,String appId,String region) {
		this.token = token;
		this.sessionId = sessionId;
		this.serverUrl = serverUrl;
		this.secret = secret;
		this.apiKey = apiKey;
		this.appId = appId;
		this.region = region;
	}

	public final void setSocket(Socket socket) {
		this.socket = socket;
	}

	public final void setShopList(ArrayList shoplist) {
		this.shopList = shoplist;
	}

	public final void setRunning(boolean running) {
		this.running = running;
	}

	public final String getRegion() {
		return region;
	}

	public final void setCount(int count) {
		this.count = count;
	}

	public final void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public final void setFavorites(ArrayList favorites) {
		this.favorites = favorites;
	}

	public final String getDeviceName() {
		return deviceName;
	}

	public final void setPendingCode(String pendingCode) {
		this.pendingCode = pendingCode;
	}

	public final String getApiKey() {
		return apiKey;
	}

	public final void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

	public final String getSecret() {
		return secret;
	}

	public final void setLastMessage(String lastMessage) {
		this.lastMessage = lastMessage;
	}	

	public final String getServerUrl() {
		return serverUrl;
	}

	public final void setNote(String note) {
		this.note = note;
	}

	public final String getPendingCode() {
		return pendingCode;
	}

	public final int getErrorCode(){
		return errorCode;
	}

	public final Socket getSocket() {
		return socket;
	}

	public final boolean isRunning() {
		return running;
	}

	/**
	 * Returns the stored array itself, so a caller that reorders it reorders the shared copy.
	 */
	public final String[] getShopIds() {
		return shopIds;
	}

	public final ServiceConnection getServiceConnection() {
		return serviceConnection;
	}

	public final String getToken() {
		return token;
	}

	public final String getSessionId() {
		return sessionId;
	}

	public final String[] getShopNames() {
		return shopNames;
	}

	public final ArrayList getShopList() {
		return shopList;
	}

	public final ArrayList getFavorites() {
		return favorites;
	}

	public final String getSessionKey() {
		return sessionKey;
	}

	public final Context getContext() {
		return context;
	}

	public final byte getStatus() {
		return status;
	}

	public final String getLastMessage() {
		return lastMessage;
	}

	public final String getNote() {
		return note;
	}

	public final int getCount() {
		return count;
	}
}
