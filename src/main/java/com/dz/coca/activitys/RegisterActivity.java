/*
 * Registration screen: it reads the name, password, phone, email and gender fields, and its static
 * helpers encode them into a little-endian binary request and decode the server's reply.
 * buildRegisterBuffer writes a 13-byte header (type 301, one zero byte, the IMSI as a long, the
 * body length as a short), then length-prefixed UTF-8 strings and a gender byte. decodeReturnValue
 * adds incoming bytes to the shared 258-byte buffer and waits until a full frame of type 201 is
 * present. On a result of 1 it saves the user to SysParameter and DatabaseHelper and offers to log
 * in. The receiver registered in onCreate is unregistered in onDestroy, so the two calls must stay
 * paired.
 */
package com.dz.coca.activitys;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dz.coca.R;
import com.dz.coca.activitys.publicAct.PublicActivity;
import com.dz.coca.database.DatabaseHelper;
import com.dz.coca.global.SysParameter;
import com.dz.coca.map.ActivityUtils;
import com.dz.coca.map.Utils;

import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RegisterActivity extends PublicActivity {

	/**
	 * Registered for the ConfirmInfoActivity action in onCreate and unregistered in onDestroy; it
	 * holds a reference to this activity.
	 */
	private BroadcastReceiver receiver = new RegisterResultReceiver(this);
	private TelephonyManager telephonyManager;
	static final String TAG = RegisterActivity.class.getSimpleName();
	String imsi;
	private String simOperator;
	TextView firstNameView, secondNameView,
	 passwordView, passwordMedView, phoneView,
	 phoneMedView, emailView;
	/**
	 * 性别
	 */
	RadioButton male;
	
	String phone = null;
	String email,gender;
	String firstName;
	String secondName;
	String password;
	
	private Button registerButton;
	private Button backButton;
	ProgressDialog progressDialog ;
	Context context = this;
	LayoutInflater inflater;
	Socket socket = null;
	/**
	 * Receive buffer for reply frames: decodeReturnValue adds to it, so its position counts the
	 * bytes held so far. More than 258 pending bytes makes put throw BufferOverflowException.
	 */
	ByteBuffer buffer = ByteBuffer.allocate(258);

	public RegisterActivity() {
		// Frames are little-endian, so the order must be set before any multi-byte read; every
		// buffer that decodeReturnValue creates sets it again.
		buffer.order(ByteOrder.LITTLE_ENDIAN);
	}
	
	SysParameter sysParameter;
	DatabaseHelper userInfoStore;
	byte genderCode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);

		ActivityUtils.addActivity(this);
		
		ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no network a dialog is offered, but setup still goes on.
		if (!Utils.isNetworkAvailable(connManager)){
			showMessageDialog(context, "您的手机尚未连接到网络，您要转到无线网络打开页面吗？");
			
		}
		sysParameter = (SysParameter) getApplicationContext();
		initWithBanner(context, sysParameter);
		IntentFilter intentFilter = new IntentFilter(
				"com.coca.dz.activity.ConfirmInfoActivity");
		
		registerReceiver(receiver, intentFilter);
		inflater = LayoutInflater.from(context);
		sysParameter.setRunning(true);
		SharedPreferences preferences = getPreferences(MODE_PRIVATE);
		// Resets the hadsengmsg flag to "0" in this activity's private preferences each time the
		// screen is created.
		preferences.edit().putString("hadsengmsg", "0").commit();
		telephonyManager=(TelephonyManager)this.getSystemService(Context.TELEPHONY_SERVICE); 
		// The IMSI goes into the request, where buildRegisterBuffer parses it as a long, and into
		// the saved user record.
		imsi = telephonyManager.getSubscriberId(); 
		simOperator=telephonyManager.getSimOperator();
		
		firstNameView = (TextView) findViewById(R.id.firstname);
		secondNameView = (TextView) findViewById(R.id.secondname);
		passwordView = (TextView) findViewById(R.id.password);
		passwordMedView = (TextView) findViewById(R.id.passwordmed);
		male = (RadioButton) findViewById(R.id.male);
		phoneView = (TextView) findViewById(R.id.phone);
		phoneMedView = (TextView) findViewById(R.id.phonemed);
		emailView = (TextView) findViewById(R.id.email);
		registerButton = (Button) findViewById(R.id.buttonregister);
		// The same listener type serves both the register and the back button.
		registerButton.setOnClickListener(new RegisterButtonListener(this));
		backButton = (Button) findViewById(R.id.buttonback);
		backButton.setOnClickListener(new RegisterButtonListener(this));
		
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes only this screen. Volume down calls onVolumeDown, which closes every
		// tracked activity and exits, and then returns false. Other keys go to the superclass.
		boolean do_super = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
			onVolumeDown();
		} else {
			do_super = super.onKeyDown(keyCode, event);
		}
		return do_super;
	}

	@Override
	public final void onVolumeDown() {
		this.overridePendingTransition(R.anim.fade, R.anim.hold);
		ActivityUtils.finishAll();
		exitApp(sysParameter.getServiceConnection(), sysParameter);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Must match registerReceiver in onCreate; unregistering a receiver that was never
		// registered throws IllegalArgumentException.
		unregisterReceiver(receiver);
	}
	
	/**
	 * Writes one length byte and then the UTF-8 bytes, so "Li" becomes 2, 'L', 'i'; null or empty
	 * becomes a single 0. The length is cast to byte, so it holds true only up to 127 bytes.
	 */
	private static ByteBuffer putString(ByteBuffer buffer, String value) {
		if (value == null || "".equals(value)) {
			buffer.put((byte) 0);
			return buffer;
		}
		byte[] bs = null;
		try {
			bs = value.getBytes("utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			Log.v(TAG, "方法‘setByteBuffer’抛出异常，封装订车信息是出错");
		}
		buffer.put((byte) bs.length);
		buffer.put(bs);
		return buffer;

	}

	/**
	 * Called with each received chunk. It returns early, keeping the buffered bytes, while a frame
	 * is incomplete, and it loops while a chunk holds more than one frame.
	 */
	static void decodeReturnValue(RegisterActivity activity, byte[] bs) {
		while (true) {
			Log.i(TAG, "执行方法‘decodeReturnValue’");
			activity.progressDialog.dismiss();
			activity.buffer.put(bs);
			// After put, the position equals all bytes received so far, including those from
			// earlier partial calls.
			int received = activity.buffer.position();
			// wait until the 13-byte header has arrived
			if (received < 13) {
				return;
			}
			// clear sets the position to 0 without erasing bytes, so the header can be read from
			// the start.
			activity.buffer.clear();
			short messageType = activity.buffer.getShort();
			// Skips the flag byte and the eight-byte id, which leaves the position at 11 for the
			// body length.
			activity.buffer.get();
			activity.buffer.getLong();
			short bodyLength = activity.buffer.getShort();
			// another message: dropped with what is buffered
			if (messageType != 201) {
				break;
			}
			// wait until the body has arrived too
			if (received < bodyLength + 13) {
				// Restores the position so that the next call appends after the bytes already
				// held.
				activity.buffer.position(received);
				return;
			}
			// Skips the four-byte field at the start of the body; the byte after it is the result
			// code.
			activity.buffer.getInt();
			byte result = activity.buffer.get();
			if (result == 1) {
				TelephonyManager manager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
				activity.sysParameter.setImsi(manager.getSubscriberId());
				activity.sysParameter.setUserInfo(activity.firstName, activity.secondName, activity.gender,
						activity.phone, activity.password, activity.email, activity.imsi);
				// Gender "1" gives the title suffix 先生; any other value gives 女士.
				if ("1".equals(activity.gender)) {
					activity.sysParameter.setUserTitle(activity.secondName + "先生");
				} else {
					activity.sysParameter.setUserTitle(activity.secondName + "女士");
				}
				activity.userInfoStore = new DatabaseHelper(activity.context);
				activity.userInfoStore.insertUserInfo(activity.firstName, activity.secondName, activity.gender,
						activity.phone, activity.password, activity.email, activity.imsi);
				activity.userInfoStore.close();
				AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
				builder.setTitle("提示信息");
				builder.setPositiveButton("是", new RegisterDialogListener(activity));
				builder.setNegativeButton("否", new RegisterDialogListener(activity));
				builder.setMessage("注册成功，是否登录系统");
				builder.show();
			} else if (result == 0) {
				activity.showInfoDialog(activity.context, "由于网络原因，注册失败，请稍后重试，谢谢!");
			} else {
				Log.e(TAG, "方法‘decodeReturnValue’抛出了异常哦，可能是在解析注册结果时出错哦");
			}
			// Example: bodyLength 10 gives frameEnd 23. With 30 bytes received, the 7 left over
			// are copied into a fresh buffer and decoded on the next pass.
			int frameEnd = bodyLength + 13;
			if (received == frameEnd || bodyLength < 0 || frameEnd > received) {
				break;
			}
			// start a new buffer with the bytes that remain
			byte[] rest = new byte[received - frameEnd];
			activity.buffer.position(frameEnd);
			activity.buffer.get(rest);
			activity.buffer = ByteBuffer.wrap(new byte[258]);
			activity.buffer.order(ByteOrder.LITTLE_ENDIAN);
			activity.buffer.put(rest);
			// An empty array lets the next pass re-run the header checks on the carried-over bytes
			// without adding anything.
			bs = new byte[0];
		}
		// Each exit through break drops the buffered bytes and starts over with an empty 258-byte
		// buffer.
		activity.buffer = ByteBuffer.wrap(new byte[258]);
		activity.buffer.order(ByteOrder.LITTLE_ENDIAN);
	}

	/**
	 * Fills the confirm layout with email, password and phone and hides its own yes and no
	 * buttons, so the answer comes from the custom dialog's 是 and 否 buttons.
	 */
	static void showConfirmInfo(RegisterActivity activity) {
		View view = activity.inflater.inflate(R.layout.confirm, null);
		((EditText) view.findViewById(R.id.email)).setText(activity.email);
		((EditText) view.findViewById(R.id.password)).setText(activity.password);
		((EditText) view.findViewById(R.id.phone)).setText(activity.phone);
		view.findViewById(R.id.buttonyes).setVisibility(View.GONE);
		view.findViewById(R.id.buttonno).setVisibility(View.GONE);
		activity.showCustomDialog(activity.context, null, "是", "否", view);
	}

	/**
	 * Returns the buffer with its position at the end of the request, so the position is the
	 * number of bytes to send.
	 */
	static ByteBuffer buildRegisterBuffer(RegisterActivity activity) {
		ByteBuffer buffer = ByteBuffer.wrap(new byte[512]);
		// Keeps only the HHmmss part: a formatted value ending in 093015 keeps 093015, which
		// Integer.valueOf reads as 93015.
		String time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()).substring(8);
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		buffer.putShort((short) 301);
		buffer.put((byte) 0);
		// Long.valueOf throws NumberFormatException if the IMSI is null or not numeric.
		buffer.putLong(Long.valueOf(activity.imsi));
		// Placeholder at offset 11 for the body length, filled in once the body is written.
		buffer.putShort((short) 0);
		buffer.putInt(Integer.valueOf(time));
		putString(putString(buffer, activity.firstName), activity.secondName);
		buffer.put(activity.genderCode);
		putString(putString(putString(buffer, activity.phone), activity.password), activity.email);
		int position = buffer.position();
		// write the body length into the header
		buffer.position(11);
		buffer.putShort((short) (position - 13));
		// Puts the position back at the end of the request after patching the header.
		buffer.position(position);
		return buffer;
	}

	@Override
	public final void onDialogButton(DialogInterface dialog, int which){
		// The positive answer shows the service rules with 同意 and 不同意 buttons; any other button
		// only dismisses the dialog.
		if(DialogInterface.BUTTON_POSITIVE == which){
			 
			 View servernote= inflater.inflate(R.layout.adsdetail, null);
			 TextView servertitle=(TextView)servernote.findViewById(R.id.adsdetailtitle);
			 servertitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			 servertitle.setText("服务规则");
				TextView servertext=(TextView)servernote.findViewById(R.id.adsdetailtext);
				servertext.setMovementMethod(ScrollingMovementMethod.getInstance());
				servertext.setText(Html.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;在您完成快捷约车网“手机客户端”用户注册之前，建议您仔细阅读本规则再进行注册。本规则在您接受注册时生效，将成为您和快捷约车网之间具有法律意义的文件，您和快捷约车网将同时受到本规则相关条款的约束。<br>"+					
"第一条：定义</br>"+
"<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;“快捷约车网”是指域名为www.quickride.example的网站。快捷约车网是示例科技有限公司创建的用于提供快捷约车服务的互联网技术平台。 "+
"<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;“快捷约车服务”是指快捷约车网利用电脑、服务器、互联网、电话、手机等信息通讯设备，为注册用户快速寻找符合要求的出租汽车并完成用车服务预订和通知出租车驾驶员为用户提供用车服务的信息服务过程。</br>"+
"    "+
"<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;“快捷约车手机客户端注册会员”是指拟接受快捷约车网客户端服务而按照快捷约车网的要求完成注册的快捷约车网手机客户端用户。用户可以通过手机注册成为快捷约车网客户端注册会员，享受快捷约车网为注册会员提供的信息服务。</br>"+
"    "+
"<br></br>"+
"<br>第二条：注册会员享受的服务</br>"+
"<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;快捷约车网注册用户可以享受如下服务：</br>"+
"<br>(1) 拥有注册用户信息管理系统，长期有效地保存在快捷约车网数据库</br>"+
"<br>(2) 查询历史订车记录</br>"+
"<br>(3) 享受最新订车信息及优惠政策</br>"+
"<br>(4) “快捷约车网”根据网站建设规划随时增添的其它服务。</br>"+
"<br></br>"+
"<br>第三条：会员加入</br>"+
"<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;用户根据快捷约车网“手机客户端会员”注册的要求填写真实会员信息，并表示接受本规则后方可申请加入会员。</br>"+
"<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;申请加入快捷约车网“手机客户端注册会员”具体流程如下：</br>"+
"<br>第一步：点击首页“注册”</br>"+
"<br>第二步：填写个人用户名真实信息</br>"+
"<br>第三步：勾选“我已阅读并同意用户协议”小框即可完成注册</br>"+
"<br></br>"+
"<br>第四条：会员的ID及密码的安全保障义务</br>"+
"<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;会员的ID和密码由会员自行管理。禁止会员将自己的ID及密码交付第三人使用，若第三者凭正确的用户ID密码进行预订活动（网络预订），将被快捷约车网视为该会员自身行为，该行为引起的一切法律后果由会员承担。</br>"+
"<br></br>"+
"<br>第五条：会员的义务</br>"+
"<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;1、“快捷约车网手机客户端用户”订车成功后，支付4元人民币电调费，由驾驶员结算车费时一并收取。</br>"+
"<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;2、会员不得从事以下行为，若发生下列行为，快捷约车网有权限制或取消会员的会员权限，并且会对其违反会员义务的行为应承担相应的法律责任：</br>"+
"<br>(1) 申请或者变更时填写虚假信息</br>"+
"<br>(2) 盗用他人信息</br>"+
"<br>(3) 利用任何方式方法危害“快捷约车网”网站系统的安全</br>"+
"<br>(4) 利用快捷约车网损害任何第三人的合法权益。</br>"+
"<br>(5) 在“快捷约车网”网站上复制、发布任何形式的虚假信息，或复制、发布含有下列内容的信息：</br>"+
"<br>a. 危害国家安全，泄露国家秘密，颠覆国家政权，破坏国家统一的</br>"+
"<br>b. 损害国家荣誉和利益的</br>"+
"<br>c. 煽动民族仇恨、民族歧视，破坏民族团结的</br>"+
"<br>d. 破坏国家宗教政策，宣扬邪教和封建迷信的</br>"+
"<br>e. 散布谣言，扰乱社会秩序，破坏社会稳定的</br>"+
"<br>f. 散布淫秽、色情、赌博、暴力、凶杀、恐怖或者教唆犯罪的</br>"+
"<br>g. 含有法律、行政法规禁止的其他内容</br>"+
"<br></br>"+
"<br>第六条：快捷约车网的义务</br>"+
"<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;快捷约车网保证遵从其在快捷约车网站上公布的所有服务承诺，努力创建高效便捷的汽车租赁服务平台。</br>"+
"<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;快捷约车网为保障会员可以可安全的使用其提供的网络服务，将建立保护会员信息（包括信用信息）的安全系统并定期进行维护 。非经国家有关执法机关的指令，快捷约车网绝不向任何人泄漏会员的任何信息。</br>"));
				 // The return and more controls of the rules view are hidden, because the dialog's
				 // own buttons take their place.
				 servernote.findViewById(R.id.adsdetailreturn).setVisibility(View.GONE);
			     servernote.findViewById(R.id.adsdetailmore).setVisibility(View.GONE);
			     AlertDialog.Builder tDialog = new AlertDialog.Builder(context);
				 tDialog.setView(servernote);
				 tDialog.setPositiveButton("同意", new RegisterRetryListener(this));
				 tDialog.setNegativeButton("不同意", new RegisterRetryListener(this));
				 tDialog.show();
		}else{
			dialog.dismiss();
		}
	}
	
}
