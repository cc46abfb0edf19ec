/*
 * Opens the drawer through the AndroidBridge method that the page's script calls, and checks the
 * menu both logged out and logged in: the rows from slide_menu_array and their URLs, the header
 * texts and buttons, and the last row. When logged in that row opens settings; when logged out it
 * first asks the user to log in. Calling menuopen while the drawer is open closes it.
 */
package co.kr.elrelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The drawer menu, opened by the page's script. */
@RunWith(RobolectricTestRunner.class)
public class FragmentSlideTest {

	private ActMain main;
	private WebView web;

	@Before
	public void setUp() {
		ShadowPausedAsyncTask.overrideExecutor(new PausedExecutorService());
		main = Robolectric.buildActivity(ActMain.class).setup().get();
		web = main.findViewById(R.id.webView);
	}

	/**
	 * Calls the bridge object directly, as the page's script would, then lets the drawer's slide
	 * finish.
	 */
	private void menuopen() {
		((ActMain.AndroidBridge) shadowOf(web).getJavascriptInterface("android")).menuopen();
		Frames.settle(ActMain.mDrawerLayout);
	}

	private void tapRow(int position) {
		ListView list = main.findViewById(R.id.slide_listview);
		// performItemClick needs a row view, so a fresh one is taken from the adapter.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		Frames.settle(ActMain.mDrawerLayout);
	}

	private TextView text(int id) {
		return main.findViewById(id);
	}

	private boolean settingsShown() {
		// Commits pending fragment transactions, so that a settings fragment just added or removed
		// is seen.
		main.getSupportFragmentManager().executePendingTransactions();
		Fragment settings = main.getSupportFragmentManager().findFragmentById(R.id.fm_layout);
		return settings instanceof FragmentConfig && settings.isAdded();
	}

	@Test
	public void theScriptOpensTheMenuAndARowLoadsItsPage() {
		menuopen();
		assertTrue(ActMain.mDrawerLayout.isDrawerOpen(Gravity.START));
		ListAdapter rows = ((ListView) main.findViewById(R.id.slide_listview)).getAdapter();
		String[] titles = main.getResources().getStringArray(R.array.slide_menu_array);
		// There is one row per URL plus one extra last row: with n URLs, rows 0 to n−1 load pages
		// and row n is the extra one, the row that tapRow(Const.slide_menu_urlArr.length) taps.
		assertEquals(Const.slide_menu_urlArr.length + 1, rows.getCount());
		// Row 2 shows the third title of slide_menu_array in row_title_tv; tapped, it loads
		// HEALTH_INFO_URL and closes the drawer.
		TextView row = rows.getView(2, null, null).findViewById(R.id.row_title_tv);
		assertEquals(titles[2], row.getText().toString());

		tapRow(2);
		assertEquals(Const.HEALTH_INFO_URL, shadowOf(web).getLastLoadedUrl());
		assertFalse(ActMain.mDrawerLayout.isDrawerOpen(Gravity.START));

		// The first call opens the drawer and the second closes it again.
		menuopen();
		menuopen();
		assertFalse(ActMain.mDrawerLayout.isDrawerOpen(Gravity.START));
	}

	@Test
	public void loggedOutTheMenuOffersLoginAndTheLastRowAsksFirst() {
		menuopen();
		// Logged out, the header offers login and joining, the member button is visible and the
		// settings button is hidden.
		assertEquals(main.getString(R.string.login), text(R.id.slide_login_tv).getText().toString());
		assertEquals(main.getString(R.string.joins), text(R.id.slide_member_name_tv).getText().toString());
		assertEquals(View.VISIBLE, text(R.id.slide_member_tv).getVisibility());
		assertEquals(View.INVISIBLE, text(R.id.slide_config_tv).getVisibility());

		tapRow(Const.slide_menu_urlArr.length);
		assertFalse(settingsShown());
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(main.getString(R.string.member_confirm), shadowOf(dialog).getMessage().toString());
		// Confirming the dialog loads the login page.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Const.LOG_IN_URL, shadowOf(web).getLastLoadedUrl());

		menuopen();
		text(R.id.slide_login_tv).performClick();
		assertEquals(Const.LOG_IN_URL, shadowOf(web).getLastLoadedUrl());
		menuopen();
		text(R.id.slide_member_tv).performClick();
		assertEquals(Const.MEM_AGREE_URL, shadowOf(web).getLastLoadedUrl());
		menuopen();
		main.findViewById(R.id.slide_close_bt).performClick();
		Frames.settle(ActMain.mDrawerLayout);
		assertFalse(ActMain.mDrawerLayout.isDrawerOpen(Gravity.START));
	}

	@Test
	public void loggedInTheMenuOffersLogoutAndSettings() {
		// These cookies are set after launch and still take effect, so the menu reads the login
		// state later than launch.
		CookieManager.getInstance().setCookie(Const.DOMAIN, "CookieForMobile=Y");
		CookieManager.getInstance().setCookie(Const.DOMAIN, "CookieForMobile_name=Kim");
		menuopen();
		assertEquals(main.getString(R.string.log_out), text(R.id.slide_login_tv).getText().toString());
		assertEquals("Kim", text(R.id.slide_member_name_tv).getText().toString());
		assertEquals(View.INVISIBLE, text(R.id.slide_member_tv).getVisibility());
		assertEquals(View.VISIBLE, text(R.id.slide_config_tv).getVisibility());

		// Logged in, the same last row opens settings with no dialog.
		tapRow(Const.slide_menu_urlArr.length);
		assertTrue(settingsShown());

		menuopen();
		// Logging out from the header loads the logout page and removes the settings that were
		// shown before.
		text(R.id.slide_login_tv).performClick();
		assertEquals(Const.LOG_OUT_URL, shadowOf(web).getLastLoadedUrl());
		assertFalse(settingsShown());
		menuopen();
		text(R.id.slide_config_tv).performClick();
		assertTrue(settingsShown());
	}
}
