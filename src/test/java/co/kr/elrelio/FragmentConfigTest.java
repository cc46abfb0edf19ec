/*
 * Opens the settings fragment with the drawer's settings button and checks its rows: the user id,
 * the push switch with its stored preference and its effect on incoming pushes, the login or
 * logout row and the back button. Each row that loads a page also removes the fragment.
 */
package co.kr.elrelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import co.kr.elrelio.util.DeviceSys;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The settings screen, opened through the drawer's settings button. */
@RunWith(RobolectricTestRunner.class)
public class FragmentConfigTest {

	private ActMain main;
	private WebView web;

	@Before
	public void setUp() {
		ShadowPausedAsyncTask.overrideExecutor(new PausedExecutorService());
		// The cookie is set before launch: it is the logged-in cookie under which, as
		// FragmentSlideTest shows, the drawer offers the settings button.
		CookieManager.getInstance().setCookie(Const.DOMAIN, "CookieForMobile=Y");
		main = Robolectric.buildActivity(ActMain.class).setup().get();
		web = main.findViewById(R.id.webView);
	}

	private void openSettings() {
		main.findViewById(R.id.slide_config_tv).performClick();
		// Fragment transactions are committed asynchronously; running them now lets the lookups
		// that follow find the fragment's views.
		main.getSupportFragmentManager().executePendingTransactions();
	}

	private void tap(int id) {
		main.findViewById(id).performClick();
		main.getSupportFragmentManager().executePendingTransactions();
	}

	private boolean settingsShown() {
		Fragment settings = main.getSupportFragmentManager().findFragmentById(R.id.fm_layout);
		return settings instanceof FragmentConfig && settings.isAdded();
	}

	private int pushButton() {
		// The resource a background was created from tells the push switch's on drawable from its
		// off one.
		return shadowOf(main.findViewById(R.id.config_push_on_off_bt).getBackground()).getCreatedFromResId();
	}

	@Test
	public void theRowsShowTheIdAndLoadTheirPages() {
		// This is the id cookie the screen is expected to show; with it set, the log row loads the
		// logout page.
		CookieManager.getInstance().setCookie("http://www.lodge.example", "CookieForMobileID=kim01");
		openSettings();
		assertEquals("kim01", ((TextView) main.findViewById(R.id.userid)).getText().toString());
		// No push preference has been stored yet, and the switch still shows as on.
		assertEquals(R.drawable.btn_on_on, pushButton());

		tap(R.id.config_mem_agree_layout);
		assertEquals(Const.MEM_AGREE_URL, shadowOf(web).getLastLoadedUrl());
		assertFalse(settingsShown());
		openSettings();
		tap(R.id.config_log_layout);
		assertEquals(Const.LOG_OUT_URL, shadowOf(web).getLastLoadedUrl());
		assertFalse(settingsShown());
		openSettings();
		assertTrue(settingsShown());
		tap(R.id.config_back_bt);
		assertFalse(settingsShown());
	}

	@Test
	public void withoutAnIdThePushRowSwitchesOffAndOn() {
		openSettings();
		assertEquals("로그인해주세요", ((TextView) main.findViewById(R.id.userid)).getText().toString());
		View loginArrow = main.findViewById(R.id.config_logout_bt);
		assertEquals(R.drawable.ar_se, shadowOf(loginArrow.getBackground()).getCreatedFromResId());

		// Each tap flips the switch and stores "off" or "on" under the key push in the gcm
		// preferences, which DeviceSys.getShared reads back.
		tap(R.id.config_push_on_off_layout);
		assertEquals("off", DeviceSys.getShared(main, "push", "gcm"));
		assertEquals(R.drawable.btn_off, pushButton());
		// With push off, a message posts no notification and opens no popup; after the switch is
		// turned back on, the same message posts one.
		GCMIntentService service = Robolectric.buildService(GCMIntentService.class).create().get();
		service.onMessage(main, new Intent().putExtra("msg", "hello"));
		NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(0, shadowOf(nm).size());
		assertNull(shadowOf(main.getApplication()).getNextStartedActivity());

		tap(R.id.config_push_on_off_layout);
		assertEquals("on", DeviceSys.getShared(main, "push", "gcm"));
		assertEquals(R.drawable.btn_on_on, pushButton());
		service.onMessage(main, new Intent().putExtra("msg", "hello"));
		assertEquals(1, shadowOf(nm).size());

		// Without the id cookie, the log row loads the login page instead of the logout page seen
		// in the other test.
		tap(R.id.config_log_layout);
		assertEquals(Const.LOG_IN_URL, shadowOf(web).getLastLoadedUrl());
	}
}
