/*
 * Drives the to-do list, the document detail screen, opinion submission, attachment download and
 * the polling service through Robolectric, against the test server that ServerTest provides. Each
 * test starts logged in, and most open the to-do list through the frame's bottom button, then wait
 * on the UI because loads finish on other threads. Changes "from another device" go through
 * submit, which sends an opinion with the app's request class, so the next reload must drop that
 * document. Helpers count rows without the list's header and footer and gather on-screen text, so
 * forms are matched by content.
 */
package com.caltatra.hb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.caltatra.hb.entity.agency.AgencyEntity;
import com.caltatra.hb.framework.FrameActivity;
import com.caltatra.hb.service.AgencyService;
import com.caltatra.hb.util.DownloadUtils;
import com.caltatra.hb.util.SubmitOpinionsUtil;
import com.caltatra.hb.util.UIUtil;
import com.caltatra.hb.widget.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;


/** To-do list, document detail, opinions, attachments and the polling service (zhang = person 1). */
@RunWith(RobolectricTestRunner.class)
public class AgencyTest extends ServerTest {

	/**
	 * Frame for the current log-in; logIn replaces it, so a test that logs in as another account
	 * works on the new frame.
	 */
	private ActivityController<FrameActivity> frame;

	@Before
	public void setUp() {
		// Runs before every test, so each one starts logged in with a set-up frame.
		logIn("zhang", "123456");
	}

	private void logIn(String user, String password) {
		// setup() takes the activity through create, start and resume before the test touches it.
		frame = Robolectric.buildActivity(FrameActivity.class, TestSupport.logIn(user, password)).setup();
	}

	@Test
	public void toDoListShowsFiltersRefreshesAndOpensDetail() {
		// The default account sees eight documents.
		final XListView list = openToDo();
		assertEquals(8, rows(list));
		// pos gives a list position with the header counted, which getView takes directly.
		View row = list.getAdapter().getView(pos(list, 1001), null, list);
		assertEquals("Admin Incoming-Notice from the City Transport Bureau on road safety", text(row, R.id.txt_item_title));
		assertEquals("[Admin Incoming]", text(row, R.id.txt_info_type));
		// Only the shape of the receive time is checked: year-month-day, then hours:minutes.
		assertTrue(text(row, R.id.text_receive_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
		final ImageView icon = (ImageView) row.findViewById(R.id.item_icon);
		// The icon arrives later, so the test waits until the drawable is a bitmap 16 pixels wide
		// instead of reading it at once.
		TestSupport.waitUntil(() -> ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth() == 16);

		EditText search = (EditText) frame.get().findViewById(R.id.et_agency_search);
		// Filtering shows in the row count without a wait, and clearing the box brings all eight
		// back.
		search.setText("Contract");
		assertEquals(2, rows(list));
		assertEquals("Contract Approval-Contract with Harbour Logistics Ltd.", text(list.getAdapter().getView(1, null, list), R.id.txt_item_title));
		search.setText("");
		assertEquals(8, rows(list));

		// another device's opinion on document 1001, then a pull-down
		submit(1001, 5002, "Seen.");
		// The count falls from eight to seven only once the pull-down's reload reply comes in.
		pull(list);
		TestSupport.waitUntil(() -> rows(list) == 7);

		// A row click starts the detail activity with the document's instanceId and type as
		// extras; here 1003 carries type 5.
		list.performItemClick(null, pos(list, 1003), 0);
		Intent open = shadowOf(frame.get()).getNextStartedActivity();
		assertEquals(AgencyDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(1003, open.getIntExtra("instanceId", 0));
		assertEquals(5, open.getIntExtra("type", 0));
		list.performItemClick(null, pos(list, 1014), 0);
		// The started intent feeds a new detail activity, so the extras the list sends must be
		// enough to load the form.
		AgencyDetailActivity sale = detail(shadowOf(frame.get()).getNextStartedActivity());
		assertEquals("Sales Contract", text(sale.getWindow().getDecorView(), R.id.txt_agency_title));
		assertTrue(texts(sale.findViewById(R.id.first_content_parent)).contains("SC-2025-19"));

		// An opinion with check id 0 on 1003; pause and resume alone reload the list, taking it
		// from seven to six.
		submit(1003, 0, "Done.");
		frame.pause().resume();
		TestSupport.waitUntil(() -> rows(list) == 6);
	}

	@Test
	public void listAndDetailTellEmptyAndFailedLoads() {
		// This account has one document, so a single outside opinion empties its list.
		logIn("wang", "888888");
		XListView list = openToDo();
		assertEquals(1, rows(list));
		final TextView warn = (TextView) frame.get().findViewById(R.id.txt_warn);
		// The flag is read after the reload to show the adapter was told that the list became
		// empty, not only that the warning text changed.
		final boolean[] told = TestSupport.changes(list.getAdapter());
		submit(1012, 5015, "Checked.");
		pull(list);
		TestSupport.waitUntil(() -> warn.getText().toString().equals(frame.get().getString(R.string.agency_no_data)));
		assertTrue("the emptied list was not told", told[0]);

		// With the server stopped, a pull must end in the failure text with a dialog on screen.
		server.stop();
		pull(list);
		TestSupport.waitUntil(() -> warn.getText().toString().equals(frame.get().getString(R.string.get_data_failed_title)));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// Opened directly while the server is down, the detail screen must put the failure text in
		// its loading label and keep rel_test invisible, the marker detail() waits on for success.
		final AgencyDetailActivity a = Robolectric.buildActivity(AgencyDetailActivity.class,
				new Intent().putExtra("instanceId", 1012).putExtra("type", 16)).setup().get();
		final TextView loading = (TextView) a.findViewById(R.id.agency_loading_tv);
		TestSupport.waitUntil(() -> loading.getText().toString().equals(a.getString(R.string.get_data_failed_title)));
		assertEquals(View.INVISIBLE, a.findViewById(R.id.rel_test).getVisibility());
	}

	@Test
	public void detailShowsEveryFormWithChecksAndBlocks() {
		// Each row is instanceId, type and a text that must appear in that document's form, in the
		// same order as the titles in flows.
		Object[][] docs = { { 1001, 10, "CTB-118" }, { 1002, 11, "PQI-35" }, { 1003, 5, "GO-2025-41" }, { 1004, 23, "QD-2025-12" },
				{ 1005, 8, "Stock of pump seals is low." }, { 1006, 7, "HC-2025-08" }, { 1007, 9, "RR-09" }, { 1008, 12, "PA-2025-31" },
				{ 1009, 13, "lowest offer from Northwood." }, { 1010, 14, "Analytical balance" }, { 1011, 15, "Shanghai branch" },
				{ 1012, 16, "PI-5521" }, { 1013, 17, "MS-2025-15" }, { 1014, 28, "SC-2025-19" }, { 1015, 29, "Welding inspection" },
				{ 1016, 30, "Office software" } };
		String[] flows = { "Admin Incoming", "Quality Incoming", "Admin Dispatch", "Quality Dispatch", "Internal Report",
				"Contract Approval", "Rule Review", "Purchase Application", "Enquiry Record", "Purchase Contract", "Business Trip",
				"Payment Advance", "Meeting Summary", "Sales Contract", "Technical Training", "General Training" };
		for (int i = 0; i < docs.length; i++) {
			AgencyDetailActivity a = detail((Integer) docs[i][0], (Integer) docs[i][1]);
			ViewGroup form = (ViewGroup) a.findViewById(R.id.first_content_parent);
			assertEquals(flows[i], text(a.getWindow().getDecorView(), R.id.txt_agency_title));
			// Each form fills exactly one child of first_content_parent, so a second inflated form
			// fails here.
			assertEquals(1, form.getChildCount());
			assertTrue(docs[i][2] + " missing", texts(form).contains((String) docs[i][2]));
			a.finish();
		}

		AgencyDetailActivity a = detail(1003, 5);
		String form = texts(a.findViewById(R.id.first_content_parent));
		assertTrue(form.contains("Dispatch: arrangements for the year-end audit"));
		// Opinions in the form body show as name, colon, text and an opening bracket; the first
		// check is the shape with an empty text.
		assertTrue(form.contains("Zhang Wei: (") && form.contains("Wang Qiang:Agreed, please proceed. ("));
		assertTrue(form.contains("notice.txt") && form.contains("plan.doc"));
		assertTrue(texts(a.findViewById(R.id.second_content_parent)).contains("Text checked."));
		a.finish();

		a = detail(1008, 12);
		// This document lists its two requested items in its own ListView, which texts() skips, so
		// its adapter is counted instead.
		assertEquals(2, ((ListView) a.findViewById(R.id.lv_order_demand)).getAdapter().getCount());
		a.finish();

		a = detail(1006, 7);
		String layers = texts(a.findViewById(R.id.second_content_parent));
		assertTrue(layers.contains("Department heads") && layers.contains("No objection from purchasing."));
		// texts() puts one text per line, so a name, a newline and the fixed status text mean the
		// two sit in adjacent views.
		assertTrue(layers.contains("Zhang Wei\n暂未审核") && layers.contains("Li Na\n暂未审核"));
		View first = a.findViewById(R.id.first_content), second = a.findViewById(R.id.second_content), third = a.findViewById(R.id.third_content);
		// The panels stack: opening the second hides the first, opening the third hides the
		// second, and each close steps back one, as the visibility triples show.
		a.findViewById(R.id.btn_second_open).performClick();
		assertArrayEquals(new int[] { View.INVISIBLE, View.VISIBLE, View.INVISIBLE }, vis(first, second, third));
		a.findViewById(R.id.btn_third_open_yes).performClick();
		assertArrayEquals(new int[] { View.INVISIBLE, View.INVISIBLE, View.VISIBLE }, vis(first, second, third));
		a.findViewById(R.id.btn_third_close).performClick();
		assertArrayEquals(new int[] { View.INVISIBLE, View.VISIBLE, View.INVISIBLE }, vis(first, second, third));
		a.findViewById(R.id.btn_second_close).performClick();
		assertArrayEquals(new int[] { View.VISIBLE, View.INVISIBLE, View.INVISIBLE }, vis(first, second, third));
		a.finish();

		// nothing for zhang to check: no opinion block
		a = detail(1004, 23);
		assertEquals(View.GONE, a.findViewById(R.id.btn_third_open_yes).getVisibility());
	}

	@Test
	public void opinionIsStoredAndDocumentLeavesToDoList() {
		XListView list = openToDo();
		list.performItemClick(null, pos(list, 1001), 0);
		AgencyDetailActivity a = detail(shadowOf(frame.get()).getNextStartedActivity());
		// A document waiting on this user's check shows the opinion button before submit and hides
		// it after.
		assertEquals(View.VISIBLE, a.findViewById(R.id.btn_third_open_yes).getVisibility());
		a = opinion(a, "Passed to the director.");
		String layers = texts(a.findViewById(R.id.second_content_parent));
		// After submit the check layer shows the user's name, two spaces and a bracket, next to
		// the new text.
		assertTrue(layers.contains("Zhang Wei  (") && layers.contains("Passed to the director."));
		assertEquals(View.GONE, a.findViewById(R.id.btn_third_open_yes).getVisibility());
		frame.pause().resume();
		TestSupport.waitUntil(() -> rows(list) == 7);
		// pos returns -1 once the document has left the reloaded list.
		assertEquals(-1, pos(list, 1001));

		// department check (urls[URL_GET_CANDEPCHECK]); an emptied text stops the button
		a = detail(1003, 5);
		EditText input = (EditText) a.findViewById(R.id.et_agency_input);
		View submit = a.findViewById(R.id.btn_agency_submit);
		// Typing and then clearing must leave submit unclickable; an empty start alone would not
		// exercise the text change.
		input.setText("x");
		input.setText("");
		assertFalse(submit.isClickable());
		a = opinion(a, "Agreed by the office.");
		// Here the opinion lands in the form body in the name-colon-text shape, not in the check
		// layer.
		assertTrue(texts(a.findViewById(R.id.first_content_parent)).contains("Zhang Wei:Agreed by the office. ("));
		assertEquals(View.GONE, a.findViewById(R.id.btn_third_open_yes).getVisibility());
	}

	@Test
	public void attachmentDownloadsOnceThenOpensSavedFile() throws Exception {
		final AgencyDetailActivity a = detail(1003, 5);
		// Deleted first, so the first click must download rather than open a copy left by an
		// earlier run.
		File saved = new File(Global.sdDir + "plan.doc");
		saved.delete();
		View link = find(a.findViewById(R.id.first_content_parent), "plan.doc");
		link.performClick();
		// A second click while the download runs only shows the please-wait toast, and one viewer
		// activity is expected.
		link.performClick();
		assertEquals(a.getString(R.string.please_wait), ShadowToast.getTextOfLatestToast());
		TestSupport.waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent view = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("application/msword", view.getType());
		// The viewer gets a file URI to the saved copy and the Word MIME type, and the saved bytes
		// must equal the stub the server sent.
		assertEquals("file://" + saved.getPath(), view.getDataString());
		assertArrayEquals(Files.readAllBytes(new File("stubs/server/files/plan.doc").toPath()), Files.readAllBytes(saved.toPath()));

		// With the server down a click still opens the saved file, so a file already on disk is
		// not fetched again.
		server.stop();
		link.performClick();
		TestSupport.waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
		assertEquals("file://" + saved.getPath(), shadowOf(a).getNextStartedActivity().getDataString());

		// a download cut off part way leaves no file to be opened as if whole
		File cut = new File(Global.sdDir + "cut.doc");
		// The reply declares 1000 bytes but carries only 10; once the progress dialog closes,
		// neither a file nor a viewer may exist.
		DownloadUtils.getInstance().getAttachment(TestSupport.replies("HTTP/1.1 200 OK\r\nContent-Length: 1000\r\n\r\n0123456789") + "cut.doc", a);
		TestSupport.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertFalse(cut.exists());
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void headerAndFooterOpenNothingAndAFailedPullEndsTheRefresh() {
		final XListView list = openToDo();
		// Position 0 is the header and rows + 1 the footer; a click on either must start nothing.
		list.performItemClick(null, 0, 0);
		list.performItemClick(null, rows(list) + 1, 0);
		assertNull(shadowOf(frame.get()).getNextStartedActivity());

		server.stop();
		pull(list);
		final TextView warn = (TextView) frame.get().findViewById(R.id.txt_warn);
		TestSupport.waitUntil(() -> warn.getText().toString().equals(frame.get().getString(R.string.get_data_failed_title)));
		View header = list.getAdapter().getView(0, null, list);
		// After the failed pull the header's spinner is hidden, so the refresh state ends on
		// failure too.
		assertEquals(View.INVISIBLE, header.findViewById(R.id.xlistview_header_progressbar).getVisibility());
	}

	@Test
	public void toDoWithoutFlowDefinitionIsListedAndSearched() throws Exception {
		// The to-do URL now returns one canned reply whose only item has no flowDefinition, so
		// list and search must cope without a flow name.
		StrGroup.urls[StrGroup.URL_GET_AGENCY] = TestSupport.replies(TestSupport.ok(null,
				"{\"total\":1,\"_Instances\":[{\"instanceId\":7,\"instanceTitle\":\"Plain note\"}]}"));
		XListView list = openToDo();
		// Item 1 is the first document because the header holds position 0.
		assertEquals(7, ((AgencyEntity) list.getAdapter().getItem(1)).getInstanceId());
		EditText search = (EditText) frame.get().findViewById(R.id.et_agency_search);
		search.setText("note");
		assertEquals(1, rows(list));
		search.setText("Contract");
		// Search still matches the title, and a word absent from it leaves zero rows rather than
		// failing on the missing flow name.
		assertEquals(0, rows(list));
	}

	@Test
	public void pollKeepsTheSessionUntilANewOneComesWithOrWithoutAttributes() throws Exception {
		String session = Global.session_value;
		// One document in the first reply and an empty object in the second, so the count goes 1
		// and then 0 across two polls.
		String oneToDo = "{\"total\":1,\"_Instances\":[{\"instanceId\":7,\"flowDefinition\":{\"flowName\":\"Admin Incoming\"}}]}";
		// The first reply's cookie has attributes and no session, the second is a bare JSESSIONID,
		// and only the second may replace the stored session.
		StrGroup.urls[StrGroup.URL_GET_AGENCY] = TestSupport.replies(TestSupport.ok("lang=en; Path=/", oneToDo), TestSupport.ok("JSESSIONID=abc", "{}"));
		// Set to -1 so the first wait cannot pass on a count left by an earlier test.
		AgencyService.agencyCount = -1;
		ServiceController<AgencyService> service = Robolectric.buildService(AgencyService.class).create();
		try {
			TestSupport.waitUntil(() -> AgencyService.agencyCount == 1);
			assertEquals(session, Global.session_value);
			TestSupport.waitUntil(() -> AgencyService.agencyCount == 0);
			assertEquals("JSESSIONID=abc", Global.session_value);
		} finally {
			// Destroyed in finally so the service stops even when a wait fails.
			service.destroy();
		}
	}

	@Test
	public void serviceBroadcastsChangedCountToHome() {
		final TextView count = (TextView) frame.get().findViewById(R.id.txt_agency_count);
		ServiceController<AgencyService> service = Robolectric.buildService(AgencyService.class).create();
		try {
			// The first poll pushes eight to the home count and to the stored agencyCount; an
			// outside opinion then brings both to seven without any tap.
			TestSupport.waitUntil(() -> "8".equals(count.getText().toString()));
			assertEquals(8, UIUtil.getInt("agencyAction", "agencyCount"));
			submit(1001, 5002, "Seen.");
			TestSupport.waitUntil(() -> "7".equals(count.getText().toString()));
			assertEquals(7, UIUtil.getInt("agencyAction", "agencyCount"));
		} finally {
			service.destroy();
		}
	}

	/**
	 * Taps the to-do entry and waits for at least one row, so callers can count straight away.
	 */
	private XListView openToDo() {
		frame.get().findViewById(R.id.li_agency).performClick();
		final XListView list = (XListView) frame.get().findViewById(R.id.listview_agency);
		TestSupport.waitUntil(() -> rows(list) > 0);
		return list;
	}

	/** The list position of a document's row (the header takes 0), -1 if not listed. */
	private static int pos(ListView l, int instanceId) {
		for (int i = 1; i <= rows(l); i++)
			if (((AgencyEntity) l.getAdapter().getItem(i)).getInstanceId() == instanceId) return i;
		return -1;
	}

	private static int rows(ListView l) {
		// Worked example: an adapter count of 10 with one header and one footer gives 8 rows.
		return l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
	}

	private AgencyDetailActivity detail(int id, int type) {
		// Only the two extras that the list sends are set, so this matches opening from a row.
		return detail(new Intent().putExtra("instanceId", id).putExtra("type", type));
	}

	private static AgencyDetailActivity detail(Intent i) {
		final AgencyDetailActivity a = Robolectric.buildActivity(AgencyDetailActivity.class, i).setup().get();
		// rel_test turning visible marks a loaded detail; a failed load leaves it invisible and
		// this wait is never met.
		TestSupport.waitUntil(() -> a.findViewById(R.id.rel_test).getVisibility() == View.VISIBLE);
		return a;
	}

	/** Types an opinion, taps submit and returns the detail screen that the _RtnTag 1 reply reopens. */
	private static AgencyDetailActivity opinion(final AgencyDetailActivity a, String words) {
		// Opens the opinion panel first, since the input and submit sit in it.
		a.findViewById(R.id.btn_third_open_yes).performClick();
		((EditText) a.findViewById(R.id.et_agency_input)).setText(words);
		// Submit goes through touch events, not performClick, so the button's clickable state
		// decides whether it fires.
		tap(a.findViewById(R.id.btn_agency_submit));
		// After a successful submit the screen finishes itself and starts a fresh detail screen,
		// which is returned once it has loaded.
		TestSupport.waitUntil(() -> a.isFinishing());
		return detail(shadowOf(a).getNextStartedActivity());
	}

	/** An opinion sent with the app's own request class, as another device of the same user would. */
	private static void submit(int instanceId, int checkId, String words) {
		final boolean[] done = { false };
		// The last argument is 1 when a check id is given and 2 otherwise, so (1003, 0) sends 2;
		// done is set only for a non-null reply, so a null one does not end the wait.
		new SubmitOpinionsUtil(data -> done[0] = data != null, instanceId, checkId, words, checkId > 0 ? 1 : 2).loadTask();
		TestSupport.waitUntil(() -> done[0]);
	}

	private static void pull(XListView list) {
		long t = SystemClock.uptimeMillis();
		// A press at y 100, dragged to y 500 and released: 400 pixels down within 100 ms.
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 500, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 500, 0));
	}

	private static void tap(View v) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
		// The click that a down-up pair posts runs only when the main looper is idled.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static int[] vis(View... views) {
		int[] r = new int[views.length];
		for (int i = 0; i < views.length; i++) r[i] = views[i].getVisibility();
		return r;
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Every text under a view, one a line. */
	private static String texts(View v) {
		// EditTexts and buttons are TextViews too, so typed text and button labels also appear.
		if (v instanceof TextView) return ((TextView) v).getText() + "\n";
		StringBuilder s = new StringBuilder();
		// Children of a ListView are skipped, so list contents must be checked through their
		// adapters.
		if (v instanceof ViewGroup && !(v instanceof ListView))
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(texts(((ViewGroup) v).getChildAt(i)));
		return s.toString();
	}

	private static View find(View v, String text) {
		// Searches depth-first; the first exact match wins, and the result is null when nothing
		// matches.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null) return f;
			}
		return null;
	}
}
