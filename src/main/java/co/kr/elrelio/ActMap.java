/*
 * Map screen that places one azure marker with a fixed title and snippet at a hard-coded
 * coordinate and animates the camera there at zoom 10. The close button finishes the activity.
 */
package co.kr.elrelio;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class ActMap extends Activity {
	private GoogleMap map;
	private final static LatLng MAP_ADDRESS = new LatLng(37.424699, 126.425468);
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_map);
 
		if (map == null) {
			map = ((MapFragment) getFragmentManager().findFragmentById(R.id.map))
					.getMap();
 
			// getMap can return null when no map is available; in that case marker and camera
			// setup are skipped, and the close button still works.
			if (map != null) {
				map.addMarker(new MarkerOptions().position(MAP_ADDRESS)
						.title("Example Inn")
						.snippet("Example Road 1")
						.icon(BitmapDescriptorFactory
								.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)));
				
				
				CameraPosition cp = new CameraPosition.Builder().target(MAP_ADDRESS).zoom(10).build();
				map.animateCamera(CameraUpdateFactory.newCameraPosition(cp));
			}
		}
		addEvent();
	}
	private void addEvent(){
		ImageButton map_close = (ImageButton) findViewById(R.id.config_back_bt);
		map_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActMap.this.finish();
			}
		});
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
