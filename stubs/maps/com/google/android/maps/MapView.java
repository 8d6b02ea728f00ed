// Stand-in for the Google Maps v1 add-on (com.google.android.maps), which no registry serves.
// It draws no tiles: it keeps the centre, zoom, modes and overlays that the code gives it.
package com.google.android.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ZoomButtonsController;

import java.util.ArrayList;
import java.util.List;

public class MapView extends ViewGroup {

	static final int MAX_ZOOM = 21;

	GeoPoint center = new GeoPoint(0, 0);
	int zoomLevel = 1;
	private boolean traffic;
	private boolean satellite;
	private boolean streetView;
	private boolean builtInZoomControls;
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController(this);
	private ZoomButtonsController zoomButtonsController;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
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

	public void setTraffic(boolean on) {
		traffic = on;
	}

	public void setSatellite(boolean on) {
		satellite = on;
	}

	public void setStreetView(boolean on) {
		streetView = on;
	}

	public boolean isTraffic() {
		return traffic;
	}

	public boolean isSatellite() {
		return satellite;
	}

	public boolean isStreetView() {
		return streetView;
	}

	/** The stand-in pops up no zoom window. */
	public void displayZoomControls(boolean takeFocus) {
	}

	public void setBuiltInZoomControls(boolean on) {
		builtInZoomControls = on;
	}

	public boolean isBuiltInZoomControls() {
		return builtInZoomControls;
	}

	public ZoomButtonsController getZoomButtonsController() {
		if (zoomButtonsController == null) {
			zoomButtonsController = new ZoomButtonsController(this);
		}
		return zoomButtonsController;
	}
}
