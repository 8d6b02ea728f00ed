/*
 * Renders the single placeholder row that AdsListHandler shows when there are no ads. Each getView
 * call builds a horizontal LinearLayout holding one centred, white TextView with the text at that
 * position.
 */
package com.dz.coca.activitys;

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

final class AdsTextAdapter extends ArrayAdapter {
	Context context;
	String[] items;
	private final ConfirmOkActivity activity;     
	
	public AdsTextAdapter(ConfirmOkActivity activity, Context context, String[] objects) {
		// simple_list_item1 is handed to ArrayAdapter, but getView below builds its own row
		// instead of inflating it, and convertView is not reused.
		super(context, R.layout.simple_list_item1, objects);
		this.activity = activity;
		this.context = context;
		this.items = objects;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.HORIZONTAL);
		// Full width and 50 pixels high; the text size 20 is in sp, the TextView default unit.
		AbsListView.LayoutParams flp = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, 50);    
		TextView addressText = new TextView(context);
		addressText.setText(items[position]);
		addressText.setLayoutParams(flp);
		addressText.setTextSize(20F);
		addressText.setTextColor(Color.WHITE);
		addressText.setGravity(Gravity.CENTER);
		root.addView(addressText);
		return root;
	}
}
