package com.caltatra.hb.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.caltatra.hb.R;
import com.caltatra.hb.entity.ScheduleEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns schedule rows into ScheduleEntity items, with one item for each calendar day a schedule
 * covers.
 */
public class JsonSchedule {

	public static List<ScheduleEntity> JsonData(String json, Context mContext) {
		List<ScheduleEntity> list = new ArrayList<ScheduleEntity>();
		if (!TextUtils.isEmpty(json)) {
			try {
				JSONObject jsonObj = new JSONObject(json);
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
					// Dates must be "yyyy-MM-dd HH:mm…" style; a null date or a missing time part
					// throws a runtime exception that the JSONException catch does not handle.
					String[] startDateStrs = startDate.split(" ");
					String endDate = null;
					if (!set.isNull(mContext.getResources().getString(
							R.string.json_endDate))) {
						endDate = set.optString(mContext.getResources()
								.getString(R.string.json_endDate));
					}
					String[] endDateStrs = endDate.split(" ");

					String[] startDays = startDateStrs[0].split("-");
					String[] endDays = endDateStrs[0].split("-");

					// Only the day-of-month is compared, so a range across a month end (e.g. 30 to
					// 02) makes no items, and year and month are always taken from the start date.
					int startDay = Integer.parseInt(startDays[2]);
					int endDay = Integer.parseInt(endDays[2]);

					// E.g. a start on day 28 and an end on day 30 give three items dated 28, 29
					// and 30.
					for (int j = startDay; j <= endDay; j++) {
						ScheduleEntity tl = new ScheduleEntity();
						tl.setEnd_day(endDateStrs[0]);
						// Pads the day to two digits so that 5 becomes "05".
						if (j < 10) {
							startDateStrs[0] = startDays[0] + "-"
									+ startDays[1] + "-" + "0" + j;
						} else {
							startDateStrs[0] = startDays[0] + "-"
									+ startDays[1] + "-" + j;
						}
						tl.setStart_day(startDateStrs[0]);
						// Every day gets the start hour, even days after the first.
						tl.setStart_hour(startDateStrs[1]);
						
						// Only the last day has an end hour; earlier days leave it unset.
						if(j == endDay){
							tl.setEnd_hour(endDateStrs[1]);
						}

						Log.i("startDate", "startDate:" + startDate);
						// Each item keeps the full original start and end strings, whatever its
						// own day is.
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
				e.printStackTrace();
			}
		}
		Log.i("TEST", "会议数目：" + list.size());
		return list;
	}
}
