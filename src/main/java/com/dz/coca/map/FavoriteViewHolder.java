/*
 * Holds one favorite row's root view and its child views, each looked up by id only when first
 * needed; FavoriteAdapter fills address and addressMark directly and uses the getters for the
 * background layout and the notes.
 */
package com.dz.coca.map;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dz.coca.R;

public final class FavoriteViewHolder {
	View view;
    LinearLayout layout = null;
    TextView notes = null;
    TextView address = null;
    TextView addressMark = null;

    public FavoriteViewHolder(View view) {
		this.view = view;
	}

    public final LinearLayout getLayout() {
		if (layout == null) {
			layout = (LinearLayout) view.findViewById(R.id.linfavorite);
		}
		return layout;
	}

    public final TextView getNotes() {
		if (notes == null) {
			notes = (TextView) view.findViewById(R.id.notes);
		}
		return notes;
	}

}
