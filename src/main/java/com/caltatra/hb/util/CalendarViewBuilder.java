package com.caltatra.hb.util;

import android.content.Context;

import com.caltatra.hb.widget.CalendarView;

/**
 * Makes the month pages of the schedule calendar, all reporting to one callback.
 */
public class CalendarViewBuilder {
	/**
	 * Each page is its own view sharing one callback; a count of 0 gives an empty array and a
	 * negative one throws.
	 */
	public CalendarView[] createMassCalendarViews(Context context, int count, CalendarView.CallBack callBack) {
		CalendarView[] views = new CalendarView[count];
		for (int i = 0; i < count; i++) {
			views[i] = new CalendarView(context, callBack);
		}
		return views;
	}
}
