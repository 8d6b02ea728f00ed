/*
 * Adapter the banner uses when there are no announcements; each row is a horizontal LinearLayout
 * holding one centred, white, 20sp TextView, 50 pixels high, that shows ads[position].
 */
package com.dz.coca.activitys.publicAct;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dz.coca.R;

final class AdsListAdapter extends ArrayAdapter {
	final PublicActivity activity;
	Context context;
	String[] ads;
	
	public AdsListAdapter(PublicActivity activity, Context context, String[] adsList) {
		super(context, R.layout.simple_list_item1, adsList);
		this.activity = activity;
		this.context = context;
		this.ads = adsList;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so every call builds a new row instead of recycling one.
		LinearLayout layout = new LinearLayout(this.context);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.FILL_PARENT
				, 50);
		TextView textView = new TextView(this.context);
		textView.setText(this.ads[position]);
		textView.setLayoutParams(params);
		textView.setTextSize(20F);
		textView.setTextColor(Color.WHITE);
		textView.setGravity(Gravity.CENTER);
		layout.addView(textView);
		return layout;
	}
}
