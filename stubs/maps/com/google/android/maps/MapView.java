// Stand-in for the Google Maps v1 add-on (com.google.android.maps), which no registry serves.
// It draws no tiles: it fills itself with one plain colour and draws over it the overlays that the
// code gives it, placed from its centre and zoom.
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ZoomButtonsController;

import java.util.ArrayList;
import java.util.List;

public class MapView extends ViewGroup {

	static final int MAX_ZOOM = 21;
	/** The colour shown in place of tiles. */
	static final int GROUND = 0xFFD8E4D0;

	GeoPoint center = new GeoPoint(0, 0);
	int zoomLevel = 1;
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController(this);
	private ZoomButtonsController zoomButtonsController;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(GROUND);
		// Only one pass runs, with shadow false; the real MapView first calls each overlay with
		// shadow true.
		for (Overlay overlay : overlays) {
			overlay.draw(canvas, this, false);
		}
	}

	/**
	 * The point's pixel in this view, by a linear scale from the centre: 256 * 2^zoom pixels for
	 * 360 degrees, on both axes.
	 */
	void toPixels(GeoPoint point, Point pixel) {
		// Latitude is scaled linearly here, unlike the real map's Mercator projection.
		double pixelsPerMicrodegree = 256.0 * (1 << zoomLevel) / 360e6;
		pixel.x = getWidth() / 2 + (int) Math.round((point.getLongitudeE6() - center.getLongitudeE6()) * pixelsPerMicrodegree);
		pixel.y = getHeight() / 2 - (int) Math.round((point.getLatitudeE6() - center.getLatitudeE6()) * pixelsPerMicrodegree);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public GeoPoint getMapCenter() {
		return center;
	}

	public int getZoomLevel() {
		return zoomLevel;
	}

	/** The stand-in draws no tiles: the traffic, satellite and street modes change nothing. */
	public void setTraffic(boolean on) {
	}

	public void setSatellite(boolean on) {
	}

	public void setStreetView(boolean on) {
	}

	/** The stand-in shows no zoom buttons. */
	public void displayZoomControls(boolean takeFocus) {
	}

	public void setBuiltInZoomControls(boolean on) {
	}

	public ZoomButtonsController getZoomButtonsController() {
		if (zoomButtonsController == null) {
			zoomButtonsController = new ZoomButtonsController(this);
		}
		return zoomButtonsController;
	}
}
