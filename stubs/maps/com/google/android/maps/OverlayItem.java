// Stand-in for the Google Maps v1 add-on (com.google.android.maps), which no registry serves.
package com.google.android.maps;

/** One marker of an ItemizedOverlay. */
public class OverlayItem {

	private final GeoPoint point;

	/** The stand-in shows no title or snippet, so they are not kept. */
	public OverlayItem(GeoPoint point, String title, String snippet) {
		this.point = point;
	}

	public GeoPoint getPoint() {
		return point;
	}
}
