package co.kr.elrelio;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.widget.DrawerLayout;

import java.time.Duration;

/** Robolectric draws no frames: this runs the drawer's slide as the frames would. */
final class Frames {
	static void settle(DrawerLayout drawer) {
		for (int i = 0; i < 40; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
			drawer.computeScroll();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
