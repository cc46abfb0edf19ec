/*
 * Stand-in for Google Maps' GoogleMap: keeps its markers and its camera position, draws nothing.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class GoogleMap {

	private final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();
	private CameraPosition cameraPosition;

	public final void addMarker(MarkerOptions options) {
		markers.add(options);
	}

	public final void animateCamera(CameraUpdate update) {
		cameraPosition = update.position;
	}

	public final CameraPosition getCameraPosition() {
		return cameraPosition;
	}

	/** The markers added so far: the stand-in's own view of the map, for those who check it. */
	public final List<MarkerOptions> getMarkers() {
		return Collections.unmodifiableList(markers);
	}
}
