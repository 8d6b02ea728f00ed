/*
 * Shows a passenger's booking details and speaks a little-endian binary protocol with the dispatch
 * server about that booking. getOrderMessenger and getCancelMessenger build order (303) and cancel
 * (304) packets in sendBuffer, and writePosition marks where each ends. parseMessage decodes
 * server packets (203, 204, 205, 208, 209) and recurses on any bytes left over. It echoes
 * sequences back through sendAck, using a 308 header prepared in onCreate, and posts result codes
 * to a main-looper Handler. The scrolling notice text doubles as the order state that onKeyDown
 * checks before letting Back close the screen.
 */
package com.dz.coca.activitys;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dz.coca.R;
import com.dz.coca.activitys.publicAct.PublicActivity;
import com.dz.coca.global.SysParameter;
import com.dz.coca.database.DatabaseHelper;
import com.dz.coca.map.ActivityUtils;
import com.dz.coca.map.Utils;
import com.dz.coca.model.AddressInfo;
import com.dz.coca.myview.AutoScrollTextView;
import com.dz.coca.network.SocketManager;

import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class ConfirmInfoActivity extends PublicActivity{


	/**
	 * 发送确认信息用的缓冲区
	 */
	public static ByteBuffer headerBuffer;
	static final String TAG = ConfirmInfoActivity.class.getSimpleName();
	Context context = this;
	//确认信息的总长度：13字节首部加4字节序号
	private int headerLength = 17;
	
	Button exitButton;
	private View.OnClickListener clickListener = new ConfirmClickListener(this);
	private TextView phoneView;
	private TextView notesView;
	private TextView addressView;
	private TextView passengerNameView;
	private TextView reserveTimeView ;//预约时间
	private AutoScrollTextView noticeView;
	Button confirmButton;
	Button updateButton;
	Button cancelButton;
	SysParameter sysParameter;
	AddressInfo callBean;
	DatabaseHelper orderHistory = null;

	private String orderType="";
	

	String gpsAddress ="";
	String addressPrefix = "";
	String location = "";
	String orderInfo = "";
	String orderTimestamp = "";
	String orderDay = "";
	String orderTimeOfDay = "";
	


	/**
	 * End offset of the packet most recently built in headerBuffer or sendBuffer; the builders
	 * leave the buffer's position at 13 after patching the length, so senders must use this value
	 * to know how many bytes to send.
	 */
	int writePosition;
	/**
	 * Replaced by a fresh 512-byte buffer each time an order or cancel packet is built.
	 */
	ByteBuffer sendBuffer = ByteBuffer.allocate(512);
	private ByteBuffer receiveBuffer = ByteBuffer.allocate(1024);

	{
		// Runs at construction; parseMessage later swaps in a new buffer and sets little-endian on
		// it again.
		receiveBuffer.order(ByteOrder.LITTLE_ENDIAN);
	}
	private Looper looper;
	private Handler handler;


	Socket socket=null;
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");


	
	@Override
	public final void onVolumeDown() {
		overridePendingTransition(R.anim.fade, R.anim.hold);
		ActivityUtils.finishAll();
		// Volume-down finishes every activity tracked by ActivityUtils and then exits the app.
		exitApp(sysParameter.getServiceConnection(), sysParameter);
	}
	
	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.shconfirminfo);
		ActivityUtils.addActivity(this);
		IntentFilter filter = new IntentFilter("com.coca.dz.activity.ConfirmInfoActivity");
		registerReceiver(receiver, filter);
		sysParameter = (SysParameter) getApplicationContext();
		initWithBanner(context, sysParameter);
		
		/*新建头*/
		headerBuffer = ByteBuffer.wrap(new byte[headerLength]);
		/*填写首部*/
		long regionCode = Long.valueOf(sysParameter.getImsi());
		// Common 13-byte header: bytes 0-1 type (308 here), byte 2 zero, bytes 3-10 the IMSI
		// parsed as a long (it must be all digits), bytes 11-12 the body length, filled in
		// afterwards.
		ByteBuffer buffer = ByteBuffer.wrap(new byte[512]);
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		buffer.putShort((short)308);
		buffer.put((byte)0);
		buffer.putLong(regionCode);
		buffer.putShort((short)0);
		headerBuffer = buffer;
		// 注意：时间必须是14位的，月份必须是两位的
		orderTime  = dateFormat.format((new Date(System.currentTimeMillis()))).substring(8);
		// The time of day, e.g. "143005", becomes the int 143005 at offset 13; sendAck later
		// overwrites this slot with each sequence it echoes.
		headerBuffer.putInt(Integer.valueOf(orderTime));
		// Position is now 17, the full ack size, so the body length written at offset 11 is 17 -
		// 13 = 4.
		writePosition = headerBuffer.position();
		headerBuffer.position(11);
		headerBuffer.putShort((short)(headerLength - 13));
		/*头部填写完毕*/
		
		//在主线程上创建消息处理器
		looper = Looper.getMainLooper();
		// Bound to the main looper, so codes posted by parseMessage are handled on the main thread
		// whichever thread did the parsing.
		handler = new OrderStatusHandler(this,looper);
		
		setTitle(getResources().getString(R.string.app_name));

		
		
		Bundle localBundle = getIntent().getExtras();


		// The extras must carry a non-null callBean: the view setup below reads it without a
		// check.
		this.callBean = ((AddressInfo)localBundle.getSerializable("callBean"));

		orderType = localBundle.getString("type");

		reserveTimeView=(TextView)findViewById(R.id.reservetime);
		reserveTimeView.setVisibility(View.GONE);

		location = localBundle.getString("location");
		gpsAddress = localBundle.getString("gpsaddress");
		// Road replaces the GPS text, and the other parts accumulate in temp; e.g. road "R", city
		// "C", crossing "X" gives temp "C近X", addressPrefix "R C近X" and gpsAddress "RC近X".
		if(callBean!=null){
			StringBuilder builder = new StringBuilder(addressPrefix);
			if (!"".equals(callBean.getRoad()) && callBean.getRoad()!=null ) {
				gpsAddress = callBean.getRoad().toString();
			}
			String temp = "";
			if (!"".equals(callBean.getCity()) && callBean.getCity()!=null) {
				temp = builder.append(callBean.getCity()).toString();
			}
			if (!"".equals(callBean.getDistrict()) && callBean.getDistrict()!=null ) {
				temp = builder.append(callBean.getDistrict()).toString();
			}
			if (!"".equals(callBean.getLane())  && callBean.getLane()!=null) {
				temp = builder.append(callBean.getLane()).toString();
			}
			if (!"".equals(callBean.getNumber()) && callBean.getNumber()!=null) {
				temp = builder.append(callBean.getNumber()).toString();
			}
			if (!"".equals(callBean.getCrossing()) && callBean.getCrossing()!=null) {
				temp = builder.append("近").append(callBean.getCrossing()).toString();
			}
			addressPrefix = gpsAddress+" "+temp;
			gpsAddress = gpsAddress + temp;
		}
		
		this.passengerNameView = ((TextView)findViewById(R.id.passengersName));
		this.passengerNameView.setText(this.callBean.getName());
		this.phoneView = ((TextView)findViewById(R.id.phone));
		this.phoneView.setText(this.callBean.getPhone());
		this.addressView = ((TextView)findViewById(R.id.address));
		this.addressView.setText(this.gpsAddress);
		this.notesView = ((TextView)findViewById(R.id.notes));
		this.notesView.setText(this.callBean.getNotes());
		
		this.noticeView = (AutoScrollTextView)findViewById(R.id.TextViewNotice);
		showNotice("欢迎使用星河手机订车系统......");
		
		this.confirmButton = ((Button)findViewById(R.id.confirm));
		this.confirmButton.setOnClickListener(this.clickListener);
		
		this.updateButton = ((Button)findViewById(R.id.update));
		this.updateButton.setOnClickListener(this.clickListener);
		
		this.cancelButton = ((Button)findViewById(R.id.cancle));
		this.cancelButton.setOnClickListener(this.clickListener);
		this.cancelButton.setEnabled(false);
		cancelButton.setBackgroundResource(R.drawable.shcancelh);
		
		this.exitButton = ((Button)findViewById(R.id.button_exit));
		this.exitButton.setOnClickListener(this.clickListener);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.unregisterReceiver(this.receiver);
	}
	/**
	 * Field initializers run at construction, so this receiver already exists when onCreate
	 * registers it, even though it is declared down here.
	 */
	private BroadcastReceiver receiver = new ConfirmInfoResultReceiver(this);
	
	@Override
	public boolean  onKeyDown(int keyCode, KeyEvent event){
		// Leaving by Back is blocked while the notice shows an order in progress, so
		// the exact notice strings must match the ones set elsewhere.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
				if("尊敬的乘客，订单正在发送之中，请勿关闭程序。".equals(noticeView.getText().toString())){
					showStatusDialog(6);
					return false;
				}
				if("尊敬的乘客，订单已发送，正在搜索空车，请勿关闭程序。".equals(noticeView.getText().toString())){
					showStatusDialog(5);
					return false;
				}
				if("正在取消订车中，请耐心等待......".equals(noticeView.getText().toString())){
					showStatusDialog(7);
					return false;
				}
				// No in-progress notice matched, so Back closes the screen and the key is
				// consumed.
				finish();
			return true;
		} else if(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN){
			onVolumeDown();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	


	/*处理缓冲区*/
	private void readBytes(int startPosition,int endPosition){
		// Rejects an empty or backwards range and a start of zero; e.g. a 33-byte read whose first
		// packet has body length 20 calls this with (33, 33), which ends the recursion.
		if (startPosition <= 0 || startPosition >= endPosition || endPosition > receiveBuffer.capacity()) {
			return;
		}
		byte []restBuffer = new byte[endPosition-startPosition];
		receiveBuffer.position(startPosition);
		receiveBuffer.get(restBuffer);
		// The slice is copied before parseMessage replaces receiveBuffer, so each further packet
		// is parsed from offset 0 of its own buffer.
		parseMessage(restBuffer);
		
	}
	public  boolean confirmAck = false;
	public  boolean confirmed = false;
	String orderTime="";
	
	boolean secure=false;
	public boolean messageReceived=false;
	void parseMessage(byte[] recv) {
		Log.i(TAG, "开始解析......" );
		// Copies the bytes into a fresh buffer of at least 1024 bytes, so a long read is never cut
		// off.
		receiveBuffer = ByteBuffer.wrap(new byte[Math.max(1024, recv.length)]);
		receiveBuffer.order(ByteOrder.LITTLE_ENDIAN);
		receiveBuffer.put(recv);
		/*获取当前缓冲区已写入的字节数量*/
		int remaining = receiveBuffer.position();
		Message message = Message.obtain();
		// Fewer than 13 bytes cannot hold a header, and such input is dropped without posting
		// anything.
		if(remaining >= 13){
			receiveBuffer.clear();
			short type=receiveBuffer.getShort();

			// Skips the flag byte and the 8-byte id to reach the body length at offset 11.
			receiveBuffer.get();
			receiveBuffer.getLong();
			
			short bodyLength = receiveBuffer.getShort();
			long orderNumber;
			boolean skipAck;
			switch (type) {		
				case 203:
					message.what = 203; 
					// Offset 17 is just past the header and the 4-byte sequence; an order number
					// of 0 is posted as 2030 instead of 203.
					orderNumber = receiveBuffer.getLong(17);//下单成功订单号
					orderNumber = receiveBuffer.getLong(17);
					if(orderNumber==0){
						message.what = 2030;
					}
					handler.sendMessage(message);
					Log.i(TAG, "收到下单信息 ’203‘");
					
					// A 203 is not acknowledged; parsing goes straight on to any packet that
					// follows this one.
					readBytes(13 + bodyLength, remaining);
					break;
				case 204://取消订单消息
					// Result byte at offset 25; values 1 to 4 map to 2041 to 2044, and any other
					// value posts nothing.
					int results_ = receiveBuffer.get(13+0+12);
					// The server's sequence, the int at offset 13, is echoed back. When skipAck is
					// true, the rest of the buffer is dropped.
					skipAck = sendAck(receiveBuffer.getInt(13));
					if(skipAck){
						return ;
					}
					if(results_==1){
						message.what = 2041;
						Log.i(TAG, "取消订单成功 ’204‘");
						handler.sendMessage(message);
					}else if(results_==2){
						message.what = 2042;
						Log.i(TAG, "取消订单失败 ’204‘");
						handler.sendMessage(message);
					}else if(results_==3){ 
						message.what = 2043;
						Log.i(TAG, "取消订单失败，订单已取消 ’204‘");
						handler.sendMessage(message);
					}else if(results_==4){
						message.what = 2044;
						Log.i(TAG, "取消订单失败，订单已完成： ’204‘");
						handler.sendMessage(message);
					}
					readBytes(13 + bodyLength, remaining);
					break;
				case 205:
					// Body layout: sequence at 13, order id as a long at 17, status byte at 25;
					// the relative get() moves past the status to offset 26.
					receiveBuffer.position(13+0+4);
					orderId = String.valueOf(receiveBuffer.getLong());
					receiveBuffer.get();
					byte status = receiveBuffer.get(13+0+12);
					skipAck = sendAck(receiveBuffer.getInt(13));
					if(!skipAck){
						if(status==0){
							Log.i(TAG, "无车可供， ’205‘");
							message.what = 2050;
							handler.sendMessage(message);
						}else if(status==1){
							Log.i(TAG, "订车成功， ’205‘");
							// Length byte at 26, read unsigned so 0-255, then that many UTF-8
							// bytes, then latitude and longitude as two doubles.
							int orderInfoLength = receiveBuffer.get() & 0xFF;
							byte[] orderInfoBytes = new byte[orderInfoLength];
							receiveBuffer.get(orderInfoBytes);
							try {
								orderInfo = new String(orderInfoBytes,"utf-8");
								callBean.setLatitude(String.valueOf(receiveBuffer.getDouble()));
								callBean.setLongitude(String.valueOf(receiveBuffer.getDouble()));
								
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
								Log.v(TAG,e.getMessage());
							}
							message.what = 2051;
							handler.sendMessage(message);
						}
						readBytes(13 + bodyLength, remaining);
					}else{
						return ;
					}
	
					break;
				case 209://确认消息
					// 209 acknowledges a packet this client sent, so no ack is echoed back for it.
					confirmAck = true;
					confirmed = true;
					Log.i(TAG, "收到确认信息 ’209‘" );
					readBytes(13 + bodyLength, remaining);
					break;
				case 208:
					// For 208 the result byte sits right after the sequence, at offset 17; only a
					// value of 1 is posted, as 208.
					int result_ = receiveBuffer.get(13+0+4);
					skipAck = sendAck(receiveBuffer.getInt(13));
					if(skipAck){
						return ;
					}
					if(result_ == 1){
						message.what = 208;
						handler.sendMessage(message);
					}
					Log.i(TAG, "收到下单异常信息 ’208‘");
					readBytes(13 + bodyLength, remaining);
					break;
			}
			
		}
	}
	/**
	 * Reuses the 308 header from onCreate: the sequence goes at offset 13, and clear() resets the
	 * position to 0 so the first 17 bytes can be copied into the ack.
	 */
	private boolean sendAck(int sequence){
		byte []ack = new byte[headerLength];
		headerBuffer.position(13);
		headerBuffer.putInt(sequence);	
		headerBuffer.clear();
		headerBuffer.get(ack);
		if(Utils.isEmpty(SocketManager.send(ack,sysParameter.getHost(),sysParameter.getPort(), secure, sysParameter.getSocket()))){//发送确认信息
			Log.e(TAG, "发送确认信息失败");
		}else{
			Log.i(TAG, "发送确认信息成功");
		}
		
		// The first call sets the flag and returns false. Once it is set, every later call still
		// sends its ack but returns true, and the caller then drops the rest of that buffer.
		if(messageReceived){
			Log.e(TAG, "已经收到消息，但是用户再次发送信息了");
			return true;
		}else{
			messageReceived = true;
			return false;
		}
	}
	/**
	 * Writes a one-byte length and then UTF-8 bytes; null or empty becomes a single 0 byte.
	 */
	final void putString(String val) {
		byte[] num = null;
		if (val == null || "".equals(val)) {
			sendBuffer.put((byte) 0);
		}else{
			try {
				num = val.getBytes("utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				Log.v(TAG,"封装订车信息是出错");
			}
			// The length counts bytes, not characters, e.g. a two-character Chinese name is 6
			// bytes, and it is cast to one byte.
			sendBuffer.put((byte) num.length);
			sendBuffer.put(num);
		}
	}
		
	
	/**
	 * Drops the last character, e.g. "5区" becomes "5"; null or empty becomes "-1". The result must
	 * parse as a short, or the Short.valueOf calls in getOrderMessenger throw.
	 */
	static String trimLast(String paramString) {
		if (paramString == null || "".equals(paramString)) {
			return "-1";
		}
		return paramString.substring(0, paramString.length() - 1);
	}

	/**
	 * The text set here is also the state read by onKeyDown, so in-progress messages must match
	 * those strings exactly.
	 */
	final void showNotice(String paramString) {
		this.noticeView.setText(paramString);
		this.noticeView.setGravity(Gravity.CENTER_VERTICAL);
		this.noticeView.prepare(getWindowManager());
		this.noticeView.setPaintColor(Color.rgb(255, 0, 0));
		this.noticeView.startScrolling();
	}

	/*封装订车消息（303）*/
	void getOrderMessenger() {
		// Time stamp has the form yyyyMMddHHmmss; the first 8 digits feed saveOrder's date and the
		// last 6 become the sequence.
		sendBuffer = ByteBuffer.wrap(new byte[512]);
		orderTimestamp = dateFormat.format(new Date());
		orderDay = orderTimestamp.substring(0, 8);
		orderTimeOfDay = orderTimestamp.substring(8);
		// orderTime is shared with getCancelMessenger, so a later cancel carries the same sequence
		// as this order.
		orderTime = orderTimeOfDay;
		sendBuffer.order(ByteOrder.LITTLE_ENDIAN);
		sendBuffer.putShort((short)303);
		sendBuffer.put((byte)0);
		sendBuffer.putLong(Long.valueOf(sysParameter.getImsi()));
		sendBuffer.putShort((short)0);
		sendBuffer.putInt(Integer.valueOf(orderTime));
		putString(callBean.getName());
		// The time stamp is sent as a 14-byte length-prefixed string followed by a zero byte,
		// unlike the putString fields.
		sendBuffer.put((byte) orderTimestamp.length());
		try {
			sendBuffer.put(orderTimestamp.getBytes("utf-8"));
		} catch (Exception e) {
			e.printStackTrace();
			Log.v(TAG, "解析订车时间时报错");
		}
		sendBuffer.put((byte)0);
		putString(callBean.getRoad());
		putString(callBean.getCity());
		putString(callBean.getArea());
		// District, lane and number go as little-endian shorts after trimLast strips their last
		// character.
		sendBuffer.putShort(Short.valueOf(trimLast(callBean.getDistrict())));
		sendBuffer.putShort(Short.valueOf(trimLast(callBean.getLane())));
		sendBuffer.putShort(Short.valueOf(trimLast(callBean.getNumber())));
		putString(callBean.getCrossing());
		sendBuffer.put((byte)0);
		sendBuffer.put((byte)0);
		sendBuffer.put((byte)0);
		sendBuffer.put((byte)0);
		sendBuffer.put((byte)0);
		sendBuffer.put((byte)-1);
		sendBuffer.put(callBean.getCallType().byteValue());
		sendBuffer.put((byte)-1);
		putString(callBean.getNotes());
		try {
			if ("1".equals(sysParameter.getGender())) {
				sendBuffer.put((byte)1);
			} else {
				sendBuffer.put((byte)0);
			}
		} catch (Exception e) {
			Log.e(TAG, "方法‘getOrderMessenger’抛出异常，可能是封装数据时抛出异常");
		}
		sendBuffer.putDouble(0.0);
		sendBuffer.putDouble(0.0);
		// The body length is the bytes written after the 13-byte header, patched into offset 11.
		writePosition = sendBuffer.position();
		sendBuffer.position(11);
		sendBuffer.putShort((short)(writePosition - 13));
	}

	/*封装取消订车消息（304）*/
	void getCancelMessenger() {
		// Builds a 304 packet: the header, the sequence from orderTime, and an 8-byte zero, so the
		// body length is 12 and writePosition is 25.
		sendBuffer = ByteBuffer.allocate(512);
		sendBuffer.order(ByteOrder.LITTLE_ENDIAN);
		sendBuffer.putShort((short)304);
		sendBuffer.put((byte)0);
		sendBuffer.putLong(Long.valueOf(sysParameter.getImsi()));
		sendBuffer.putShort((short)0);
		sendBuffer.putInt(Integer.valueOf(orderTime));
		sendBuffer.putLong(0L);
		writePosition = sendBuffer.position();
		sendBuffer.position(11);
		sendBuffer.putShort((short)(writePosition - 13));
	}

	/*保存订单记录*/
	void saveOrder(String detail) {
		// Needs orderDay and orderTimeOfDay from getOrderMessenger: with their initial empty
		// values the substrings throw. A time of "143005" is stored as "14:30".
		orderHistory = new DatabaseHelper(this);
		orderHistory.insertRecord(callBean.getName(), callBean.getPhone(), callBean.getCallType().byteValue(),
				addressPrefix, addressPrefix, callBean.getNotes(),
				orderDay.substring(0, 4) + "/" + orderDay.substring(4, 6) + "/" + orderDay.substring(6),
				orderTimeOfDay.substring(0, 2) + ":" + orderTimeOfDay.substring(2, 4),
				orderInfo, orderId, detail, "1", callBean.getCrossing());
		orderHistory.close();
	}

	/**
	 * Resetting the notice to the welcome text also lets Back close the screen again.
	 */
	void showServicePaused() {
		showToast(context, "订车系统暂停服务，请稍后再尝试，谢谢!");
		showNotice("欢迎使用星河手机订车系统......");
	}

	/*网络不可用时提示用户打开网络设置*/
	boolean checkNetwork() {
		// Returns true only when an active network reports it is available; otherwise it shows a
		// dialog offering the network settings and returns false.
		NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		if (activeNetworkInfo != null && !"".equals(activeNetworkInfo) && activeNetworkInfo.isAvailable()) {
			return true;
		}
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(this);
		localBuilder.setTitle("友情提示");
		localBuilder.setNegativeButton("取消", new DismissListener(this));
		localBuilder.setPositiveButton("确定", new ConfirmInfoDialogListener(this));
		localBuilder.setMessage("您的手机尚未连接到网络，您要转到无线网络打开页面吗？").show();
		return false;
	}
	
	String orderId="";
	
	/**
	 * Codes 1 to 3 show only an icon, codes 4 to 7 show blocking-exit messages, and 2042 to 2044
	 * match the cancel results from 204; any other code shows nothing.
	 */
	public final void showStatusDialog(int paramInt) {
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(this);
		localBuilder.setTitle("系统提示");
		localBuilder.setPositiveButton("确定",
				new DismissListener(this));
		switch (paramInt) {
		case 1:
			localBuilder.setIcon(R.drawable.outercar).show();
			break;
		case 4:
			localBuilder.setMessage("您的手机尚未连接到网络，请先连接，谢谢!").show();
			break;
		case 5:
			localBuilder.setMessage("正在订车中，不能退出，您可以选择'取消'然后退出，谢谢!").show();
			break;
		case 6:
			localBuilder.setMessage("正在下订单中，不能退出，请耐心等待，谢谢!").show();
			break;
		case 7:
			localBuilder.setMessage("正在取消订车中，不能退出，请耐心等待，谢谢!").show();
			break;
		
		case 2042:
			localBuilder.setMessage("订车取消失败,给您带来的不便我们表示抱歉!").show();
			break;
		case 2043:
			localBuilder.setMessage("订车取消失败,因为您的订单已经被取消过了，无需再次取消，谢谢!")
					.show();
			break;
		case 2044:
			localBuilder.setMessage("订车取消失败,因为您的订单已经执行完成并找到车子，无法取消，给您带来的不便我们表示抱歉!")
					.show();
			break;
		case 3:
			localBuilder.setIcon(R.drawable.cancelfaile).show();
			break;
		case 2:
			localBuilder.setIcon(R.drawable.cancelsuccess).show();
			break;
		}
	}

	/**
	 * Unlike showStatusDialog, the OK button here uses DismissAndFinishListener.
	 */
	public final void showMessageDialog(String paramString) {
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(this.context);
		localBuilder.setTitle("提示信息");
		localBuilder.setPositiveButton("确定",
				new DismissAndFinishListener(this));
		localBuilder.setMessage(paramString);
		localBuilder.show();
	}
	
}
