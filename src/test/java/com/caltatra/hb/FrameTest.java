/*
 * Robolectric tests of the main frame after log-in: the bottom buttons and their highlighted
 * labels, both drawers and their entries, the back-press exit, the home banner and to-do count,
 * the profile, logging out, the error page, the push alias and BtnUtil's menu binding. Native
 * graphics mode gives bitmaps real pixels, so drawn pictures can be compared with the server's
 * files. Drawers are driven through drawUntil, which idles the main looper and draws the window
 * until a condition holds. Most tests build a FrameActivity from a fresh log-in intent through the
 * frame helper, then assert on views, saved values and started or stopped components.
 */
package com.caltatra.hb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.caltatra.hb.framework.FrameActivity;
import com.caltatra.hb.service.AgencyService;
import com.caltatra.hb.util.BtnUtil;
import com.caltatra.hb.util.UIUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;


/** The main frame after log-in (bottom buttons, drawers, home, profile, log out, error page, push alias). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameTest extends ServerTest {

	/**
	 * Pressing BOTTOM[i] must set content type i + 1, so btn_home gives 1 and btn_myself gives 4.
	 */
	private static final int[] BOTTOM = {R.id.btn_home, R.id.btn_contacts, R.id.btn_acivity, R.id.btn_myself};

	/** Drawer entries (jobs.md section C) with the content type each opens; btn_left or btn_right opens the drawer. */
	private static final int[][] ENTRIES = {{R.id.btn_contractApprove, 7}, {R.id.btn_dispatchManager_admin, 5},
			{R.id.btn_dispatchManager_mass, 23}, {R.id.btn_dispathIncoming_admin, 10}, {R.id.btn_dispathIncoming_mass, 11},
			{R.id.btn_inReport, 8}, {R.id.btn_ruleReview, 9}, {R.id.btn_purchaseApplication, 12},
			{R.id.btn_enquiryRecorders, 13}, {R.id.btn_purchaseRequisition, 14}, {R.id.btn_businessTripApplication, 15},
			{R.id.btn_paymentApplication, 16}, {R.id.btn_meetingSummary, 17}, {R.id.btn_saleContract, 28},
			{R.id.btn_technologyTrain, 29}, {R.id.btn_untechnologyTrain, 30},
			{R.id.btn_briefReport, 18}, {R.id.btn_manageWork, 19}, {R.id.btn_dailySituation, 6}};

	/**
	 * Builds a fully set-up frame from a log-in intent.
	 */
	private static FrameActivity frame(Intent login) {
		return Robolectric.buildActivity(FrameActivity.class, login).setup().get();
	}

	/** Drawers move only while the window draws, as on a device. */
	private static void drawUntil(FrameActivity f, BooleanSupplier done) {
		final View decor = f.getWindow().getDecorView();
		// The canvas matches the window's size so that every view is drawn into it.
		final Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
		TestSupport.waitUntil(() -> {
			// Each round advances the main looper by 50 ms, draws the window, then checks the
			// condition. The drawer's motion only moves forward across these rounds.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			decor.draw(canvas);
			return done.getAsBoolean();
		});
	}

	/** Closed and settled: onDrawerClosed has unlocked the other drawer that opening locked. */
	private static boolean closed(DrawerLayout drawer, int side) {
		// `side` is the drawer being checked. The lock mode is read on the opposite side, e.g.
		// LEFT checks RIGHT.
		return !drawer.isDrawerVisible(side)
				&& drawer.getDrawerLockMode(side == Gravity.LEFT ? Gravity.RIGHT : Gravity.LEFT) == DrawerLayout.LOCK_MODE_UNLOCKED;
	}

	private static String text(FrameActivity f, int id) {
		return ((TextView) f.findViewById(id)).getText().toString();
	}

	/** True when the picture shown has the colour of the named file of the server. */
	private static boolean shows(Drawable d, String file) {
		byte[] png;
		try {
			// The path is relative to the working directory the tests run in.
			png = Files.readAllBytes(Paths.get("stubs/server/files", file));
		} catch (IOException e) {
			// A read failure is rethrown as an AssertionError so the test fails with the I/O error
			// as its cause.
			throw new AssertionError(e);
		}
		Bitmap served = BitmapFactory.decodeByteArray(png, 0, png.length);
		// Only pixel (2, 2) is compared, so this matches pictures of one colour. A drawable that
		// is not a BitmapDrawable, including null before the picture loads, gives false.
		return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getPixel(2, 2) == served.getPixel(2, 2);
	}

	private static boolean pageShows(ViewGroup pager, String file) {
		// True if any current child page of the pager shows the file.
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (shows(pager.getChildAt(i).getBackground(), file)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void bottomButtonsDrawersAndBackNavigate() {
		final FrameActivity f = frame(TestSupport.logIn("zhang", "123456"));
		int focus = f.getResources().getColor(R.color.app_focus_color);
		// Presses run from btn_myself down to btn_home, so the loop ends back on the home screen.
		for (int pressed = BOTTOM.length - 1; pressed >= 0; pressed--) {
			f.findViewById(BOTTOM[pressed]).performClick();
			assertEquals(pressed + 1, f.getContentType());
			for (int b = 0; b < BOTTOM.length; b++) {
				TextView label = (TextView) f.findViewById(BOTTOM[b]).findViewById(R.id.label);
				// Only the label of the button just pressed may have the focus colour.
				assertEquals(b == pressed, label.getCurrentTextColor() == focus);
			}
		}
		final DrawerLayout drawer = (DrawerLayout) f.findViewById(R.id.drawer);
		// The same button opens the right drawer, and a second tap closes it.
		f.findViewById(R.id.btn_right).performClick();
		drawUntil(f, () -> drawer.isDrawerOpen(Gravity.RIGHT));
		f.findViewById(R.id.btn_right).performClick();
		drawUntil(f, () -> closed(drawer, Gravity.RIGHT));
		for (final int[] entry : ENTRIES) {
			// Types 18, 19 and 6 live in the right drawer; every other entry is in the left one.
			final int side = entry[1] == 18 || entry[1] == 19 || entry[1] == 6 ? Gravity.RIGHT : Gravity.LEFT;
			f.findViewById(side == Gravity.LEFT ? R.id.btn_left : R.id.btn_right).performClick();
			drawUntil(f, () -> drawer.isDrawerOpen(side));
			f.findViewById(entry[0]).performClick();
			// Waits until the drawer has closed and the other side has been unlocked, before the
			// next entry opens a drawer.
			drawUntil(f, () -> closed(drawer, side));
			assertEquals(entry[1], f.getContentType());
			assertTrue(f.findViewById(entry[0]).isSelected());
		}
		// The first Back press only shows the press-again toast; the second finishes the frame and
		// stops AgencyService.
		f.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(f.getString(R.string.press_another_exit), ShadowToast.getTextOfLatestToast());
		assertFalse(f.isFinishing());
		f.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(f.isFinishing());
		assertEquals(AgencyService.class.getName(), shadowOf(f).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void homeShowsBannerToDoCountAndTiles() {
		Intent login = TestSupport.logIn("zhang", "123456");
		// The count is saved before the frame is built, so the frame shows 4 as soon as it starts.
		UIUtil.saveInt("agencyAction", "agencyCount", 4);
		final FrameActivity f = frame(login);
		assertEquals("4", text(f, R.id.txt_agency_count));
		final ViewPager pager = (ViewPager) f.findViewById(R.id.viewPager);
		// The banner pager holds three pages; the first page's caption is checked before its
		// picture loads.
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals("Annual staff meeting", text(f, R.id.tvContent));
		TestSupport.waitUntil(() -> pageShows(pager, "banner1.png"));
		// Page index 2 is the third banner.
		pager.setCurrentItem(2);
		assertEquals("Safety month", text(f, R.id.tvContent));
		TestSupport.waitUntil(() -> pageShows(pager, "banner3.png"));

		// A broadcast carrying a new count must update the shown count and also save 7 under the
		// same key.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("agencyAction").putExtra("agencyCount", 7));
		TestSupport.waitUntil(() -> "7".equals(text(f, R.id.txt_agency_count)));
		assertEquals(7, UIUtil.getInt("agencyAction", "agencyCount"));

		// The to-do tile opens type 25 and the announcement tile opens type 24; btn_home is
		// pressed between them to return to the tiles.
		f.findViewById(R.id.li_agency).performClick();
		assertEquals(25, f.getContentType());
		f.findViewById(R.id.btn_home).performClick();
		f.findViewById(R.id.li_announcement).performClick();
		assertEquals(24, f.getContentType());
		f.findViewById(R.id.btn_home).performClick();
		// The schedule tile (26) and the meeting tile (27) both start ScheduleActivity, passing
		// their type as the "type" extra.
		for (int type = 26; type <= 27; type++) {
			f.findViewById(type == 26 ? R.id.li_Schedule : R.id.li_meeting).performClick();
			Intent schedule = shadowOf(f).getNextStartedActivity();
			assertEquals(ScheduleActivity.class.getName(), schedule.getComponent().getClassName());
			assertEquals(type, schedule.getIntExtra("type", 0));
		}
	}

	@Test
	public void profileShowsUserVersionAndPhoto() {
		FrameActivity f = frame(TestSupport.logIn("zhang", "123456"));
		f.findViewById(R.id.btn_myself).performClick();
		assertEquals("Zhang Wei", text(f, R.id.txt_personName));
		assertEquals("General Office", text(f, R.id.txt_person_department));
		assertEquals("13800000001", text(f, R.id.txt_phone_num));
		assertEquals("010-62000001", text(f, R.id.txt_office_num));
		assertEquals("zhang.wei@example.com", text(f, R.id.txt_person_email));
		assertEquals("1.0", text(f, R.id.tv_version));
		// The version date on screen must equal Global.verDate.
		assertEquals(Global.verDate, text(f, R.id.tv_version_date));
		final ImageView photo = (ImageView) f.findViewById(R.id.user_icon);
		// The photo is loaded in the background, so the test waits until the view shows p1.png.
		TestSupport.waitUntil(() -> shows(photo.getDrawable(), "p1.png"));
	}

	@Test
	public void logOutTurnsAutoLoginOffAndReturnsToLogin() {
		FrameActivity f = frame(TestSupport.logIn("zhang", "123456"));
		f.findViewById(R.id.btn_myself).performClick();
		f.findViewById(R.id.exit_account).performClick();
		// Logging out clears IsAutoLogin, finishes the frame and stops AgencyService.
		assertFalse(UIUtil.getBoolean("saveUserInfo", "IsAutoLogin"));
		assertTrue(f.isFinishing());
		assertEquals(AgencyService.class.getName(), shadowOf(f).getNextStoppedService().getComponent().getClassName());
		Intent next = shadowOf(f).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		// The log-in screen built from that intent shows widget_view and keeps the user name
		// filled in.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
		assertEquals(View.VISIBLE, login.findViewById(R.id.widget_view).getVisibility());
		assertEquals("zhang", ((TextView) login.findViewById(R.id.InputUsername)).getText().toString());
	}

	@Test
	public void typeWithoutViewShowsErrorPage() {
		// Type 26 has no view inside the frame (it opens ScheduleActivity instead), so the frame
		// reports type 0 and shows the error page.
		FrameActivity f = frame(TestSupport.logIn("zhang", "123456").putExtra(FrameActivity.KEY_TYPE, 26));
		assertEquals(0, f.getContentType());
		assertEquals(f.getString(R.string.error_page), text(f, R.id.txt_title));
		assertEquals("something is wrong!", ((TextView) ((ViewGroup) f.findViewById(R.id.ll_parent)).getChildAt(0)).getText());
	}

	@Test
	public void frameGivesSavedLoginNameToPush() {
		// The alias is cleared first, so the check below can only see the value this frame set.
		JPushInterface.alias = null;
		frame(TestSupport.logIn("wang", "888888"));
		assertEquals("wang", JPushInterface.alias);
	}

	@Test
	public void aFrameBroughtBackAfterItsProcessEndedFollowsTheToDoCount() {
		Intent login = TestSupport.logIn("zhang", "123456");
		// The first frame is created and then destroyed before the flag below is saved.
		Robolectric.buildActivity(FrameActivity.class, login).setup().destroy();
		UIUtil.saveBoolean("receiverName", "receiverStatus", true);	// as a process that ended before onDestory left it
		// Even with the flag left true, the rebuilt frame must still react to the to-do broadcast.
		final ActivityController<FrameActivity> again = Robolectric.buildActivity(FrameActivity.class, login).setup();
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("agencyAction").putExtra("agencyCount", 5));
		TestSupport.waitUntil(() -> "5".equals(text(again.get(), R.id.txt_agency_count)));
		// Destroys the second frame as well, ending its lifecycle.
		again.destroy();
	}

	@Test
	public void menuButtonsOpenTheDrawerTheyWereBoundWith() {
		Context c = RuntimeEnvironment.getApplication();
		// Two drawer layouts are bound, but only the first one's buttons are clicked. This checks
		// that each button opens the drawer it was bound to, not the one bound last.
		DrawerLayout first = drawers(c), second = drawers(c);
		ImageButton left = new ImageButton(c), right = new ImageButton(c);
		BtnUtil.openLeftMenu(left, first);
		BtnUtil.openRightMenu(right, first);
		BtnUtil.openLeftMenu(new ImageButton(c), second);
		BtnUtil.openRightMenu(new ImageButton(c), second);
		left.performClick();
		right.performClick();
		assertTrue(first.isDrawerOpen(Gravity.LEFT) && first.isDrawerOpen(Gravity.RIGHT));
		assertFalse(second.isDrawerOpen(Gravity.LEFT) || second.isDrawerOpen(Gravity.RIGHT));
	}

	private static DrawerLayout drawers(Context c) {
		DrawerLayout d = new DrawerLayout(c);
		d.addView(new FrameLayout(c));
		// A child with width 100 and a LEFT or RIGHT gravity becomes a drawer; the first child
		// added is the content.
		d.addView(new FrameLayout(c), new DrawerLayout.LayoutParams(100, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.LEFT));
		d.addView(new FrameLayout(c), new DrawerLayout.LayoutParams(100, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.RIGHT));
		return d;
	}
}
