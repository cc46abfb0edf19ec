/*
 * Builds ActCall and ActMap from default intents and checks what each screen does and that its
 * close button finishes it.
 */
package co.kr.elrelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.MarkerOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The call and map screens, each started by its intent. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Test
	public void theCallScreenDialsAndCloses() {
		// The dial button opens the dialer with the number filled in instead of placing the call.
		ActCall call = Robolectric.buildActivity(ActCall.class).setup().get();
		call.findViewById(R.id.push_call_bt).performClick();
		Intent dial = shadowOf(call).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:82200000000", dial.getDataString());
		call.findViewById(R.id.push_close_bt).performClick();
		assertTrue(call.isFinishing());
	}

	@Test
	public void theMapScreenMarksThePlaceAndCloses() {
		ActMap screen = Robolectric.buildActivity(ActMap.class).setup().get();
		// The map comes from the MapFragment in the layout; it should hold one titled marker, with
		// the camera centred on the marker at zoom 10.
		GoogleMap map = ((MapFragment) screen.getFragmentManager().findFragmentById(R.id.map)).getMap();
		assertEquals(1, map.getMarkers().size());
		MarkerOptions marker = map.getMarkers().get(0);
		assertEquals("Example Inn", marker.getTitle());
		assertEquals(37.424699, marker.getPosition().latitude, 0);
		assertEquals(126.425468, marker.getPosition().longitude, 0);
		CameraPosition camera = map.getCameraPosition();
		assertEquals(37.424699, camera.target.latitude, 0);
		assertEquals(126.425468, camera.target.longitude, 0);
		assertEquals(10, camera.zoom, 0);
		// The map screen's close button uses the config_back_bt id.
		screen.findViewById(R.id.config_back_bt).performClick();
		assertTrue(screen.isFinishing());
	}
}
