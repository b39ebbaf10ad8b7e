/*
 * Robolectric tests that log in, open the flow lists from the left drawer and the search screen,
 * and check their rows, paging, refresh and the intents they start. A fresh FrameActivity is built
 * before each test. The static helpers `open`, `rows`, `drag`, `next` and `search` drive the
 * screens the way a user would, and InformationTest reuses them. Each test taps or drags, waits
 * with TestSupport.waitUntil for the background load to show in the views, and then asserts on the
 * adapter items or on the next started intent.
 */
package com.caltatra.hb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.caltatra.hb.entity.agency.AgencyEntity;
import com.caltatra.hb.entity.news.AnnouncementEntity;
import com.caltatra.hb.framework.FrameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


/** Flow lists from the left drawer, and search. */
@RunWith(RobolectricTestRunner.class)
public class FlowListTest extends ServerTest {

	/** Left drawer entries in the order of R.array.left_flowId (flows 201..216 of records.txt). */
	private static final int[] ENTRIES = {R.id.btn_dispathIncoming_admin, R.id.btn_dispatchManager_admin,
			R.id.btn_dispathIncoming_mass, R.id.btn_dispatchManager_mass, R.id.btn_inReport, R.id.btn_contractApprove,
			R.id.btn_ruleReview, R.id.btn_purchaseApplication, R.id.btn_enquiryRecorders, R.id.btn_purchaseRequisition,
			R.id.btn_businessTripApplication, R.id.btn_paymentApplication, R.id.btn_meetingSummary, R.id.btn_saleContract,
			R.id.btn_technologyTrain, R.id.btn_untechnologyTrain};
	/** Content type each entry opens and the newest document of its flow. */
	private static final int[] TYPES = {10, 5, 11, 23, 8, 7, 9, 12, 13, 14, 15, 16, 17, 28, 29, 30};
	/**
	 * ENTRIES, TYPES and NEWEST are parallel arrays, so index i names one entry in all three. For
	 * example, index 15 is btn_untechnologyTrain, which opens type 30 with newest document 1016;
	 * the first test clicks exactly that row at the end.
	 */
	private static final int[] NEWEST = {1001, 1003, 1002, 1004, 1005, 1006, 1007, 1008, 1009, 1010, 1011, 1012, 1013,
			1014, 1015, 1016};

	/**
	 * Rebuilt by logIn before every test, so no list state carries over from one test to the next.
	 */
	private FrameActivity frame;

	@Before
	public void logIn() {
		// setup() runs the activity through create, start and resume, so its views exist and the
		// first load has been started.
		frame = Robolectric.buildActivity(FrameActivity.class, TestSupport.logIn("zhang", "123456")).setup().get();
	}

	/** Taps a drawer entry and waits for the first page of its list. */
	static ListView open(Activity frame, int entry, int listId) {
		// The entry is tapped before the list is looked up, and the wait below then reads the
		// list's adapter.
		frame.findViewById(entry).performClick();
		final ListView list = (ListView) frame.findViewById(listId);
		// Waits until at least one data row has arrived; an adapter holding only its header and
		// footer counts as 0 rows.
		TestSupport.waitUntil(() -> rows(list) > 0);
		return list;
	}

	/** Data rows, without the pull-down header and the load-more footer. */
	static int rows(ListView list) {
		// The header takes position 0, so the first data row is at position 1. That is why the
		// tests read getItemAtPosition(1). For example, an adapter count of 22 gives 20 rows.
		return list.getAdapter().getCount() - 2;
	}

	/** A finger drag over the list: dy < 0 scrolls towards the end (and pulls up there), dy > 0 pulls down. */
	static void drag(ListView list, int dy) {
		// One down time is shared by every event of the gesture.
		long t = SystemClock.uptimeMillis();
		// An upward drag starts low (y 290) and a downward one starts high (y 10), leaving room to
		// travel in the drag's direction.
		float y = dy < 0 ? 290 : 10;
		// One move event is sent per 40 pixels: dy -3000 gives 75 moves and dy 4000 gives 100. If
		// |dy| is under 40, n is 0, the loop is skipped and only the down and up events are sent.
		int n = Math.abs(dy) / 40;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y, 0));
		for (int i = 1; i <= n; i++) {
			// Move i comes 100 ms after the previous one at fraction i/n of dy. The float division
			// keeps each step exact, e.g. -3000/75 gives -40 px per move.
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 100, MotionEvent.ACTION_MOVE, 100, y + dy * i / (float) n, 0));
		}
		// The finger lifts 100 ms after the last move, at the full distance dy.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + n * 100 + 100, MotionEvent.ACTION_UP, 100, y + dy, 0));
	}

	/** Starts the activity the last tap asked for, as Android would. */
	static Activity next(Activity from, Class<? extends Activity> expected) {
		// getNextStartedActivity removes the intent it returns, so a later call sees the next one.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		// The new activity is built from the very intent that was started, so the extras the tap
		// put in reach it.
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	/** Types the text into the search box and presses Enter (down and up). */
	static void search(Activity search, String text) {
		EditText box = (EditText) search.findViewById(R.id.et_search_content);
		box.setText(text);
		// Key events dispatched to the activity go to the focused view, so the box takes focus
		// first.
		box.requestFocus();
		// Both halves of the Enter press are sent, as a real key would send them.
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
	}

	@Test
	public void eachLeftDrawerEntryListsItsFlowAndOpensTheDocument() {
		// Declared outside the loop so that, after it ends, the list of the last entry (index 15)
		// is still available for checking.
		ListView list = null;
		for (int i = 0; i < ENTRIES.length; i++) {
			list = open(frame, ENTRIES[i], R.id.xlistview_agency_leftcontent);
			// Position 1 is the first data row; it must hold the newest document of that flow.
			assertEquals(NEWEST[i], ((AgencyEntity) list.getItemAtPosition(1)).getInstanceId());
			assertEquals(TYPES[i], frame.getContentType());
		}
		// These checks concern the last entry opened, whose newest document is 1016.
		assertEquals("General training: office software course", ((AgencyEntity) list.getItemAtPosition(1)).getInstanceTitle());
		assertEquals("Zhao Min", ((AgencyEntity) list.getItemAtPosition(1)).getApplicant());
		// Clicks the first data row; the view argument is null and the id is 0.
		list.performItemClick(null, 1, 0);
		Intent detail = shadowOf(frame).getNextStartedActivity();
		assertEquals(AgencyDetailActivity.class.getName(), detail.getComponent().getClassName());
		// Type 30 and instance 1016 are TYPES[15] and NEWEST[15], the entry opened last.
		assertEquals(30, detail.getIntExtra("type", 0));
		assertEquals(1016, detail.getIntExtra("instanceId", 0));
	}

	@Test
	public void scrollingToTheEndPagesUntilTheTotalAndPullDownReloads() {
		final ListView list = open(frame, R.id.btn_dispatchManager_admin, R.id.xlistview_agency_leftcontent);
		// The first page carries 20 rows.
		assertEquals(20, rows(list));
		// A long upward drag scrolls to the end and pulls up there, loading the next page. With a
		// total of 26, this adds 6 rows.
		drag(list, -3000);
		TestSupport.waitUntil(() -> rows(list) == 26);
		// With the header at position 0, position 26 is the last data row.
		assertEquals(1101, ((AgencyEntity) list.getItemAtPosition(26)).getInstanceId());
		// All 26 rows are loaded, so pulling up again loads nothing and instead shows the no_more
		// toast and the footer hint.
		drag(list, -3000);
		assertEquals(frame.getString(R.string.no_more), ShadowToast.getTextOfLatestToast());
		assertEquals(frame.getString(R.string.xlistview_footer_hint_no_more),
				((TextView) list.findViewById(R.id.xlistview_footer_hint_textview)).getText().toString());
		// Pulling down reloads only the first page, so the count returns to 20 and row 1 is again
		// 1003, NEWEST[1] for this entry.
		drag(list, 4000);
		TestSupport.waitUntil(() -> rows(list) == 20);
		assertEquals(1003, ((AgencyEntity) list.getItemAtPosition(1)).getInstanceId());
	}

	@Test
	public void searchFindsFlowDocumentsAndInformationItems() {
		// The list is opened first because the search link used next belongs to this list's
		// screen.
		open(frame, R.id.btn_dispatchManager_admin, R.id.xlistview_agency_leftcontent);
		frame.findViewById(R.id.btn_leftcontent_search_link).performClick();
		Activity search = next(frame, SearchActivity.class);
		final ListView found = (ListView) search.findViewById(R.id.list_search);
		search(search, "Parking rules");
		// Waits for any result to arrive, then requires exactly one.
		TestSupport.waitUntil(() -> found.getAdapter().getCount() > 0);
		assertEquals(1, found.getAdapter().getCount());
		assertEquals(1102, ((AgencyEntity) found.getItemAtPosition(0)).getInstanceId());
		found.performItemClick(null, 0, 0);
		Intent detail = shadowOf(search).getNextStartedActivity();
		assertEquals(AgencyDetailActivity.class.getName(), detail.getComponent().getClassName());
		// Type 5 is the type of btn_dispatchManager_admin, the list this search was opened from.
		assertEquals(5, detail.getIntExtra("type", 0));
		assertEquals(1102, detail.getIntExtra("instanceId", 0));

		// Back on the frame, the brief-report list is opened, and the search below starts from its
		// link.
		open(frame, R.id.btn_briefReport, R.id.xlistview_announcement);
		frame.findViewById(R.id.btn_announcemnet_search_link).performClick();
		search = next(frame, SearchActivity.class);
		final ListView items = (ListView) search.findViewById(R.id.list_search);
		search(search, "quality");	// "Quality month starts" is an announcement, not a brief report
		TestSupport.waitUntil(() -> items.getAdapter().getCount() > 0);
		assertEquals(1, items.getAdapter().getCount());
		assertEquals("Weekly brief: quality", ((AnnouncementEntity) items.getItemAtPosition(0)).getInfo_title());
		items.performItemClick(null, 0, 0);
		Intent item = shadowOf(search).getNextStartedActivity();
		assertEquals(AnnouncementDetailActivity.class.getName(), item.getComponent().getClassName());
		// Type 18 is the brief-report type; info_id 5 identifies the item found.
		assertEquals(18, item.getIntExtra("type", 0));
		assertEquals(5, item.getIntExtra("info_id", 0));
	}

	@Test
	public void searchIgnoresEmptyTextShowsNoMatchAndClearsAndCloses() {
		open(frame, R.id.btn_dispatchManager_admin, R.id.xlistview_agency_leftcontent);
		frame.findViewById(R.id.btn_leftcontent_search_link).performClick();
		final Activity search = next(frame, SearchActivity.class);
		final ListView found = (ListView) search.findViewById(R.id.list_search);
		final TextView warn = (TextView) search.findViewById(R.id.search_warn);
		// Text of only spaces must not start a search, so the loading view stays hidden.
		search(search, "   ");
		assertTrue(search.findViewById(R.id.search_load).getVisibility() != View.VISIBLE);
		search(search, "no such title");
		// A search with no match must put the search_no_data text into the warning view.
		TestSupport.waitUntil(() -> warn.getText().toString().equals(search.getString(R.string.search_no_data)));
		// The lower-case text finds the same document, 1102, that "Parking rules" found in the
		// other test.
		search(search, "parking");
		TestSupport.waitUntil(() -> found.getAdapter().getCount() > 0);
		assertEquals(1102, ((AgencyEntity) found.getItemAtPosition(0)).getInstanceId());
		// The delete button must empty both the search box and the result list.
		search.findViewById(R.id.btn_search_delete).performClick();
		assertEquals("", ((EditText) search.findViewById(R.id.et_search_content)).getText().toString());
		assertEquals(0, found.getAdapter().getCount());
		// The cancel button finishes the search screen.
		search.findViewById(R.id.btn_search_cancle).performClick();
		assertTrue(search.isFinishing());
	}

	@Test
	public void anEmptyPageKeepsTheRowsShownAndAnEmptyRefreshIsToldToTheList() throws Exception {
		// The first page says the total is 2 but carries only one row, so the list will ask for
		// more.
		String page = "{\"total\":2,\"rows\":[{\"instanceId\":5,\"instanceTitle\":\"Only one\"}]}";
		// The first reply fills the first page, the second answers the load-more drag with no
		// rows, and the third answers the pull-down with a total of 1 and no rows at all.
		StrGroup.urls[StrGroup.URL_GET_LEFT_CONTENT] = TestSupport.replies(TestSupport.ok(null, page), TestSupport.ok(null, "{\"total\":2,\"rows\":[]}"),
				TestSupport.ok(null, "{\"total\":1}"));
		final ListView list = open(frame, R.id.btn_dispatchManager_admin, R.id.xlistview_agency_leftcontent);
		final View notice = frame.findViewById(R.id.relative_is_display);
		// With one data row, adapter position 2 is the load-more footer, and its progress bar is
		// read from it.
		final View loading = list.getAdapter().getView(2, null, list).findViewById(R.id.xlistview_footer_progressbar);
		drag(list, -3000);
		// Right after the drag the footer shows its progress bar; once that bar is hidden again,
		// the empty page has been handled.
		assertEquals(View.VISIBLE, loading.getVisibility());
		TestSupport.waitUntil(() -> loading.getVisibility() != View.VISIBLE);
		// An empty extra page must keep the list visible, keep the empty notice hidden and keep
		// the one row already shown.
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(View.GONE, notice.getVisibility());
		assertEquals(1, rows(list));

		// told[0] records whether the adapter reports a change from this point on.
		final boolean[] told = TestSupport.changes(list.getAdapter());
		drag(list, 4000);
		// The refresh returns no rows, so the empty notice must appear, and the adapter must have
		// been told its data changed.
		TestSupport.waitUntil(() -> notice.getVisibility() == View.VISIBLE);
		assertTrue("the emptied list was not told", told[0]);
		assertEquals(0, rows(list));
	}
}
