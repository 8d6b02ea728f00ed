/*
 * Shows a fixed thank-you message after a ride by reusing the ad-detail layout, with the title and
 * the "more" button hidden. The body text is HTML rendered into a scrollable TextView. Both the
 * return button and the back key just finish this screen, which returns to whatever is below it on
 * the stack.
 */
package com.dz.coca.activitys;

import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dz.coca.R;
import com.dz.coca.activitys.publicAct.PublicActivity;
import com.dz.coca.map.ActivityUtils;

public class FinishAdsActivity extends PublicActivity {
	
	private TextView titleView;
	private TextView textView;
	private Button returnButton;
	private Button moreButton;

	/**
	 * Created at field initialisation, so it exists before onCreate wires it to the return button.
	 */
	View.OnClickListener clickListener = new ReturnClickListener();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.adsdetail);
		
		ActivityUtils.addActivity(FinishAdsActivity.this);
		
		this.titleView = (TextView) this.findViewById(R.id.adsdetailtitle);
		this.titleView.setVisibility(View.GONE);
		this.textView = (TextView) this.findViewById(R.id.adsdetailtext);
		// Lets a message longer than the view scroll inside it.
		this.textView.setMovementMethod(ScrollingMovementMethod.getInstance());
		this.returnButton = (Button) this.findViewById(R.id.adsdetailreturn);
		this.returnButton.setGravity(Gravity.CENTER);

		this.returnButton.setOnClickListener(clickListener);

		this.moreButton = (Button) this.findViewById(R.id.adsdetailmore);
		this.moreButton.setVisibility(View.GONE);
		
		// HTML collapses ordinary spaces, so the runs of &nbsp; are what indent each paragraph,
		// while the br tags break the lines.
		this.textView.setText(Html.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"+"尊敬的乘客，感谢您使用星程调度系统！"
				+ "<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp; 欢迎您再次使用！</br>"
				+ "<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"+"星程调度中心现已推出出租车调度VIP服务，详情请登陆星程出行网</br>"
				+ "<br>http://www.xingcheng-dispatch.example</br>"
				+ "<br></br>"));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean handled = false;
		// Unlike ConfirmOkActivity, back here opens no further screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}

		return handled;
	}
	
	private class ReturnClickListener implements View.OnClickListener {

		public void onClick(View v) {
			finish();
			
		}

	}

}
