/*
 * Drives ActMain under Robolectric: the WebView's launch settings, the no-network dialog, the back
 * button's order and the version check against a local Site. AsyncTasks are held on a paused
 * executor, so the version check runs only where launchAgainstSite releases it, and in the other
 * tests no update dialog can appear.
 */
package co.kr.elrelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.Gravity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import site.Site;

/** The main screen and the version check. */
@RunWith(RobolectricTestRunner.class)
public class ActMainTest {

	private final PausedExecutorService background = new PausedExecutorService();
	private Site site;

	@Before
	public void setUp() {
		// Every AsyncTask is queued on the paused executor instead of running, so no background
		// result reaches the screen until runAll.
		ShadowPausedAsyncTask.overrideExecutor(background);
	}

	@After
	public void tearDown() {
		background.shutdownNow();
		if (site != null) site.stop();
	}

	private ActMain launchAgainstSite(String version) throws Exception {
		site = new Site(0, version);
		// This is set before the activity is built, so that launch asks the local site, which
		// answers with the given version text.
		Const.APP_VER_URL = site.url() + "include/gcm_ver.asp";
		ActMain main = Robolectric.buildActivity(ActMain.class).setup().get();
		// runAll runs the queued background work; idling the main looper then delivers its result,
		// and that is where any update dialog is shown.
		background.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	@Test
	public void launchShowsTheSiteInASetUpWebView() {
		ActMain main = Robolectric.buildActivity(ActMain.class).setup().get();
		WebView web = main.findViewById(R.id.webView);
		WebSettings settings = web.getSettings();
		assertTrue(settings.getJavaScriptEnabled());
		assertEquals("co.kr.elrelio", settings.getUserAgentString());
		assertEquals(WebSettings.LOAD_NO_CACHE, settings.getCacheMode());
		assertNotNull(shadowOf(web).getJavascriptInterface("android"));
		assertEquals(Const.DOMAIN, shadowOf(web).getLastLoadedUrl());
		// ActMain keeps the drawer in a static field; this checks that the field holds the drawer
		// of the activity just launched.
		assertSame(ActMain.mDrawerLayout, main.findViewById(R.id.drawer_layout));
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void withoutNetworkTheDialogButtonClosesTheScreen() {
		Context context = RuntimeEnvironment.getApplication();
		// With a null active network, DeviceSys.netCheck returns 0, the case in which launch is
		// expected to show the net_check dialog.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		ActMain main = Robolectric.buildActivity(ActMain.class).setup().get();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(context.getString(R.string.net_check), shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(main.isFinishing());
	}

	@Test
	public void backGoesThroughHistoryThenClosesTheDrawer() {
		ActivityController<ActMain> controller = Robolectric.buildActivity(ActMain.class).setup();
		ActMain main = controller.get();
		WebView web = main.findViewById(R.id.webView);
		shadowOf(web).setCanGoBack(true);
		ActMain.mDrawerLayout.openDrawer(Gravity.START);
		// This plays out the opening slide, so the drawer is fully open before back is pressed.
		Frames.settle(ActMain.mDrawerLayout);
		// Back first goes through page history and leaves the drawer alone; without history it
		// closes an open drawer, and only after that does it finish.
		main.onBackPressed();
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertTrue(ActMain.mDrawerLayout.isDrawerOpen(Gravity.START));
		shadowOf(web).setCanGoBack(false);
		main.onBackPressed();
		Frames.settle(ActMain.mDrawerLayout);
		assertFalse(ActMain.mDrawerLayout.isDrawerOpen(Gravity.START));
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	@Test
	public void aNewerVersionOnTheSiteOffersTheMarket() throws Exception {
		// The site answers 2, which is newer than the installed version, so an update dialog is
		// expected, and its OK must open the market details page for the app's own package.
		ActMain main = launchAgainstSite("2");
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(main.getString(R.string.update), shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent market = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=co.kr.elrelio", market.getDataString());
	}

	@Test
	public void theSameVersionOrNoAnswerAsksNothing() throws Exception {
		// An answer of 1 matches the installed version, and the empty answer counts as no answer;
		// neither may show a dialog.
		launchAgainstSite("1");
		assertNull(ShadowDialog.getLatestDialog());
		// launchAgainstSite replaces the site field, so the first site has to be stopped here, or
		// tearDown would leave it running.
		site.stop();
		launchAgainstSite("");
		assertNull(ShadowDialog.getLatestDialog());
	}
}
