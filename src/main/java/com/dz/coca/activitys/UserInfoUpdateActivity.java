/*
 * Screen for editing the stored user profile. onCreate fills the form from SysParameter, locks the
 * phone fields and registers a broadcast receiver. buildUpdateRequest packs the form into a
 * little-endian type-301 request. decodeReturnValue reassembles the reply in the shared 258-byte
 * buffer and reads its type-201 result; on success it saves the profile to SysParameter and the
 * database, then shows a dialog. Request and reply share a 13-byte header: type (2), flag byte
 * (1), IMSI (8) and body length (2).
 */
package com.dz.coca.activitys;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dz.coca.R;
import com.dz.coca.activitys.publicAct.PublicActivity;
import com.dz.coca.global.SysParameter;
import com.dz.coca.map.ActivityUtils;

import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UserInfoUpdateActivity extends PublicActivity {

	static final String TAG = RegisterActivity.class.getSimpleName();
	/**
	 * Registered in onCreate and unregistered in onDestroy; it is built with this activity.
	 */
	private BroadcastReceiver receiver = new UserInfoUpdateResultReceiver(UserInfoUpdateActivity.this);
	
	private Button registerButton, backButton;
	/**
	 * buildUpdateRequest sends these values, and a successful reply saves the same values; the
	 * reply itself carries no profile data.
	 */
	String firstName, secondName, phone = null, email, password, gender, subscriberId;
	private RadioButton femaleButton;
	byte genderCode;
	private TelephonyManager telephonyManager;
	ProgressDialog progressDialog;
	RadioButton maleButton;
	com.dz.coca.database.DatabaseHelper userDataStore;
	Context context = this;
	Socket socket = null;
	/**
	 * Holds incoming bytes until a whole frame has arrived; it is replaced with a fresh 258-byte
	 * buffer after each decode.
	 */
	ByteBuffer buffer = ByteBuffer.allocate(258);
	/**
	 * The application object, cast in onCreate; it supplies the stored profile, the IMSI and the
	 * service connection.
	 */
	SysParameter sysParameter;
	/**
	 * Passed with progressDialog to dismissProgressDialog on every decode call.
	 */
	boolean dialogShowing = false;
	TextView firstNameView, secondNameView, passwordView, passwordMedView, emailView, phoneView, phoneMedView;

	public UserInfoUpdateActivity() {
		// Byte order is set here because the field initializer only allocates. Header shorts and
		// the IMSI long are little-endian, so type 201 arrives as bytes C9 00.
		buffer.order(ByteOrder.LITTLE_ENDIAN);
	}

	/**
	 * 写入一个字段：一个长度字节，后跟utf-8字节；空字段只写入长度0。
	 */
	private static ByteBuffer putStringField(ByteBuffer buffer, String field) {

		// Null and empty strings both produce a single zero byte, so the receiver sees them as the
		// same.
		if (field == null || "".equals(field)) {
			buffer.put((byte) 0);
		} else {
			byte[] bytes = null;
			try {
				bytes = field.getBytes("utf-8");
			} catch (UnsupportedEncodingException ex) {
				ex.printStackTrace();
				Log.v(TAG, "方法‘setByteBuffer’抛出异常，封装订车信息出错");
			}
			// The length is the UTF-8 byte count, not the char count: a two-character Chinese name
			// of three bytes each writes 6, then six bytes.
			buffer.put((byte) bytes.length);
			buffer.put(bytes);
		}
		// Returns the same buffer, positioned just after the field.
		return buffer;
	}

	/**
	 * 解析服务器返回的更新结果（类型201），成功时保存用户资料。
	 */
	static void decodeReturnValue(UserInfoUpdateActivity activity, byte[] bytes) {
		// Each pass appends the given bytes; later passes get an empty array and only work on
		// bytes carried over.
		while (true) {
			Log.i(TAG, "执行方法‘decodeReturnValue’");
			// The progress dialog is dismissed on every call, even while the reply is still
			// incomplete.
			dismissProgressDialog(activity.progressDialog, activity.dialogShowing);
			// If the new bytes do not fit in the space left, the buffered bytes and the new ones
			// are discarded together; for example, 250 buffered plus 10 new exceeds the 8
			// remaining.
			if (bytes.length > activity.buffer.remaining()) {
				activity.buffer = ByteBuffer.wrap(new byte[258]);
				activity.buffer.order(ByteOrder.LITTLE_ENDIAN);
				return;
			}
			activity.buffer.put(bytes);
			// The buffer fills from position 0, so position is the total number of bytes gathered
			// so far.
			int received = activity.buffer.position();
			// 包头为13字节
			if (received < 13) {
				// The bytes stay buffered with position unchanged, so the next call appends after
				// them.
				return;
			}
			// clear() rewinds position to 0 and sets limit to 258 without erasing, so the header
			// is read from the start.
			activity.buffer.clear();
			short type = activity.buffer.getShort();
			activity.buffer.get();
			// Skips the one flag byte and the eight-byte IMSI; neither is checked.
			activity.buffer.getLong();
			short bodyLength = activity.buffer.getShort();
			// Another message is dropped with what is buffered.
			if (type != 201) {
				break;
			}
			// Waits until the body has arrived too.
			if (received < bodyLength + 13) {
				activity.buffer.position(received);
				return;
			}
			// The first four body bytes are read and ignored; the fifth is the result code.
			activity.buffer.getInt();
			byte result = activity.buffer.get();
			// 1 saves the profile and reports success; 0 reports failure; any other value is only
			// logged, with no dialog.
			if (result == 1) {
				// The saved values are the activity's own form fields; a fresh DatabaseHelper is
				// opened per success and closed after the insert.
				activity.userDataStore = new com.dz.coca.database.DatabaseHelper(activity.context);
				activity.sysParameter.setUserInfo(activity.firstName, activity.secondName, activity.gender,
						activity.phone, activity.password, activity.email, activity.subscriberId);
				activity.userDataStore.insertUserInfo(activity.firstName, activity.secondName, activity.gender,
						activity.phone, activity.password, activity.email, activity.subscriberId);
				activity.userDataStore.close();
				activity.showResultDialog(activity.context, "用户资料更新成功");
			} else if (result == 0) {
				activity.showResultDialog(activity.context,
						"可能由于网络原因，用户资料更新失败，请稍后重试，谢谢!");
			} else {
				Log.e(TAG, "方法‘decodeReturnValue’抛出了异常哦，可能是在解析更新用户资料时出错哦");
			}
			int packetEnd = bodyLength + 13;
			// The loop exits unless more bytes were received than this packet holds; only then is
			// the remainder kept for the next pass.
			if (received == packetEnd || bodyLength < 0 || packetEnd > received) {
				break;
			}
			// 保留当前包之后的数据，继续解析
			byte[] remaining = new byte[received - packetEnd];
			activity.buffer.position(packetEnd);
			activity.buffer.get(remaining);
			activity.buffer = ByteBuffer.wrap(new byte[258]);
			activity.buffer.order(ByteOrder.LITTLE_ENDIAN);
			activity.buffer.put(remaining);
			// An empty array makes the next pass append nothing and parse only the carried bytes.
			bytes = new byte[0];
		}
		// Reached after a break; the buffer is reset, so nothing from this reply carries over.
		activity.buffer = ByteBuffer.wrap(new byte[258]);
		activity.buffer.order(ByteOrder.LITTLE_ENDIAN);
	}

	/**
	 * Shows the outcome with one button, handled by UserInfoUpdateDialogListener;
	 * decodeReturnValue uses it for both success and failure.
	 */
	final void showResultDialog(Context context, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				context);
		builder.setTitle("提示信息");
		builder.setPositiveButton("确定", new UserInfoUpdateDialogListener(
				UserInfoUpdateActivity.this));
		builder.setMessage(message);
		builder.show();
	}

	/**
	 * 组装更新用户资料的请求包（类型301），包头第11字节处写入包体长度。
	 */
	static ByteBuffer buildUpdateRequest(UserInfoUpdateActivity activity) {
		// Fixed at 512 bytes; fields that do not fit make ByteBuffer throw
		// BufferOverflowException.
		ByteBuffer buffer = ByteBuffer.wrap(new byte[512]);
		// substring(8) keeps the last six characters, HHmmss, so 14:30:05 is sent as the int
		// 143005.
		String time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()).substring(8);
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		buffer.putShort((short) 301);
		// Flag byte 0; decodeReturnValue skips the matching byte in the reply header.
		buffer.put((byte) 0);
		// The IMSI must parse as a long; otherwise NumberFormatException is thrown.
		buffer.putLong(Long.valueOf(activity.sysParameter.getImsi()));
		// Placeholder for the body length, filled in at the end once the body size is known.
		buffer.putShort((short) 0);
		// The body opens with this time int, just as decodeReturnValue skips a four-byte int at
		// the start of the reply body.
		buffer.putInt(Integer.valueOf(time));
		putStringField(buffer, activity.firstName);
		putStringField(buffer, activity.secondName);
		// The gender flag is a single raw byte between the second-name and phone fields.
		buffer.put(activity.genderCode);
		putStringField(buffer, activity.phone);
		putStringField(buffer, activity.password);
		putStringField(buffer, activity.email);
		// Example: names "a" and "b", an 11-digit phone, a 6-character password and an empty email
		// end at position 42 (13 + 4 + 2 + 2 + 1 + 12 + 7 + 1), so the length written is 29.
		int position = buffer.position();
		// Offset 11 = 2 type + 1 byte + 8 IMSI; the length written excludes the 13-byte header.
		buffer.position(11);
		buffer.putShort((short) (position - 13));
		// Position is restored to the end, so it equals the packet length for the caller.
		buffer.position(position);
		return buffer;
	}
	
	/**
	 * 按音量减键时退出程序。
	 */
	@Override
	public final void onVolumeDown() {
		super.overridePendingTransition(R.anim.fade, R.anim.hold);
    	
		// Every screen in the ActivityUtils list is finished before exitApp receives the service
		// connection and SysParameter.
		ActivityUtils.finishAll();
		
		super.exitApp(sysParameter.getServiceConnection(), sysParameter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		// Registering here lets ActivityUtils.finishAll close this screen on the exit paths.
		com.dz.coca.map.ActivityUtils.addActivity(this);
		
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// When offline, only a prompt is shown; the form setup below still runs.
		if (!com.dz.coca.map.Utils.isNetworkAvailable(connectivityManager)) {
			super.showMessageDialog(context, "您的手机尚未连接到网络，您要转到无线网络打开页面吗？");
		}
		
		// The Application object must be a SysParameter, or this cast throws ClassCastException.
		sysParameter = (SysParameter)getApplicationContext();
		sysParameter.setRunning(true);
		super.initWithBanner(context, sysParameter);
		
		SharedPreferences settings = this.getPreferences(0);
		// getPreferences(0) opens this activity's own preference file in private mode.
		settings.edit().putString("hadsengmsg", "0").commit();
		telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		// May be null when no subscriber id can be read; the value is saved with the profile on
		// success.
		subscriberId = telephonyManager.getSubscriberId();

		// ---------------------绑定输入框-------------------
		firstNameView = (TextView) findViewById(R.id.firstname);
		// The stored SysParameter values fill the form.
		firstNameView.setText(sysParameter.getFirstName());
		secondNameView = (TextView) findViewById(R.id.secondname);
		secondNameView.setText(sysParameter.getSecondName());
		passwordView = (TextView) findViewById(R.id.password);
		passwordView.setText(sysParameter.getPassword());
		
		passwordMedView = (TextView) findViewById(R.id.passwordmed);
		// The confirmation field gets the same stored password, so both fields match until one is
		// edited.
		passwordMedView.setText(sysParameter.getPassword());
		maleButton = (RadioButton) findViewById(R.id.male);
		femaleButton = (RadioButton) (findViewById(R.id.female));
		// Only the string "1" checks male; any other value, null included, checks female.
		if ("1".equals(sysParameter.getGender())) {
			maleButton.setChecked(true);
		} else {
			femaleButton.setChecked(true);
		}
		phoneView = (TextView) findViewById(R.id.phone);
		phoneView.setText(sysParameter.getPhone());
		// Both phone fields are shown but disabled, so the number cannot be changed on this
		// screen.
		phoneView.setEnabled(false);
		
		phoneMedView = (TextView) findViewById(R.id.phonemed);
		phoneMedView.setText(sysParameter.getPhone());
		phoneMedView.setEnabled(false);
		
		emailView = (TextView) findViewById(R.id.email);
		emailView.setText(sysParameter.getEmail());
		
		// ---------------------注册按钮注册和事件绑定-------------------
		registerButton = (Button) findViewById(R.id.buttonregister);
		// Each button gets its own listener instance of the same class.
		registerButton.setOnClickListener(new UserInfoUpdateClickListener(this));
		registerButton.setBackgroundResource(R.drawable.infoupdateconfirm);
		
		backButton = (Button) findViewById(R.id.buttonback);
		backButton.setOnClickListener(new UserInfoUpdateClickListener(this));
		backButton.setBackgroundResource(R.drawable.infoupdateback);
		
		// The receiver only gets broadcasts carrying exactly this action string.
		IntentFilter filter = new IntentFilter("com.coca.dz.activity.ConfirmInfoActivity");
		registerReceiver(receiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in onCreate; Android reports a leaked receiver if an
		// activity is destroyed while still registered.
		unregisterReceiver(receiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes and consumes the key; volume-down exits the app but leaves handled false,
		// so the key is reported as not consumed.
		Boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			handled = true;
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {// 按音量减键时
			this.onVolumeDown();
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
}
