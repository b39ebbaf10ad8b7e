/*
 * Converts a meeting list response into ScheduleEntity items, one for each row of the rows array,
 * with JSON key names taken from string resources through the Context. For every row it copies
 * title, id, host, organization, room, date, attendees, content, demand and attachment into a new
 * entity, splitting the date into day and hour on the way, and appends it to the list.
 */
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

public class JsonMeeting {

	/**
	 * Never returns null: empty input, a null or empty rows array, or a parse error all give an
	 * empty or partial list. A row without a "day hour" date is left out.
	 */
	public static List<ScheduleEntity> JsonData(String json, Context mContext) {
		List<ScheduleEntity> list = new ArrayList<ScheduleEntity>();
		if (!TextUtils.isEmpty(json)) {
			try {
				JSONObject jsonObj = new JSONObject(json);
				// isNull covers both a missing key and a JSON null, and either gives the empty
				// list.
				if (jsonObj.isNull(mContext.getString(R.string.json_rows)))
					return list;
				JSONArray jsonObjs = jsonObj.optJSONArray(mContext
						.getResources().getString(R.string.json_rows));
				if (jsonObjs.length() == 0)
					return list;
				for (int i = 0; i < jsonObjs.length(); i++) {
					ScheduleEntity tl = new ScheduleEntity();

					JSONObject set = jsonObjs.optJSONObject(i);

					String event_title = null;
					if (!set.isNull(mContext.getResources().getString(
							R.string.json_meetName))) {
						event_title = set.optString(mContext.getResources()
								.getString(R.string.json_meetName));
					}
					tl.setEvent_title(event_title);
					
					// optInt yields 0 when the id is absent or not numeric, so such rows share id
					// 0.
					int id = set.optInt(mContext.getResources().getString(
							R.string.json_meetId));
					tl.setEvent_id(id);

					String event_hoster = null;
					if (!set.isNull(mContext.getResources().getString(
							R.string.json_compere))) {
						event_hoster = set.optString(mContext.getResources()
								.getString(R.string.json_compere));
					}
					tl.setEvent_hoster(event_hoster);

					String organizeName = null;
					if (!set.isNull(mContext.getResources().getString(
							R.string.json_organizeName))) {
						organizeName = set.optString(mContext.getResources()
								.getString(R.string.json_organizeName));
					}
					tl.setOrganizeName(organizeName);

					String event_location = null;
					if (!set.isNull(mContext.getResources().getString(
							R.string.json_meetRoom))) {
						event_location = set.optString(mContext.getResources()
								.getString(R.string.json_meetRoom));
					}
					tl.setEvent_location(event_location);

					String start_time = null;
					if (!set.isNull(mContext.getResources().getString(
							R.string.json_meetDate))) {
						start_time = set.optString(mContext.getResources()
								.getString(R.string.json_meetDate));
					}
					tl.setStart_time(start_time);
					// Expects "day hour" separated by a space; without one the meeting has no day
					// and hour to show it under.
					if (start_time == null || !start_time.contains(" "))
						continue;
					// Only the first two pieces are used: with a value such as d h, d becomes the
					// start day and h the start hour, and anything after a second space is
					// dropped.
					String[] strs = start_time.split(" ");
					tl.setStart_day(strs[0]);
					tl.setStart_hour(strs[1]);

					String event_attendees = null;
					if (!set.isNull(mContext.getResources().getString(
							R.string.json_attendInfor))) {
						event_attendees = set.optString(mContext.getResources()
								.getString(R.string.json_attendInfor));
					}
					tl.setEvent_attendees(event_attendees);

					String event_content = null;
					if (!set.isNull(mContext.getResources().getString(
							R.string.json_content))) {
						event_content = set.optString(mContext.getResources()
								.getString(R.string.json_content));
					}
					tl.setEvent_content(event_content);

					String event_demand = null;
					if (!set.isNull(mContext.getResources().getString(
							R.string.json_demand))) {
						event_demand = set.optString(mContext.getResources()
								.getString(R.string.json_demand));
					}
					tl.setEvent_demand(event_demand);

					String attachment = null;
					if (!set.isNull(mContext.getResources().getString(
							R.string.json_attachmentStr))) {
						attachment = set.optString(mContext.getResources()
								.getString(R.string.json_attachmentStr));
					}
					tl.setAttachment(attachment);

					// Only rows that passed the date check reach here, so the list can be shorter
					// than the rows array.
					list.add(tl);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Logs the final count under the tag TEST on every path that reaches the end, including
		// malformed input; the two early returns skip it.
		Log.i("TEST", "会议数目：" + list.size());
		return list;
	}
}
