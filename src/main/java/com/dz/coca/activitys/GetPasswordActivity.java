/*
 * Lets a user ask for a forgotten password. The screen shows a banner fed by the SysParameter
 * application object, a phone field, and yes and no buttons that share one listener. The back key
 * finishes the screen.
 */
package com.dz.coca.activitys;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dz.coca.R;
import com.dz.coca.activitys.publicAct.PublicActivity;
import com.dz.coca.global.SysParameter;
import com.dz.coca.map.ActivityUtils;

public class GetPasswordActivity extends PublicActivity {
	private static final String logTag = GetPasswordActivity.class.getSimpleName();

	TextView phoneView;

	String phone;

	// 全局变量
	SysParameter sysParameter;
	
	/**
	 * The fully qualified name selects the package-level PasswordClickListener, which receives
	 * this activity, not the private inner class of the same name.
	 */
	private View.OnClickListener clickListener = new com.dz.coca.activitys.PasswordClickListener(this);

	Context context = this;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.getpassword);
		
		ActivityUtils.addActivity(GetPasswordActivity.this);
		
		// The application object must be a SysParameter, or this cast throws ClassCastException.
		this.sysParameter = (SysParameter) this.getApplicationContext();
		this.initWithBanner(context, this.sysParameter);

		this.phoneView = (TextView) this.findViewById(R.id.phone);

		this.yesButton = (Button) this.findViewById(R.id.buttonyes);
		this.yesButton.setOnClickListener(clickListener);

		this.noButton = (Button) this.findViewById(R.id.buttonno);
		this.noButton.setOnClickListener(clickListener);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean handled = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}

		return handled;
	}

	/**
	 * Declared after their use in onCreate, but assigned there before any click can reach a
	 * listener.
	 */
	private Button yesButton;

	private Button noButton;

	private class PasswordClickListener implements View.OnClickListener {

		public void onClick(View v) {
			if (v == GetPasswordActivity.this.yesButton) {
			} else if (v == GetPasswordActivity.this.noButton) {
				// The no button simply closes the screen.
				GetPasswordActivity.this.finish();
			}

		}

	}
}
