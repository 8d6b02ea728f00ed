/*
 * Shows a fixed introduction page. onCreate reuses the ad-detail layout, sets a bold title and an
 * HTML body in a text view that can scroll, hides the extra button and wires the return button.
 * The Back key finishes the activity directly instead of going through the default handling.
 */
package com.dz.coca.activitys;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.dz.coca.R;
import com.dz.coca.map.ActivityUtils;

public class AboutDazhongActivity extends Activity {
	private TextView titleView;
	private TextView textView;
	private Button returnButton;
	private Button moreButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Uses the same adsdetail layout as AdsDetailActivity, so every view id looked up below
		// must exist in that layout.
		this.setContentView(R.layout.adsdetail);
        // Registers this activity with ActivityUtils right after the layout is set, as the other
        // screens here also do.
        ActivityUtils.addActivity(this);
        
		this.titleView = (TextView) this.findViewById(R.id.adsdetailtitle);
        // Size 25 is in scaled pixels, the default unit of setTextSize(float).
        this.titleView.setTextSize(25);
    	this.titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    	this.titleView.setText("畅途在线介绍");

		this.textView = (TextView) this.findViewById(R.id.adsdetailtext);
		// The text is HTML; the runs of &nbsp; are what produce the visible indents and label
		// alignment, because plain spaces collapse when the HTML is rendered.
		this.textView.setText(Html.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" +
				"畅途在线致力成为中国领先的出行服务在线供应商，整合远航集团旗下“畅途在线、    95000客运调度、95001货运调度”三大平台，秉承“随心而订、畅意而行”的服务理念，        为客户提供网上预订出租车、租赁车、搬场车、机票、酒店和旅游产品一站式出行服务。   " +
				"<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" +
				"畅途在线拥有强大的技术开发与创新应用能力，开发并享有多项专有领先技术，利用                                 自身专业的平台价值与坚实的后台服务系统，以先进的电子与互联网技术为依托，系统                                 的提升服务效率与质量，搭建服务供应商与客户之间的沟通平台，通过“人+平台+车辆”                                 的有机结合，创造专为中国预订车市场需求而建立的新一代互联网服务模式。 " +
				"<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" +
				"畅途在线为更好服务不同地区的顾客，推出三个24小时电话服务平台。" +
				"40000-95000                                 商务平台服务全国顾客，通过这个电话，可以预订租车、机票、大巴、旅游、驾培、                                 畅途卡、酒店。" +
				"95000客运调度平台服务上海顾客，通过这个电话，可以预订上海地区                                 出租车、租赁车、旅游大巴、机场接送等客运服务。" +
				"95001货运调度平台服务上海顾客，                                 通过这个电话，可以预订上海地区物流车、搬场车等物流服务。</br>    " +
				"<br>服务理念：随心而订、畅意而行</br>" +
				"    <br>网&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;址：<u>www.changtu.example</u></br>" +
				"    <br>电&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;话：全国商务 40000-95000</br>" +
		        "    <br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;上海客运 40000-95000</br>" +
		        "<br>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;上海货运 40000-95000</br>"));
		// ScrollingMovementMethod lets the long body scroll inside the TextView itself, with no
		// ScrollView around it.
		this.textView.setMovementMethod(ScrollingMovementMethod.getInstance());

		this.moreButton = (Button) this.findViewById(R.id.adsdetailmore);
		// 8 is View.GONE, so the more button is hidden and takes no space; this page has nothing
		// further to open.
		this.moreButton.setVisibility(8);
		this.returnButton = (Button) this.findViewById(R.id.adsdetailreturn);
		// The return button's click handling lives in AboutDazhongClickListener, which receives
		// this activity.
		returnButton.setOnClickListener(new AboutDazhongClickListener(this));
		returnButton.setGravity(Gravity.CENTER);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bool;
		// Back finishes the activity and returns true so the key counts as consumed; all other
		// keys go to the default handler.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			bool = true;
		} else {
			bool = super.onKeyDown(keyCode, event);
		}
		return bool;
	}

}
