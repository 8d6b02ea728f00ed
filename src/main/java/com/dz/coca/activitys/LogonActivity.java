/*
 * Shows the log-on screen. It warns when no network is available, reads the SIM subscriber ID,
 * marks the app as running in SysParameter, and routes the log-on, back and forgot-password clicks
 * to one LogonClickListener built with this activity. The phone field is filled from SysParameter,
 * and the back key finishes the screen.
 */
package com.dz.coca.activitys;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dz.coca.R;
import com.dz.coca.activitys.publicAct.PublicActivity;
import com.dz.coca.global.SysParameter;
import com.dz.coca.map.ActivityUtils;
import com.dz.coca.map.Utils;

public class LogonActivity extends PublicActivity {

	TextView phoneView;

	private TextView forgetView;

	TextView passwordView;

	String subscriberId;

	String cachedPhone;

	String cachedPassword;

	// 全局变量
	SysParameter sysParameter;

	private Button logonButton;

	private Button backButton;

	/**
	 * Created at field initialisation, so all three clickable views share one listener instance.
	 */
	private View.OnClickListener clickListener = new LogonClickListener(this);

	Context context = this;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logon);
		
		ActivityUtils.addActivity(LogonActivity.this);
		
		// 如果网络不可用，提示用户是否转到网络设置界面
		final ConnectivityManager connectionManager = (ConnectivityManager) LogonActivity.this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean isNetAvailable = Utils.isNetworkAvailable(connectionManager);
		// The dialog only offers the network settings, and onCreate goes on building the screen
		// either way.
		if (!isNetAvailable) {

			showMessageDialog(context,"您的手机尚未连接到网络，您要转到无线网络打开页面吗？");
		}

		this.sysParameter = (SysParameter) this.getApplicationContext();
		this.initWithBanner(context, this.sysParameter);

		TelephonyManager phoneMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// getSubscriberId can return null when no SIM is present; log-on then refuses it as it
		// refuses another SIM.
		this.subscriberId = phoneMgr.getSubscriberId();

		// The running flag is set in onCreate, before the user has logged on.
		this.sysParameter.setRunning(true);

		this.phoneView = (TextView) this.findViewById(R.id.phone);

		this.passwordView = (TextView) this.findViewById(R.id.password);

		this.logonButton = (Button) this.findViewById(R.id.logon);
		this.logonButton.setOnClickListener(clickListener);

		this.backButton = (Button) this.findViewById(R.id.btn_back);
		this.backButton.setOnClickListener(clickListener);

		this.forgetView = (TextView) this.findViewById(R.id.forgetpw);
		// The forgot-password text is itself clickable and shares the listener with the two
		// buttons.
		this.forgetView.setOnClickListener(clickListener);

		// The phone field is pre-filled from the stored value; the password is left for the user to
		// type, as the log-on check compares it with the stored one.
		this.phoneView.setText(this.sysParameter.getPhone());
	}

	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean handled = false;
		// Back closes only this screen and opens nothing else.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}

		return handled;
	}

}
