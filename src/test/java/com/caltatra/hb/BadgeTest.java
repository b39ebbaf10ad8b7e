/*
 * Checks where a tap on the to-do notification leads with the app running and with it closed, and
 * which launcher-badge broadcast and notification each device maker gets. It starts its own office
 * server for the log-in and stops it in finally, while the badge test runs without one. Makers are
 * switched through ShadowBuild, and results are read from the shadow application's broadcast list
 * and the shadow notification managers.
 */
package com.caltatra.hb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.caltatra.hb.framework.FrameActivity;
import com.caltatra.hb.util.BadgeUtil;
import com.caltatra.hb.util.NewBadgeUtil;
import com.caltatra.hb.util.UIUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;

import java.util.List;

import officeserver.OfficeServer;

/** The to-do notification and the launcher badges. */
@RunWith(RobolectricTestRunner.class)
public class BadgeTest {

	@Test
	public void toDoNotificationOpensToDoList() throws Exception {
		OfficeServer server = TestSupport.startServer();
		try {
			// app running: the tap is a switchToAgency broadcast
			ActivityController<FrameActivity> frame = Robolectric.buildActivity(FrameActivity.class, TestSupport.logIn("zhang", "123456")).setup();
			// With the frame alive, sending the notification's PendingIntent and idling the main
			// looper must switch the frame to content type 25.
			BadgeUtil.sendAgencyNotification();
			Notification n = posted(BadgeUtil.notificationManager, BadgeUtil.NOTIFICATIONID_AGENCY_LIST);
			assertEquals("您有新的待办", shadowOf(n).getContentTitle());
			n.contentIntent.send();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(25, frame.get().getContentType());

			// app closed: the tap opens LoginActivity, and the frame shows the to-do list once after log-in
			frame.pause().stop().destroy();
			BadgeUtil.sendAgencyNotification();
			posted(BadgeUtil.notificationManager, BadgeUtil.NOTIFICATIONID_AGENCY_LIST).contentIntent.send();
			Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertEquals(LoginActivity.class.getName(), start.getComponent().getClassName());
			final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, start).setup().get();
			// Built from the intent the tap started, so whatever the notification put in it
			// reaches the log-in.
			TestSupport.waitUntil(() -> login.isFinishing());	// saved log-in runs by itself
			frame = Robolectric.buildActivity(FrameActivity.class, shadowOf(login).getNextStartedActivity()).setup();
			// The frame opens on content type 25 once and resets the stored flag to -1, so going
			// home and resuming stays on type 1.
			assertEquals(25, frame.get().getContentType());
			assertEquals(-1, UIUtil.getInt("Flags", "openByNotificationType"));
			frame.get().findViewById(R.id.btn_home).performClick();
			frame.pause().resume();
			assertEquals(1, frame.get().getContentType());
		} finally {
			server.stop();
		}
	}

	@Test
	public void badgesFollowDeviceMaker() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		String launcher = app.getPackageName() + "/" + LoginActivity.class.getName();

		// a positive id only
		ShadowBuild.setManufacturer("Sony");
		// An id of 0 sends no broadcast at all.
		NewBadgeUtil.setBadgeCount(5, 0);
		assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());

		// For the first maker 150 is capped at "99", and -3 gives "0" with the message hidden.
		NewBadgeUtil.setBadgeCount(150, 1001);
		Intent sony = last(app, "com.sonyericsson.home.action.UPDATE_BADGE");
		assertEquals("99", sony.getStringExtra("com.sonyericsson.home.intent.extra.badge.MESSAGE"));
		assertTrue(sony.getBooleanExtra("com.sonyericsson.home.intent.extra.badge.SHOW_MESSAGE", false));
		assertEquals(LoginActivity.class.getName(), sony.getStringExtra("com.sonyericsson.home.intent.extra.badge.ACTIVITY_NAME"));
		NewBadgeUtil.setBadgeCount(-3, 1001);
		sony = last(app, "com.sonyericsson.home.action.UPDATE_BADGE");
		assertEquals("0", sony.getStringExtra("com.sonyericsson.home.intent.extra.badge.MESSAGE"));
		assertFalse(sony.getBooleanExtra("com.sonyericsson.home.intent.extra.badge.SHOW_MESSAGE", true));

		// Xiaomi without MIUI's notification class: the message-update broadcast
		ShadowBuild.setManufacturer("Xiaomi");
		// The second maker gets the count capped at 99 as an int and package/LoginActivity as the
		// component, with no NewBadgeUtil notification; BadgeUtil's three-argument form still
		// posts the schedule notification.
		NewBadgeUtil.setBadgeCount(150, 1001);
		Intent mi = last(app, "android.intent.action.APPLICATION_MESSAGE_UPDATE");
		assertEquals(99, mi.getIntExtra("android.intent.extra.update_application_message_text", 0));
		assertEquals(launcher, mi.getStringExtra("android.intent.extra.update_application_component_name"));
		assertNull(shadowOf(NewBadgeUtil.notificationManager).getNotification(NewBadgeUtil.NOTIFICATIONID));
		BadgeUtil.setBadgeCount(150, 0, 1001);
		assertNotNull(posted(BadgeUtil.notificationManager, BadgeUtil.NOTIFICATIONID_SCHEDULE));

		// Samsung: the badge broadcast and a notification that opens the frame
		ShadowBuild.setManufacturer("samsung");
		// The third maker gets the plain count 42 with the package and launcher class, plus a
		// notification whose tap opens FrameActivity, which must resolve in the manifest.
		NewBadgeUtil.setBadgeCount(42, 1001);
		Intent sam = last(app, "android.intent.action.BADGE_COUNT_UPDATE");
		assertEquals(42, sam.getIntExtra("badge_count", 0));
		assertEquals(app.getPackageName(), sam.getStringExtra("badge_count_package_name"));
		assertEquals(LoginActivity.class.getName(), sam.getStringExtra("badge_count_class_name"));
		Notification n = posted(NewBadgeUtil.notificationManager, NewBadgeUtil.NOTIFICATIONID);
		assertEquals("您有42待办", shadowOf(n).getContentTitle());
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(FrameActivity.class.getName(), open.getComponent().getClassName());
		assertNotNull(app.getPackageManager().resolveActivity(open, 0));
		// Cleared so that the schedule notification read next comes from this call.
		BadgeUtil.notificationManager.cancelAll();
		BadgeUtil.setBadgeCount(42, 0, 1001);
		assertEquals(ScheduleDetailActivity.class.getName(),
				shadowOf(posted(BadgeUtil.notificationManager, BadgeUtil.NOTIFICATIONID_SCHEDULE).contentIntent).getSavedIntent().getComponent().getClassName());
	}

	/**
	 * Fails the test when nothing is posted under the id.
	 */
	private static Notification posted(NotificationManager m, int id) {
		Notification n = shadowOf(m).getNotification(id);
		assertNotNull(n);
		return n;
	}

	private static Intent last(Application app, String action) {
		// Only the newest broadcast is checked, and its action must match.
		List<Intent> sent = shadowOf(app).getBroadcastIntents();
		Intent i = sent.get(sent.size() - 1);
		assertEquals(action, i.getAction());
		return i;
	}
}
