/*
 * Tests the schedule and meeting calendar screens, their detail screens, the meeting notification
 * and the JSON parsers behind them, against the records that ServerTest resets for each test.
 * Helpers log in and open ScheduleActivity from a home tile. They read the day list row by row
 * through its adapter and find the month page currently shown by the ViewPager. They also tap or
 * render a day cell by computing its place in a grid of seven columns by seven rows, whose first
 * row is the week header. Expected dates are built with CustomDate from today's date, so the
 * assertions follow the day the tests run.
 */
package com.caltatra.hb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.caltatra.hb.entity.CustomDate;
import com.caltatra.hb.entity.ScheduleEntity;
import com.caltatra.hb.framework.FrameActivity;
import com.caltatra.hb.util.BadgeUtil;
import com.caltatra.hb.util.DateUtil;
import com.caltatra.hb.util.JsonMeeting;
import com.caltatra.hb.util.JsonSchedule;
import com.caltatra.hb.util.UIUtil;
import com.caltatra.hb.widget.CalendarView;
import com.caltatra.hb.widget.CustomViewPagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;


/** Schedule and meeting calendars, their details, the meeting notification. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTest extends ServerTest {

	/** Logs in, taps a home tile and returns the loaded calendar screen. */
	private static ScheduleActivity openCalendar(int tile, int type) {
		// Each call logs in afresh, so the screen shows the records as they are at the start of
		// the test.
		FrameActivity frame = Robolectric.buildActivity(FrameActivity.class, TestSupport.logIn("zhang", "123456")).setup().get();
		frame.findViewById(tile).performClick();
		Intent i = shadowOf(frame).getNextStartedActivity();
		// The tile's Intent must carry the type expected by the caller; a missing extra reads as 0
		// and fails.
		assertEquals(type, i.getIntExtra("type", 0));
		final ScheduleActivity s = Robolectric.buildActivity(ScheduleActivity.class, i).setup().get();
		// The screen is taken as loaded once schedule_content turns visible.
		TestSupport.waitUntil(() -> s.findViewById(R.id.schedule_content).getVisibility() == View.VISIBLE);
		return s;
	}

	/** Titles (or, with id, other row texts) of the day list. */
	private static List<String> rows(ScheduleActivity s, int id) {
		ListView list = (ListView) s.findViewById(R.id.listView_schedule);
		List<String> l = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			l.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
		return l;
	}

	private static CalendarView page(ScheduleActivity s) {
		ViewPager vp = (ViewPager) s.findViewById(R.id.viewpager);
		CalendarView[] v = ((CustomViewPagerAdapter<CalendarView>) vp.getAdapter()).getAllItems();
		// Pages are reused, so positions map onto the page array by modulo; e.g. with 3 pages,
		// item 499 is page 1.
		return v[vp.getCurrentItem() % v.length];
	}

	/** Taps the cell of a day of the month the current page shows. */
	private static void tapDay(ScheduleActivity s, int day) {
		CalendarView c = page(s);
		// The cell index is the weekday offset of day 1 plus day - 1; e.g. offset 3 and day 10
		// give index 12, which is column 5 of week row 1.
		int index = DateUtil.getWeekDayOfFirst(c.getShowDate().year, c.getShowDate().month) + day - 1;
		// The width and height are split into sevenths: +0.5 aims at the middle of the column and
		// +1.5 at the middle of the row below the header, so index 12 is tapped at 5.5/7 of the
		// width and 2.5/7 of the height.
		float x = c.getWidth() / 7f * (index % 7 + 0.5f), y = c.getHeight() / 7f * (index / 7 + 1.5f);
		long t = SystemClock.uptimeMillis();
		// A down and an up at the same point, 50 ms apart, form a tap.
		c.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		c.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** A day's cell of the month grid on the current page, as drawn. */
	private static Bitmap cell(ScheduleActivity s, int day) {
		CalendarView c = page(s);
		Bitmap b = Bitmap.createBitmap(c.getWidth(), c.getHeight(), Bitmap.Config.ARGB_8888);
		// The whole page is rendered, so the cell shows whatever the view paints, including any
		// entry mark.
		c.draw(new Canvas(b));
		int index = DateUtil.getWeekDayOfFirst(c.getShowDate().year, c.getShowDate().month) + day - 1;
		// Cell sizes are rounded down, so the crop stays inside the bitmap and the leftover pixels
		// at the right and bottom are dropped.
		int w = c.getWidth() / 7, h = c.getHeight() / 7;
		// The row offset of index / 7 + 1 skips the header row, the same as in tapDay.
		return Bitmap.createBitmap(b, index % 7 * w, (index / 7 + 1) * h, w, h);
	}

	private static Intent opened(ScheduleActivity s, String title) {
		ListView list = (ListView) s.findViewById(R.id.listView_schedule);
		// Clicks the row whose title matches; the Intent returned is the one the list's click
		// started.
		list.performItemClick(null, rows(s, R.id.schedule_title).indexOf(title), 0);
		return shadowOf(s).getNextStartedActivity();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String today() {
		// Today's date in CustomDate's own text form, so comparisons match whatever format the
		// screens use.
		return new CustomDate(DateUtil.getYear(), DateUtil.getMonth(), DateUtil.getCurrentMonthDay()).toString();
	}

	/**
	 * Native graphics are needed so the cell renders compared below contain real pixels.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void scheduleDayListDetailAndAttachment() throws Exception {
		ScheduleActivity s = openCalendar(R.id.li_Schedule, 26);
		assertEquals(s.getString(R.string.schedule), text(s, R.id.txt_title));
		assertTrue(rows(s, R.id.schedule_title).contains("Write the weekly report"));
		tapDay(s, 10);
		assertTrue(rows(s, R.id.schedule_title).contains("Training course"));
		// Day 10 lists only its own entries; the weekly report is today's entry, so it may still
		// be listed only when today is the 10th.
		assertTrue(DateUtil.getCurrentMonthDay() == 10 || !rows(s, R.id.schedule_title).contains("Write the weekly report"));
		// Tapping today brings back today's list before its entry is opened.
		tapDay(s, DateUtil.getCurrentMonthDay());
		final ScheduleDetailActivity d = Robolectric.buildActivity(ScheduleDetailActivity.class,
				opened(s, "Write the weekly report")).setup().get();
		assertEquals(today(), text(d, R.id.schedule_detail_time));
		assertEquals("Write the weekly report", text(d, R.id.item_schedule_theme));
		assertEquals(today() + " 09:00", text(d, R.id.item_schedule_date));
		assertEquals(today() + " 11:00", text(d, R.id.item_schedule_end_time));
		assertEquals("Collect the department reports and write the summary.", text(d, R.id.item_schedule_notes));
		assertEquals("plan.doc", text(d, R.id.textView));
		// Any earlier copy is removed, so the click must download the attachment again.
		new File(Global.sdDir + "plan.doc").delete();
		d.findViewById(R.id.textView).performClick();
		final Intent[] view = new Intent[1];
		// The download ends off the main thread; the assignment inside the condition keeps the
		// started Intent once it appears.
		TestSupport.waitUntil(() -> (view[0] = shadowOf(d).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, view[0].getAction());
		File f = new File(view[0].getData().getPath());
		assertEquals(new File(Global.sdDir + "plan.doc"), f);
		// The saved file must match the server's source file byte for byte.
		assertTrue(Arrays.equals(Files.readAllBytes(new File("stubs/server/files/plan.doc").toPath()), Files.readAllBytes(f.toPath())));

		// a place given with the entry is shown
		ScheduleDetailActivity p = Robolectric.buildActivity(ScheduleDetailActivity.class,
				new Intent().putExtra("type", 26).putExtra("place", "Meeting Room 302")).setup().get();
		assertEquals("Meeting Room 302", text(p, R.id.item_schedule_place));

		// day 10 has an entry: its cell loses the mark once the entries are gone
		Bitmap marked = cell(s, 10);
		// all_event is static, so clearing it changes the next render of the page without
		// reloading anything.
		ScheduleActivity.all_event.clear();
		assertFalse(marked.sameAs(cell(s, 10)));
	}

	@Test
	public void swipingChangesMonthAndHeader() {
		ScheduleActivity s = openCalendar(R.id.li_Schedule, 26);
		ViewPager vp = (ViewPager) s.findViewById(R.id.viewpager);
		Calendar c = Calendar.getInstance();
		// Moves one month forward and then two back, ending on the month before the current one;
		// Calendar tracks the expected month and year across year ends.
		for (int step : new int[] { 1, -1, -1 }) {
			vp.setCurrentItem(vp.getCurrentItem() + step);
			c.add(Calendar.MONTH, step);
			assertEquals(c.get(Calendar.YEAR) + "", text(s, R.id.show_year_view));
			// Calendar months count from 0, so one is added, followed by the month character the
			// header shows.
			assertEquals((c.get(Calendar.MONTH) + 1) + "月", text(s, R.id.show_month_view));
			assertEquals(c.get(Calendar.MONTH) + 1, page(s).getShowDate().month);
		}
		// the previous month's day 10 lists that month's entries (none in the records)
		tapDay(s, 10);
		assertEquals(0, rows(s, R.id.schedule_title).size());
	}

	@Test
	public void meetingDayListAndDetail() {
		ScheduleActivity s = openCalendar(R.id.li_meeting, 27);
		assertEquals(s.getString(R.string.meeting), text(s, R.id.txt_title));
		// Meeting rows reuse the schedule row's views: schedule_startTime holds the start hour and
		// schedule_endTime holds the place.
		int i = rows(s, R.id.schedule_title).indexOf("Weekly management meeting");
		assertEquals("14:30", rows(s, R.id.schedule_startTime).get(i));
		assertEquals("Meeting Room 301", rows(s, R.id.schedule_endTime).get(i));
		// the 14:05 briefing of the same hour comes first
		assertEquals(i - 1, rows(s, R.id.schedule_title).indexOf("Fire drill briefing"));
		ScheduleDetailActivity d = Robolectric.buildActivity(ScheduleDetailActivity.class,
				opened(s, "Weekly management meeting")).setup().get();
		// The values follow the order of ids in assertMeeting, after the day, which is checked in
		// two places.
		assertMeeting(d, today(), "14:30", "Weekly management meeting", "All department heads", "Meeting Room 301", "General Office",
				"Review of last week and plans for this week.", "Bring your weekly reports.", "Zhang Wei", "agenda.txt");
	}

	private static void assertMeeting(ScheduleDetailActivity d, String... v) {
		int[] ids = { R.id.meeting_start_day, R.id.meeting_start_hour, R.id.meeting_name, R.id.meeting_attendees, R.id.meeting_place,
				R.id.meeting_department, R.id.meeting_content, R.id.meeting_demand, R.id.meeting_hoster, R.id.meeting_attachment };
		// The day is shown both in the header and in the start-day field, so v[0] is checked
		// against each of them.
		assertEquals(v[0], text(d, R.id.meeting_detail_time));
		for (int i = 0; i < ids.length; i++)
			assertEquals(v[i], text(d, ids[i]));
	}

	@Test
	public void meetingNotificationOpensThatMeeting() throws Exception {
		Robolectric.buildActivity(FrameActivity.class, TestSupport.logIn("zhang", "123456")).setup();
		BadgeUtil.sendMeetingNotification(2);
		Notification n = shadowOf(BadgeUtil.notificationManager).getNotification(BadgeUtil.NOTIFICATIONID_SCHEDULE);
		// Sending the PendingIntent records the start on the application rather than on an
		// activity, so the started Intent is read from there.
		n.contentIntent.send();
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ScheduleDetailActivity.class.getName(), i.getComponent().getClassName());
		final ScheduleDetailActivity d = Robolectric.buildActivity(ScheduleDetailActivity.class, i).setup().get();
		// Building the detail screen from the notification resets the stored
		// openByNotificationType flag to -1.
		assertEquals(-1, UIUtil.getInt("Flags", "openByNotificationType"));
		// The details come from the server, so the name appears only after the looper has
		// delivered the reply.
		TestSupport.waitUntil(() -> text(d, R.id.meeting_name).length() > 0);
		Calendar c = Calendar.getInstance();
		// The meeting is expected two days after today, and Calendar rolls over month and year
		// ends.
		c.add(Calendar.DAY_OF_MONTH, 2);
		String day = new CustomDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)).toString();
		assertMeeting(d, day, "09:00", "Quality review", "Quality team, Zhang Wei", "Meeting Room 205", "Quality Department",
				"Open complaints and corrective actions.", "Prepare the complaint list.", "Li Na", "complaints.txt");
	}

	@Test
	public void datesWithoutTimeAreLeftOutAndEntriesRunOverTheMonthEnd() {
		// Of three meeting rows, the one with a date but no time and the one with no date are
		// dropped, leaving only the third.
		List<ScheduleEntity> meetings = JsonMeeting.JsonData("{\"rows\":[{\"meetId\":1,\"meetDate\":\"2026-12-10\"},"
				+ "{\"meetId\":2},{\"meetId\":3,\"meetDate\":\"2026-12-10 09:00\"}]}", RuntimeEnvironment.getApplication());
		assertEquals(1, meetings.size());
		assertEquals("09:00", meetings.get(0).getStart_hour());

		// A schedule entry spanning several days becomes one entry per day from its start to its
		// end, while the entries without a time or a date are dropped; four days therefore come
		// from the single timed entry.
		List<ScheduleEntity> days = JsonSchedule.JsonData("{\"Schedules\":[{\"scheduleId\":1,\"startDate\":\"2026-12-30\"},"
				+ "{\"scheduleId\":2,\"startDate\":\"2026-12-30 09:00\",\"endDate\":\"2027-01-02 17:00\"},{\"scheduleId\":3}]}",
				RuntimeEnvironment.getApplication());
		List<String> starts = new ArrayList<String>();
		for (ScheduleEntity e : days)
			starts.add(e.getStart_day());
		assertEquals(Arrays.asList("2026-12-30", "2026-12-31", "2027-01-01", "2027-01-02"), starts);
		// The last expanded day keeps the end hour of the original entry.
		assertEquals("17:00", days.get(3).getEnd_hour());
	}
}
