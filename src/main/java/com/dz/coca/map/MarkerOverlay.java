/*
 * Map overlay that keeps its markers in a list and draws each with the given drawable anchored at
 * bottom centre. Every change to the list calls populate, so ItemizedOverlay re-reads size and
 * createItem.
 */
package com.dz.coca.map;

import android.graphics.drawable.Drawable;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;

public final class MarkerOverlay extends ItemizedOverlay {

	private ArrayList items;

	// 清除所有item
	public final void clearItems() {
		items.clear();
		populate();
	}

	// 添加一个item
	public final void addItem(OverlayItem overlayItem) {
		items.add(overlayItem);
		populate();
	}

	protected final OverlayItem createItem(int i) {
		return (OverlayItem) items.get(i);
	}

	// 返回当前item的个数
	public final int size() {
		return items.size();
	}

	public MarkerOverlay(Drawable makerDrawable) {
		super(boundCenterBottom(makerDrawable));
		items = new ArrayList();
		populate();
	}
}
