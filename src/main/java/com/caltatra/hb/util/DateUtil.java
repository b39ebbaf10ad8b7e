package com.caltatra.hb.util;

import android.annotation.SuppressLint;

import com.caltatra.hb.entity.CustomDate;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Today's date parts (month 1-based) and the month facts the calendar grid needs.
 */
public class DateUtil {
	/**
	 * Each getter reads the clock anew, so isToday called over midnight can mix two days.
	 */
	public static int getYear() {
		return Calendar.getInstance().get(Calendar.YEAR);
	}

	public static int getMonth() {
		return Calendar.getInstance().get(Calendar.MONTH) + 1;
	}

	public static int getCurrentMonthDay() {
		return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
	}

	/** "last updated" label of the pull-to-refresh header */
	@SuppressLint("SimpleDateFormat")
	public static String getCurrentTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	public static int getMonthDays(int year, int month) {
		Calendar c = Calendar.getInstance();
		// clear() drops the current time of day, leaving only the date set below.
		c.clear();
		// Calendar months are 0-based.
		c.set(year, month - 1, 1);
		// A leap-year February gives 29.
		return c.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/** weekday of the 1st of the month, 0 = Sunday */
	public static int getWeekDayOfFirst(int year, int month) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month - 1, 1);
		// Calendar counts Sunday as 1, so this gives 0 for Sunday and 6 for Saturday.
		return c.get(Calendar.DAY_OF_WEEK) - 1;
	}

	public static boolean isToday(CustomDate date) {
		return date.year == getYear() && date.month == getMonth() && date.day == getCurrentMonthDay();
	}
}
