package com.caltatra.hb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.caltatra.hb.entity.act.ActItemBean;
import com.caltatra.hb.framework.FrameActivity;
import com.caltatra.hb.util.ActivityUtil;
import com.caltatra.hb.util.JsonActDetail;
import com.caltatra.hb.widget.HzDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** The activities carousel, an activity's detail (register, sign in, status, participants) and HzDialog. */
@RunWith(RobolectricTestRunner.class)
public class ActivitiesTest extends ServerTest {

	private ActivityController<FrameActivity> frame;

	@After
	public void tearDown() {
		// onDestroy lets the cached EventsContentView load from the server again in the next test.
		if (frame != null) {
			frame.destroy();
		}
	}

	/** Logs in as zhang (person 1) and taps the activities bottom button; returns the pager once its pages arrived. */
	private ViewPager carousel() {
		// setup() runs create, start and resume, so the bottom button exists and takes clicks.
		frame = Robolectric.buildActivity(FrameActivity.class, TestSupport.logIn("zhang", "123456")).setup();
		frame.get().findViewById(R.id.btn_acivity).performClick();
		return loadedPager();
	}

	private ViewPager loadedPager() {
		final ViewPager pager = (ViewPager) frame.get().findViewById(R.id.vPager);
		// The count is awaited too: 6 pages, one per dot, means the reply has arrived.
		TestSupport.waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 6);
		return pager;
	}

	/** Shows the page at position, as a swipe does, and returns its view. */
	private View page(ViewPager pager, int position, String title) {
		// false skips the scroll animation. Idling the main looper lets the pager add and lay out
		// its pages.
		pager.setCurrentItem(position, false);
		shadowOf(Looper.getMainLooper()).idle();
		// The pager's children are not in position order, and its neighbours are attached too, so
		// the page is found by its title.
		for (int i = 0; i < pager.getChildCount(); i++) {
			View v = pager.getChildAt(i);
			if (title.equals(text(v, R.id.tv_event_name))) {
				return v;
			}
		}
		throw new AssertionError("no page " + title);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Taps a page and returns the Intent of the ActivitiesDetail it starts. */
	private Intent tap(View page) {
		page.performClick();
		// getNextStartedActivity also removes the Intent, so each tap checks only the start it
		// caused.
		Intent next = shadowOf(frame.get()).getNextStartedActivity();
		assertEquals(ActivitiesDetail.class.getName(), next.getComponent().getClassName());
		return next;
	}

	/** Opens the detail of the page at position from the carousel and waits for the detail to load. */
	private ActivitiesDetail detail(ViewPager pager, int position, String title, int actId) {
		Intent next = tap(page(pager, position, title));
		assertEquals(actId, next.getIntExtra("actId", 0));
		final ActivitiesDetail d = Robolectric.buildActivity(ActivitiesDetail.class, next).setup().get();
		// detail_content turns visible only once the reply is shown.
		TestSupport.waitUntil(() -> d.findViewById(R.id.detail_content).getVisibility() == View.VISIBLE);
		return d;
	}

	private static void waitForText(final ActivitiesDetail d, final int id, final String expected) {
		TestSupport.waitUntil(() -> expected.equals(text(d.getWindow().getDecorView(), id)));
	}

	@Test
	public void carouselShowsActivitiesRebuildsFromCacheAndRefreshes() {
		ViewPager pager = carousel();
		ViewGroup dots = (ViewGroup) frame.get().findViewById(R.id.pointer_container);
		assertEquals(6, dots.getChildCount());

		// Newest first: activity 6 is the first page, with its name, times, place, count, status and picture.
		final View first = page(pager, 0, "Table tennis training");
		assertTrue(text(first, R.id.tv_events_time).endsWith(" 17:00"));
		assertTrue(text(first, R.id.tv_events_end_time).endsWith(" 19:00"));
		assertTrue(text(first, R.id.tv_enroll_time).endsWith(" 18:00"));
		assertEquals("Staff gym", text(first, R.id.tv_location));
		assertEquals("1", text(first, R.id.tv_enrolled_number));
		assertEquals("Registration closed", text(first, R.id.tv_status));
		TestSupport.waitUntil(() -> first.findViewById(R.id.iv_event).getBackground() instanceof BitmapDrawable);

		// Swiping to the last page moves the highlighted dot.
		View last = page(pager, 5, "Spring hiking trip");
		assertEquals("West Hills Park\nNorth gate", text(last, R.id.tv_location));
		assertEquals("2", text(last, R.id.tv_enrolled_number));
		assertEquals("Registration open", text(last, R.id.tv_status));
		assertEquals(R.drawable.point_normal, shadowOf(dots.getChildAt(5).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.point, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());

		// Meanwhile the user registers for activity 1 (as the detail screen does).
		final boolean[] done = {false};
		// This waits for the reply, so the server holds the third registration before the carousel
		// is rebuilt.
		new ActivityUtil(data -> done[0] = true, 1, 2, null).loadTask();
		TestSupport.waitUntil(() -> done[0]);

		// Coming back to Activities rebuilds the pages from the cached copy: the count is still the old one,
		// and tapping the page shown opens that page's activity.
		frame.get().findViewById(R.id.btn_home).performClick();
		frame.get().findViewById(R.id.btn_acivity).performClick();
		pager = loadedPager();
		assertEquals(6, tap(page(pager, 0, "Table tennis training")).getIntExtra("actId", 0));
		assertEquals("2", text(page(pager, 5, "Spring hiking trip"), R.id.tv_enrolled_number));
		assertEquals(1, tap(page(pager, 5, "Spring hiking trip")).getIntExtra("actId", 0));

		// The refresh button loads the list from the server again.
		frame.get().findViewById(R.id.btn_event_refresh).performClick();
		pager = loadedPager();
		// Only the reloaded list carries the registration made above.
		assertEquals("3", text(page(pager, 5, "Spring hiking trip"), R.id.tv_enrolled_number));
	}

	@Test
	public void detailRegistersSignsInChangesStatusAndListsParticipants() {
		ViewPager pager = carousel();

		// Activity 1: open for registration, managed by someone else.
		ActivitiesDetail d = detail(pager, 5, "Spring hiking trip", 1);
		View root = d.getWindow().getDecorView();
		assertEquals("Spring hiking trip\nHiking in the West Hills", text(root, R.id.txt_act_item));
		assertEquals("Register in the app", text(root, R.id.txt_act_method));
		assertEquals("West Hills Park\nNorth gate", text(root, R.id.txt_act_location));
		assertEquals("Bring water and good shoes.", text(root, R.id.txt_act_rule));
		assertTrue(text(root, R.id.txt_act_start_time).endsWith(" 08:00"));
		assertTrue(text(root, R.id.txt_act_end_time).endsWith(" 17:00"));
		assertTrue(text(root, R.id.txt_act_cut_time).endsWith(" 18:00"));
		Button menu = (Button) d.findViewById(R.id.btn_down_menu);
		assertEquals("Registration open", menu.getText().toString());
		// The menu is disabled for a user who does not manage the activity.
		assertFalse(menu.isEnabled());
		Button sign = (Button) d.findViewById(R.id.btn_sign);
		assertEquals("Register", sign.getText().toString());
		assertTrue(sign.isEnabled());
		sign.performClick();
		waitForText(d, R.id.btn_sign, "Registered");
		assertEquals("Registered successfully", ShadowToast.getTextOfLatestToast());
		assertFalse(sign.isEnabled());
		// There were two registrants before and three after this user.
		assertEquals("Registered 3   Signed in 0", text(root, R.id.attend_detail));
		d.findViewById(R.id.btn_back_activity).performClick();
		assertTrue(d.isFinishing());

		// Activity 2: in progress, the user registered and manages it.
		d = detail(pager, 4, "Badminton match", 2);
		root = d.getWindow().getDecorView();
		sign = (Button) d.findViewById(R.id.btn_sign);
		assertEquals("Sign in", sign.getText().toString());
		sign.performClick();
		waitForText(d, R.id.btn_sign, "Signed in");
		assertEquals("Signed in successfully", ShadowToast.getTextOfLatestToast());
		assertFalse(sign.isEnabled());
		assertEquals("Registered 3   Signed in 2", text(root, R.id.attend_detail));

		// The manager ends the activity through the status menu.
		menu = (Button) d.findViewById(R.id.btn_down_menu);
		assertEquals("In progress", menu.getText().toString());
		menu.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("End activity", ((Button) dialog.findViewById(R.id.btn_act_state)).getText().toString());
		dialog.findViewById(R.id.btn_act_state).performClick();
		// The state button closes the dialog before its request returns.
		assertFalse(dialog.isShowing());
		waitForText(d, R.id.btn_down_menu, "Finished");

		// The participants view: three registrants, two of them (the user too) signed in; its back button closes it.
		d.findViewById(R.id.attend_detail).performClick();
		Dialog part = ShadowDialog.getLatestDialog();
		assertEquals("3", ((TextView) part.findViewById(R.id.tv_registed_number)).getText().toString());
		assertEquals("2", ((TextView) part.findViewById(R.id.tv_signed_number)).getText().toString());
		ListView list = (ListView) part.findViewById(R.id.act_list);
		assertEquals(3, list.getAdapter().getCount());
		View zhang = list.getAdapter().getView(0, null, list);
		assertEquals("Zhang Wei", text(zhang, R.id.act_name));
		assertFalse(text(zhang, R.id.act_reg).isEmpty());
		assertFalse(text(zhang, R.id.act_sign).isEmpty());
		// Row 2 is the registrant who did not sign in.
		assertTrue(text(list.getAdapter().getView(2, null, list), R.id.act_sign).isEmpty());
		part.findViewById(R.id.btn_act_part_back).performClick();
		assertFalse(part.isShowing());
	}

	@Test
	public void statusMenuShowsAndItsThirdButtonClosesIt() {
		// Activity 4 is paused and managed by the user.
		ActivitiesDetail d = detail(carousel(), 2, "Reading club", 4);
		assertEquals("Paused", ((Button) d.findViewById(R.id.btn_down_menu)).getText().toString());
		d.findViewById(R.id.btn_down_menu).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof HzDialog);
		assertTrue(dialog.isShowing());
		assertEquals("Open registration", ((Button) dialog.findViewById(R.id.btn_act_state)).getText().toString());
		dialog.findViewById(R.id.dialog_cancle).performClick();
		assertFalse(dialog.isShowing());
	}
	@Test
	public void unreachableServerShowsLoadingFailed() {
		ViewPager pager = carousel();
		View first = page(pager, 0, "Table tennis training");
		// The server is stopped after the carousel loaded, so its pages exist and only later
		// requests fail.
		server.stop();

		// The detail cannot load: it says so and stops its progress.
		final ActivitiesDetail d = Robolectric.buildActivity(ActivitiesDetail.class, tap(first)).setup().get();
		TestSupport.waitUntil(() -> d.findViewById(R.id.pb_progress).getVisibility() == View.GONE);
		assertEquals("Loading failed", ShadowToast.getTextOfLatestToast());
		assertTrue(d.findViewById(R.id.detail_content).getVisibility() != View.VISIBLE);

		// Refreshing the carousel fails the same way, with the error dialog.
		frame.get().findViewById(R.id.btn_event_refresh).performClick();
		final View root = frame.get().findViewById(R.id.events_frame);
		TestSupport.waitUntil(() -> "Loading failed".equals(text(root, R.id.tv_loading)));
		// The carousel shows the error dialog, while the detail only showed a toast.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	/** Replies without the lists, or with people left out, still show the activity and its participants. */
	@Test
	public void detailAndCarouselTakeRepliesWithoutListsOrPeople() throws Exception {
		// Lists missing from the reply come back empty, not null.
		ActItemBean bean = JsonActDetail.jsonActDetail(RuntimeEnvironment.getApplication(), "{\"_CanReg\":true,\"_Attenders\":[]}");
		assertTrue(bean.is_CanReg());
		assertTrue(bean.get_ClubInfor().isEmpty() && bean.get_Registers().isEmpty());

		Intent start = TestSupport.logIn("zhang", "123456");
		String club = "\"_ClubInfor\":[{\"actId\":9,\"actTitle\":\"Chess evening\",\"status\":2}]";
		ActivitiesDetail d = participantsOf("{" + club + "}");
		assertEquals("Chess evening", text(d.getWindow().getDecorView(), R.id.txt_act_item));
		// With no lists in the reply, the participants list has no rows.
		assertEquals(0, ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.act_list)).getAdapter().getCount());
		// One attender and one registrant left without person data still make two rows.
		participantsOf("{" + club + ",\"_Attenders\":[{\"attId\":1,\"attTime\":\"09:00\"}],"
				+ "\"_Registers\":[{\"regId\":2,\"regTime\":\"08:00\",\"reger\":{}}]}");
		assertEquals(2, ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.act_list)).getAdapter().getCount());

		// a carousel reply without rows shows that there are no activities
		StrGroup.urls[StrGroup.URL_GET_EVENTS] = TestSupport.replies(TestSupport.ok(null, "{\"records\":0}"));
		frame = Robolectric.buildActivity(FrameActivity.class, start).setup();
		frame.get().findViewById(R.id.btn_acivity).performClick();
		final View root = frame.get().findViewById(R.id.events_frame);
		TestSupport.waitUntil(() -> frame.get().getString(R.string.no_event).equals(text(root, R.id.tv_loading)));
	}

	/** Opens activity 9's detail on the reply given and taps its participants line. */
	private static ActivitiesDetail participantsOf(String reply) throws Exception {
		// This points the detail request at the given reply.
		StrGroup.urls[StrGroup.URL_GET_ACTIVITY_ITEM] = TestSupport.replies(TestSupport.ok(null, reply));
		final ActivitiesDetail d = Robolectric.buildActivity(ActivitiesDetail.class, new Intent().putExtra("actId", 9)).setup().get();
		TestSupport.waitUntil(() -> d.findViewById(R.id.detail_content).getVisibility() == View.VISIBLE);
		d.findViewById(R.id.attend_detail).performClick();
		return d;
	}
}
