/*
 * Follows pushes through ActMain, GCMIntentService and ActPush. Registering at launch posts a form
 * to the local Site. A RECEIVE broadcast reaches the service, which posts notification 0 and
 * starts ActPush, and the popup's link reopens ActMain, which clears that notification.
 * Robolectric runs no started service by itself, so runStartedService builds one from the recorded
 * start.
 */
package co.kr.elrelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;

import java.io.File;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import site.Site;

/** Push registration, push messages and the push popup. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	private Site site;

	@Before
	public void setUp() throws Exception {
		ShadowPausedAsyncTask.overrideExecutor(new PausedExecutorService());
		site = new Site(0, "1");
		// Registration goes to the local site for this run.
		Const.GCM_REG_API = site.url() + "include/gcm_reg.asp?";
	}

	@After
	public void tearDown() {
		site.stop();
	}

	private static void await(BooleanSupplier done) throws InterruptedException {
		// Polls for work done off the test thread, idling the main looper between checks so posted
		// results arrive; after 200 tries of 25 ms, about 5 seconds, it gives up and fails.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	/** Runs the GCMIntentService start that GCMBroadcastReceiver asked for, as Android would. */
	private void runStartedService() {
		// Idling delivers the pending broadcast, and its receiver records a start of
		// GCMIntentService, named from the package.
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(GCMIntentService.class.getName(), started.getComponent().getClassName());
		// startCommand with start id 1 sends the intent down the service's IntentService path,
		// ending in GCMBaseIntentService.onHandleIntent.
		Robolectric.buildService(GCMIntentService.class, started).create().startCommand(0, 1);
	}

	private Intent push(String msg) {
		// The package and category match those GCMRegistrar uses, so the app's receiver gets the
		// intent; the image is a local file URI, so the popup loads it without a network.
		return new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
				.addCategory(app.getPackageName()).putExtra("title", "Notice").putExtra("msg", msg)
				.putExtra("url", "http://test.site.example/event.asp")
				.putExtra("image", new File("src/main/res/drawable/launcher.png").toURI().toString());
	}

	@Test
	public void launchRegistersOnceWithTheSite() throws Exception {
		// This is the number DeviceSys.getPhoneNumber returns, expected back in the form as
		// TelNum.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("01012345678");
		Robolectric.buildActivity(ActMain.class).setup();
		runStartedService();
		await(() -> !site.registrations().isEmpty());
		Map<String, String> form = site.registrations().get(0);
		assertEquals("01012345678", form.get("TelNum"));
		// onHandleIntent stores the id before it calls onRegistered, so the id sent equals the
		// stored one.
		assertEquals(GCMRegistrar.getRegistrationId(app), form.get("RegID"));
		assertEquals("1", form.get("Version"));
		assertEquals("D", form.get("Device"));

		// A second launch, with an id already stored, must start no registration service.
		Robolectric.buildActivity(ActMain.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void aPushPostsTheNotificationAndOpensThePopup() throws Exception {
		app.sendBroadcast(push("Sale today"));
		runStartedService();
		// Notification 0 carries the launcher icon and a tap intent to ActMain with the push url
		// as push_link.
		await(() -> shadowOf(nm).getNotification(0) != null);
		Notification notification = shadowOf(nm).getNotification(0);
		assertEquals(R.drawable.launcher, notification.getSmallIcon().getResId());
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(ActMain.class.getName(), tap.getComponent().getClassName());
		assertEquals("http://test.site.example/event.asp", tap.getStringExtra("push_link"));
		Intent popup = shadowOf(app).getNextStartedActivity();
		assertEquals(ActPush.class.getName(), popup.getComponent().getClassName());
		assertEquals("Sale today", popup.getStringExtra("msg"));
	}

	@Test
	public void aPushWithoutMessageShowsNothing() {
		GCMIntentService service = Robolectric.buildService(GCMIntentService.class).create().get();
		// An empty msg and a null msg are both dropped.
		service.onMessage(app, push(""));
		service.onMessage(app, push(null));
		assertEquals(0, shadowOf(nm).size());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void thePopupShowsThePushAndItsLinkClearsTheNotification() throws Exception {
		GCMIntentService service = Robolectric.buildService(GCMIntentService.class).create().get();
		service.onMessage(app, push("Sale today"));
		ActPush popup = Robolectric.buildActivity(ActPush.class, shadowOf(app).getNextStartedActivity()).setup().get();
		assertEquals("Sale today", ((TextView) popup.findViewById(R.id.msg)).getText().toString());
		ImageView image = popup.findViewById(R.id.imgSunny);
		// Waits for the image to load from the file URI.
		await(() -> image.getDrawable() != null);

		popup.findViewById(R.id.bottom_link).performClick();
		assertTrue(popup.isFinishing());
		Intent link = shadowOf(popup).getNextStartedActivity();
		assertEquals("http://test.site.example/event.asp", link.getStringExtra("push_link"));
		// Tapping the link leaves the notification in place; starting ActMain with that intent
		// removes it.
		assertNotNull(shadowOf(nm).getNotification(0));
		Robolectric.buildActivity(ActMain.class, link).setup();
		assertNull(shadowOf(nm).getNotification(0));

		// The link intent reopens the popup, and its close button finishes it.
		ActPush again = Robolectric.buildActivity(ActPush.class, link).setup().get();
		again.findViewById(R.id.bottom_close).performClick();
		assertTrue(again.isFinishing());
	}
}
