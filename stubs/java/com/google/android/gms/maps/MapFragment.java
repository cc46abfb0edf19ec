/*
 * Stand-in for Google Maps' MapFragment (the served play-services-maps has no getMap() and needs
 * Play services on the device). It draws no tiles: its view is a plain panel, and its GoogleMap
 * keeps the markers and the camera position that the app gives it.
 */
package com.google.android.gms.maps;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MapFragment extends Fragment {

	private final GoogleMap map = new GoogleMap();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = new View(getActivity());
		view.setBackgroundColor(Color.rgb(0xCF, 0xE3, 0xC8));
		return view;
	}

	public final GoogleMap getMap() {
		return map;
	}
}
