/*
 * Reads all events from the system calendar provider into ScheduleEntity objects, formatting start
 * and end times through TimeFormat. For each event, getLocalScheduleEvents calls
 * getLocalScheduleAttendees, which scans the full attendees table, so n events cost n+1 queries. A
 * null context or null cursor yields an empty list, or the entity unchanged.
 */
package com.caltatra.hb.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.caltatra.hb.entity.ScheduleEntity;

import java.util.ArrayList;
import java.util.List;

public class ScheduleUtil {
	public static List<ScheduleEntity> getLocalScheduleEvents(Context context) {
		List<ScheduleEntity> lists = new ArrayList<ScheduleEntity>();
		if(context!=null){
		ContentResolver cr = context.getContentResolver();
		Uri uri = Uri.parse("content://com.android.calendar/events");
		// No projection or filter, so every column of every event row is read.
		Cursor cursor = cr.query(uri, null, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				ScheduleEntity sde = new ScheduleEntity();
				int event_id = cursor.getInt(cursor.getColumnIndex("_id"));
				sde.setEvent_id(event_id);
				String _start_time = cursor.getString(cursor
						.getColumnIndex("dtstart"));
				// dtstart holds epoch milliseconds; after formatting, splitting on the space gives
				// the day part and the HH:mm part, such as "09:30" for the hour.
				String start_time = TimeFormat.format(_start_time);
				sde.setStart_time(start_time);
				String[] strs = start_time.split(" ");
				sde.setStart_day(strs[0]);
				sde.setStart_hour(strs[1]);
				String _end_time = cursor.getString(cursor
						.getColumnIndex("dtend"));
				String end_time = TimeFormat.format(_end_time);
				sde.setEnd_time(end_time);
				String event_title = cursor.getString(cursor
						.getColumnIndex("title"));
				sde.setEvent_title(event_title);
				String duration = cursor.getString(cursor
						.getColumnIndex("duration"));
				sde.setDuration(duration);
				String rrule = cursor.getString(cursor
						.getColumnIndex("rrule"));
				sde.setRrule(rrule);
				String event_zone = cursor.getString(cursor.getColumnIndex("eventTimezone"));
				sde.setEvent_zone(event_zone);
				String event_location = cursor.getString(cursor
						.getColumnIndex("eventLocation"));
				sde.setEvent_location(event_location);
				String description = cursor.getString(cursor
						.getColumnIndex("description"));
				sde.setEvent_description(description);
				// Must come after setEvent_id, because attendee matching compares against that id.
				sde = getLocalScheduleAttendees(context, sde);
				lists.add(sde);
			}

			cursor.close();
		}
		}
		return lists;
	}

	public static ScheduleEntity getLocalScheduleAttendees(Context context,
			ScheduleEntity s) {
		if(context!=null){
		ContentResolver cr = context.getContentResolver();
		Uri uri = Uri.parse("content://com.android.calendar/attendees");
		Cursor cursor = cr.query(uri, null, null, null, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
					int id = cursor.getInt(cursor.getColumnIndex("event_id"));
					// Each matching row overwrites the previous one, so an event with several
					// attendees keeps only the last name the cursor returns.
					if (s.getEvent_id() == id) {
						String event_attendees = cursor.getString(cursor
								.getColumnIndex("attendeeName"));
						s.setEvent_attendees(event_attendees);
				}
			}
			cursor.close();
		}
		}
		return s;
	}
}
