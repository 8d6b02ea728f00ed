/*
 * Caches one ad row's root view and looks up its ads TextView once, on the first getText call.
 */
package com.dz.coca.map;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dz.coca.R;

public final class AdsViewHolder {
	View view;
	TextView text;
	LinearLayout layout;

	public AdsViewHolder(View base) {
		this.view = base;
		this.text = null;
	}
	public final TextView getText() {
		if (text == null) {
			text = (TextView) view.findViewById(R.id.ads);
		}
		return text;
	}

}
