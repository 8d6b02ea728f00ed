/*
 * Shows one advertisement passed in the intent extra "adsinfo". The text before the first '|'
 * becomes the title, and the rest is rendered as HTML in a scrollable body. The return and more
 * buttons share one AdsDetailClickListener, and Back finishes the activity.
 */
package com.dz.coca.activitys;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dz.coca.R;
import com.dz.coca.activitys.publicAct.PublicActivity;
import com.dz.coca.map.ActivityUtils;
import com.dz.coca.map.Utils;


public class AdsDetailActivity extends PublicActivity {
	
	Context context = this;
	private TextView titleView;
	private TextView textView;
	private Button returnButton;
	private Button moreButton;

	/**
	 * 创建以Html广告的Button点监听器 
	 */
	View.OnClickListener clickListener = new AdsDetailClickListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Shares the adsdetail layout with AboutDazhongActivity.
		this.setContentView(R.layout.adsdetail);
        ActivityUtils.addActivity(this);
        
		this.titleView = (TextView) this.findViewById(R.id.adsdetailtitle);

		this.textView = (TextView) this.findViewById(R.id.adsdetailtext);
		this.textView.setMovementMethod(ScrollingMovementMethod.getInstance());
		
		this.returnButton = (Button) this.findViewById(R.id.adsdetailreturn);
		returnButton.setOnClickListener(clickListener);
		
		moreButton = (Button) findViewById(R.id.adsdetailmore);
		// Same listener as the return button, which must distinguish the two by view.
		moreButton.setOnClickListener(clickListener);
		
		Bundle myBundle = this.getIntent().getExtras();
		String adStr = myBundle.getString("adsinfo");
		// When isEmptyOrEqual reports the string as empty, nothing is filled and the title and
		// body keep their layout text.
		if (!Utils.isEmptyOrEqual(adStr,null)) {
			// The string must contain '|', because indexOf otherwise returns -1 and substring(0,
			// -1) throws. For "Sale|<b>Now</b>" the title is "Sale" and the body is "<b>Now</b>";
			// any later '|' characters stay in the body.
			this.titleView.setText(adStr.substring(0,adStr.indexOf("|")));
			this.textView.setText(Html.fromHtml(adStr.substring(adStr.indexOf("|")+1,adStr.length())));
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Boolean bool=true;
		// Back finishes the activity and consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return bool;
		} 
		return super.onKeyDown(keyCode, event);
	}

}
