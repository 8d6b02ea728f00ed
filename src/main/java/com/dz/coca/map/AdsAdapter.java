/*
 * Renders an array of ad strings into rowads list rows, reusing each row's AdsViewHolder through
 * the view tag. Only the text before the first '|' of an item is shown, in the current text color,
 * and when that color is white the row also gets a dark gray background. setTextColor affects rows
 * drawn after the call.
 */
package com.dz.coca.map;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.dz.coca.R;

public final class AdsAdapter extends ArrayAdapter {
	int textColor = Color.WHITE;
	private Context context;
	private String[] items;
	int selected = 0;
	public AdsAdapter(Context context, String[] items) {
		super(context, R.layout.rowads, items);
		this.context = context;
		this.items = items;
	}
	public final void setTextColor(int textColor){
		this.textColor=textColor;
	}

	public final void setSelected(int index){
		this.selected=index;
	}
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		final AdsViewHolder holder;
		if (row == null) {
			// The cast requires the context passed to the constructor to be an Activity.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			row = inflater.inflate(R.layout.rowads, parent, false);
			holder = new AdsViewHolder(row);
			row.setTag(holder);
		}
		else {
			holder = (AdsViewHolder) row.getTag();
		}
		if (items[position] != null) {
			String strAds = items[position];
			// The pipe is escaped because split takes a regex; "Sale|x" shows "Sale", and an item
			// with no '|' shows whole.
			String[] split = strAds.split("\\|");
			if (strAds != null && strAds.length() > 0) {
				holder.getText().setText(split[0]);
				holder.getText().setTextColor(textColor);
			}
		}
		if(textColor == Color.WHITE) {
			if (holder.layout == null){
				holder.layout = (LinearLayout) holder.view.
						findViewById(R.id.linearLayoutads);
			}
			holder.layout.setBackgroundColor(Color.argb(255, 69, 69, 69));
		}
		return row;
	}

}
