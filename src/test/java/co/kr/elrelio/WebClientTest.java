/*
 * Calls ActMain's WebViewClient and WebChromeClient by hand. It checks that the progress bar is
 * shown, filled and hidden around a page load, that history is cleared only on the home page, and
 * which links go to other apps and which stay in the WebView.
 */
package co.kr.elrelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Web links and page progress, on ActMain's own WebView clients. */
@RunWith(RobolectricTestRunner.class)
public class WebClientTest {

	private ActMain main;
	private WebView web;
	private WebViewClient client;

	@Before
	public void setUp() {
		ShadowPausedAsyncTask.overrideExecutor(new PausedExecutorService());
		main = Robolectric.buildActivity(ActMain.class).setup().get();
		web = main.findViewById(R.id.webView);
		// The shadow gives the client that ActMain installed, so its callbacks can be called
		// directly.
		client = shadowOf(web).getWebViewClient();
	}

	@Test
	public void theBarFollowsThePageAndTheHomePageClearsHistory() {
		ProgressBar bar = main.findViewById(R.id.webview_progress);
		client.onPageStarted(web, Const.LOG_IN_URL, null);
		assertEquals(View.VISIBLE, bar.getVisibility());
		// WebChrom copies the percentage straight into the bar: 40 in gives a progress of 40.
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
		assertEquals(40, bar.getProgress());
		client.onPageFinished(web, Const.LOG_IN_URL);
		assertEquals(View.INVISIBLE, bar.getVisibility());
		// Finishing any page other than Const.DOMAIN keeps the history; finishing DOMAIN clears
		// it, so back cannot go behind the home page.
		assertFalse(shadowOf(web).wasClearHistoryCalled());
		client.onPageFinished(web, Const.DOMAIN);
		assertTrue(shadowOf(web).wasClearHistoryCalled());
	}

	@Test
	public void linksGoToTheirApps() {
		// true means the WebView does not load the URL itself; mailto starts ACTION_SENDTO and tel
		// starts ACTION_DIAL.
		assertTrue(client.shouldOverrideUrlLoading(web, "mailto:help@site.example"));
		Intent mail = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:help@site.example", mail.getDataString());

		assertTrue(client.shouldOverrideUrlLoading(web, "tel:0212345678"));
		Intent dial = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:0212345678", dial.getDataString());

		// A compare_redirect link is rewritten: the test host and the compare_redirect path become
		// the www host and the compare path, the id=7 query is kept, and the result opens with
		// ACTION_VIEW.
		assertTrue(client.shouldOverrideUrlLoading(web, "http://testm.site.example/product/compare_redirect?id=7"));
		Intent compare = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, compare.getAction());
		assertEquals("http://www.site.example/product/compare?id=7", compare.getDataString());

		// Other site pages return false and start nothing, so the WebView loads them itself.
		assertFalse(client.shouldOverrideUrlLoading(web, Const.NOTI_URL));
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}
