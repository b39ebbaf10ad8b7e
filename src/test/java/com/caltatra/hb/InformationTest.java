/*
 * Robolectric tests of the information screens: the announcement list and the three category lists
 * from the right drawer, paging and refresh, an item's detail with its attachment, likes and
 * comments, and the comment list. A fresh FrameActivity is built before each test, and lists are
 * opened through FlowListTest's helpers. Several tests replace a request's reply through
 * StrGroup.urls and TestSupport.replies to check empty answers.
 */
package com.caltatra.hb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.caltatra.hb.entity.DiscussEntity;
import com.caltatra.hb.entity.news.AnnouncementEntity;
import com.caltatra.hb.framework.FrameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;


/** Information lists, item detail with likes and comments, comment list. */
@RunWith(RobolectricTestRunner.class)
public class InformationTest extends ServerTest {

	/**
	 * Rebuilt before every test by logIn.
	 */
	private FrameActivity frame;

	@Before
	public void logIn() {
		frame = Robolectric.buildActivity(FrameActivity.class, TestSupport.logIn("zhang", "123456")).setup().get();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The detail of the newest announcement (info 1 of records.txt), opened from the home tile's list. */
	private AnnouncementDetailActivity announcement() {
		// Position 1 is the first data row, the newest announcement.
		FlowListTest.open(frame, R.id.li_announcement, R.id.xlistview_announcement).performItemClick(null, 1, 0);
		final AnnouncementDetailActivity d = (AnnouncementDetailActivity) FlowListTest.next(frame, AnnouncementDetailActivity.class);
		// The detail counts as loaded once its like button is enabled.
		TestSupport.waitUntil(() -> d.findViewById(R.id.btn_hit_zan).isEnabled());
		return d;
	}

	@Test
	public void listsShowTheirCategoryPageToTheTotalAndOpenTheItem() {
		ListView list = FlowListTest.open(frame, R.id.li_announcement, R.id.xlistview_announcement);
		// Each row holds a drawer entry, its first-page row count and the info_id of its first
		// row.
		int[][] shown = {{R.id.btn_briefReport, 3, 4}, {R.id.btn_manageWork, 2, 7}, {R.id.btn_dailySituation, 20, 9}};
		// The announcement list has 3 rows, with info 1 first.
		assertEquals(3, FlowListTest.rows(list));
		assertEquals(1, ((AnnouncementEntity) list.getItemAtPosition(1)).getInfo_id());
		for (int[] s : shown) {
			list = FlowListTest.open(frame, s[0], R.id.xlistview_announcement);
			assertEquals(s[1], FlowListTest.rows(list));
			assertEquals(s[2], ((AnnouncementEntity) list.getItemAtPosition(1)).getInfo_id());
		}
		final ListView daily = list;
		FlowListTest.drag(daily, -3000);
		// The daily list's first page is full at 20 rows, and loading more adds one: row 21 is
		// info 29.
		TestSupport.waitUntil(() -> FlowListTest.rows(daily) == 21);
		assertEquals(29, ((AnnouncementEntity) daily.getItemAtPosition(21)).getInfo_id());
		FlowListTest.drag(daily, -3000);
		// With all 21 rows loaded, a further pull-up only shows the no_more toast; pulling down
		// reloads the first 20 rows.
		assertEquals(frame.getString(R.string.no_more), ShadowToast.getTextOfLatestToast());
		FlowListTest.drag(daily, 4000);
		TestSupport.waitUntil(() -> FlowListTest.rows(daily) == 20);

		// After the refresh, row 1 is again info 9, the first daily item.
		daily.performItemClick(null, 1, 0);
		Intent item = shadowOf(frame).getNextStartedActivity();
		assertEquals(AnnouncementDetailActivity.class.getName(), item.getComponent().getClassName());
		// Type 6 is the daily-situation type; the item's fields go to the detail screen as extras.
		assertEquals(6, item.getIntExtra("type", 0));
		assertEquals(9, item.getIntExtra("info_id", 0));
		assertEquals("Daily situation: production line 2", item.getStringExtra("info_title"));
		assertEquals("Line 2 running normally; one stop of 20 minutes.", item.getStringExtra("info_content"));
		assertEquals("Li Na", item.getStringExtra("info_personName"));
		assertEquals("Quality Department", item.getStringExtra("info_department"));
		assertTrue(item.getStringExtra("startData").endsWith("08:30"));
		assertTrue(item.hasExtra("info_attachment"));
	}

	@Test
	public void itemDetailShowsTheItemDownloadsItsAttachmentAndTakesComments() throws Exception {
		final AnnouncementDetailActivity d = announcement();
		assertEquals("Office closed for the spring holiday", text(d, R.id.txt_briefreport_infoTitle));
		assertTrue(text(d, R.id.txt_briefreport_department).endsWith("General Office"));
		assertTrue(text(d, R.id.txt_briefreport_person).endsWith("Zhao Min"));
		assertTrue(text(d, R.id.txt_briefreport_startdata).endsWith("09:00"));
		assertEquals("The office is closed for five days. The duty rota is attached.", text(d, R.id.txt_info_Content));
		// The like and comment buttons end with their counts, both 2 for this item.
		assertTrue(text(d, R.id.btn_hit_zan).endsWith(" 2"));
		assertTrue(text(d, R.id.btn_discuss).endsWith(" 2"));

		ViewGroup attachments = (ViewGroup) d.findViewById(R.id.linearlayout_attachment);
		assertEquals(1, attachments.getChildCount());
		// The local copy is deleted first, so the click below must download the file again.
		new File(Global.sdDir + "notice.txt").delete();
		attachments.getChildAt(0).performClick();
		// peek leaves the intent in place; the following get takes it.
		TestSupport.waitUntil(() -> shadowOf(d).peekNextStartedActivity() != null);
		Intent view = shadowOf(d).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		// The attachment is opened from Global.sdDir, and its bytes must match the server's file.
		assertEquals("file://" + Global.sdDir + "notice.txt", view.getDataString());
		assertArrayEquals(Files.readAllBytes(new File("stubs/server/files/notice.txt").toPath()),
				Files.readAllBytes(new File(Global.sdDir + "notice.txt").toPath()));

		d.findViewById(R.id.btn_discuss_edit).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.discuss_input)).setText("Noted & thanks: 100% clear");
		// The comment contains "&" and "%", and the list below must show it unchanged.
		dialog.findViewById(R.id.discuss_publish).performClick();
		// Publishing raises the comment count from 2 to 3 and closes the dialog.
		TestSupport.waitUntil(() -> text(d, R.id.btn_discuss).endsWith(" 3"));
		assertEquals(d.getString(R.string.discuss_success), ShadowToast.getTextOfLatestToast());
		assertFalse(dialog.isShowing());

		d.findViewById(R.id.btn_discuss).performClick();
		// peek leaves the intent for FlowListTest.next to take.
		Intent comments = shadowOf(d).peekNextStartedActivity();
		assertEquals(3, comments.getIntExtra("disCount", 0));
		assertEquals(1, comments.getIntExtra("inforId", 0));
		final Activity list = FlowListTest.next(d, DiscussActivity.class);
		final ListView rows = (ListView) list.findViewById(R.id.discuss_listview);
		TestSupport.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3);
		// The new comment is at position 0, with the logged-in user as its author.
		assertEquals("Noted & thanks: 100% clear", ((DiscussEntity) rows.getItemAtPosition(0)).getContent());
		assertEquals("Zhang Wei", ((DiscussEntity) rows.getItemAtPosition(0)).getOperaterName());

		// The back button finishes the detail screen.
		d.findViewById(R.id.btn_briefdetail_back).performClick();
		assertTrue(d.isFinishing());
	}

	@Test
	public void likeThenUnlikeFollowsTheCount() {
		final AnnouncementDetailActivity d = announcement();
		final Button like = (Button) d.findViewById(R.id.btn_hit_zan);
		assertFalse(like.isSelected());
		// Each tap is complete once the button is enabled again; liking raises the count from 2 to
		// 3, and unliking lowers it back to 2.
		like.performClick();
		TestSupport.waitUntil(() -> like.isSelected() && like.isEnabled());
		assertTrue(like.getText().toString().endsWith(" 3"));
		like.performClick();
		TestSupport.waitUntil(() -> !like.isSelected() && like.isEnabled());
		assertTrue(like.getText().toString().endsWith(" 2"));
	}

	@Test
	public void commentListShowsNewestFirstUnderTheItem() throws Exception {
		AnnouncementDetailActivity d = announcement();
		d.findViewById(R.id.btn_discuss).performClick();
		final Activity list = FlowListTest.next(d, DiscussActivity.class);
		final ListView rows = (ListView) list.findViewById(R.id.discuss_listview);
		// Waits until the adapter exists and holds both comments.
		TestSupport.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
		assertEquals(list.getString(R.string.announcement), text(list, R.id.discuss_pager_title));
		assertEquals("Office closed for the spring holiday", text(list, R.id.discuss_title));
		assertTrue(text(list, R.id.info_time).endsWith("09:00"));
		assertTrue(text(list, R.id.discuss_count).startsWith("2"));
		// Position 0 holds the newest comment.
		DiscussEntity newest = (DiscussEntity) rows.getItemAtPosition(0);
		assertEquals("Who is on duty on the first day?", newest.getContent());
		assertEquals("Wang Qiang", newest.getOperaterName());
		assertTrue(newest.getOperateTime().endsWith("11:40"));
		assertTrue(newest.getOperaterIcon().endsWith("/p3.png"));
		assertEquals("Thanks for the early notice.", ((DiscussEntity) rows.getItemAtPosition(1)).getContent());

		// a reply without the comments array lists none
		StrGroup.urls[StrGroup.URL_GET_ITEM_DISCUSS] = TestSupport.replies(TestSupport.ok(null, "{}"));
		// The empty reply is set first, then a new comment list is built from the same intent, so
		// it loads that reply.
		final Activity none = Robolectric.buildActivity(DiscussActivity.class, list.getIntent()).setup().get();
		final ListView empty = (ListView) none.findViewById(R.id.discuss_listview);
		TestSupport.waitUntil(() -> empty.getAdapter() != null);
		assertEquals(0, empty.getAdapter().getCount());
	}

	@Test
	public void aRefreshWithNoRowsIsToldToTheList() throws Exception {
		final ListView list = FlowListTest.open(frame, R.id.li_announcement, R.id.xlistview_announcement);
		final boolean[] told = TestSupport.changes(list.getAdapter());
		// Set after the list has loaded, so only the pull-down refresh gets the empty reply.
		StrGroup.urls[StrGroup.URL_GET_ANNOUNCEMENT] = TestSupport.replies(TestSupport.ok(null, "{\"total\":0,\"rows\":[]}"));
		FlowListTest.drag(list, 4000);
		// The refresh brings no rows, yet the adapter must still report the change.
		TestSupport.waitUntil(() -> told[0]);
		assertEquals(0, FlowListTest.rows(list));
	}
}
