/*
 * Builds ScheduleEntity items from a schedule response, reading key names from string resources.
 * JsonData takes each schedule's start and end and walks a GregorianCalendar from the start day to
 * the end day inclusive. For every day it makes an entity carrying the same title, id, content,
 * demand and attachment. The per-day start day is rewritten into the split start array on each
 * pass, and only the last day gets an end hour.
 */
package com.caltatra.hb.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.caltatra.hb.R;
import com.caltatra.hb.entity.ScheduleEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns schedule rows into ScheduleEntity items, with one item for each calendar day a schedule
 * covers. A row without both a "day hour" start and end is left out.
 */
public class JsonSchedule {

	public static List<ScheduleEntity> JsonData(String json, Context mContext) {
		List<ScheduleEntity> list = new ArrayList<ScheduleEntity>();
		if (!TextUtils.isEmpty(json)) {
			try {
				JSONObject jsonObj = new JSONObject(json);
				// A missing or null schedules key gives the empty list.
				if (jsonObj.isNull(mContext.getString(R.string.json_Schedules)))
					return list;
				JSONArray jsonObjs = jsonObj.optJSONArray(mContext
						.getResources().getString(R.string.json_Schedules));
				if (jsonObjs.length() == 0)
					return list;
				for (int i = 0; i < jsonObjs.length(); i++) {
					JSONObject set = jsonObjs.optJSONObject(i);

					String startDate = null;
					if (!set.isNull(mContext.getResources().getString(
							R.string.json_startDate))) {
						startDate = set.optString(mContext.getResources()
								.getString(R.string.json_startDate));
					}
					// Dates must be "yyyy-MM-dd HH:mm…" style; a row with a null date or no time
					// part has no days to show it on.
					if (startDate == null || !startDate.contains(" "))
						continue;
					String[] startDateStrs = startDate.split(" ");
					String endDate = null;
					if (!set.isNull(mContext.getResources().getString(
							R.string.json_endDate))) {
						endDate = set.optString(mContext.getResources()
								.getString(R.string.json_endDate));
					}
					if (endDate == null || !endDate.contains(" "))
						continue;
					String[] endDateStrs = endDate.split(" ");

					// The day part is read as year, month and day joined by dashes; Calendar
					// months are zero-based, hence the minus one.
					String[] startDays = startDateStrs[0].split("-");
					String[] endDays = endDateStrs[0].split("-");

					// The days are walked on a calendar, so a range across a month or year end (e.g.
					// 30 to 02) goes on into the next month.
					Calendar day = new GregorianCalendar(Integer.parseInt(startDays[0]), Integer.parseInt(startDays[1]) - 1, Integer.parseInt(startDays[2]));
					Calendar endDay = new GregorianCalendar(Integer.parseInt(endDays[0]), Integer.parseInt(endDays[1]) - 1, Integer.parseInt(endDays[2]));

					// The end day is included: a start two days before the end gives three items,
					// while a start after the end gives none, and the row adds nothing.
					for (; !day.after(endDay); day.add(Calendar.DAY_OF_MONTH, 1)) {
						ScheduleEntity tl = new ScheduleEntity();
						tl.setEnd_day(endDateStrs[0]);
						// Pads month and day to two digits so that 5 becomes "05".
						startDateStrs[0] = String.format(Locale.US, "%d-%02d-%02d", day.get(Calendar.YEAR),
								day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
						tl.setStart_day(startDateStrs[0]);
						// Every day carries the original start time, not a per-day hour.
						tl.setStart_hour(startDateStrs[1]);
						
						// Both calendars sit at midnight, so this is true only on the pass where
						// day equals endDay; earlier days leave the end hour unset.
						if(!day.before(endDay)){
							tl.setEnd_hour(endDateStrs[1]);
						}

						Log.i("startDate", "startDate:" + startDate);
						// start_time and endDate keep the full original strings on every day's
						// item, unlike start_day.
						tl.setStart_time(startDate);

						Log.i("endDate", "endDate:" + endDate);
						tl.setEndDate(endDate);

						String event_title = null;
						if (!set.isNull(mContext.getResources().getString(
								R.string.json_jobTitle))) {
							event_title = set.optString(mContext.getResources()
									.getString(R.string.json_jobTitle));
						}
						tl.setEvent_title(event_title);
						
						int id = set.optInt(mContext.getResources().getString(
								R.string.json_scheduleId));
						// All items from one row share this id, and a missing id gives 0.
						tl.setEvent_id(id);

						String event_content = null;
						if (!set.isNull(mContext.getResources().getString(
								R.string.json_jobContent))) {
							event_content = set.optString(mContext
									.getResources().getString(
											R.string.json_jobContent));
						}
						Log.i("event_content", "event_content:"
								+ event_content);
						tl.setEvent_content(event_content);

						String event_demand = null;
						if (!set.isNull(mContext.getResources().getString(
								R.string.json_demand))) {
							event_demand = set.optString(mContext
									.getResources().getString(
											R.string.json_demand));
						}
						tl.setEvent_demand(event_demand);

						String attachment = null;
						if (!set.isNull(mContext.getResources().getString(
								R.string.json_attachment))) {
							attachment = set.optString(mContext.getResources()
									.getString(R.string.json_attachment));
						}
						tl.setAttachment(attachment);

						Log.i("Start_day", "Start_day:" + startDateStrs[0]);

						list.add(tl);
					}
				}
			} catch (JSONException e) {
				// Only the top-level parse throws JSONException here, so a malformed string yields
				// an empty list.
				e.printStackTrace();
			}
		}
		Log.i("TEST", "会议数目：" + list.size());
		return list;
	}
}
