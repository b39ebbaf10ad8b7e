/*
 * Maps an events-list response to EventsEntity objects, one per element of the rows array, and
 * fills each through setters. The top-level records count is copied into every entity. A numeric
 * status from 0 to 5 becomes a label taken from string resources, and any other or missing status
 * leaves the label null. Place text has each "<br/>" turned into a newline, and the registration
 * count is stored as a string.
 */
package com.caltatra.hb.util;

import android.content.Context;
import android.text.TextUtils;

import com.caltatra.hb.R;
import com.caltatra.hb.entity.EventsEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonEvents {
	
/**
 * Returns null when rows is empty or missing, but an empty list for empty input or a JSONException.
 */
public static List<EventsEntity> JsonData(String jsonData, Context context)
{
	List<EventsEntity> list = new ArrayList<EventsEntity>();
	if (!TextUtils.isEmpty(jsonData))
	{
		try {
			JSONObject jsonObject = new JSONObject(jsonData);

			int json_records = 0;
			// records falls back to 0 when it is missing or JSON null, and that 0 is then set on
			// every entity.
			if (!jsonObject.isNull(context.getString(R.string.json_records)))
      	    { json_records = jsonObject.optInt(context.getString(R.string.json_records)); }
			
			JSONArray jsonArray = jsonObject.optJSONArray(context.getResources().getString(R.string.json_rows));
			if (jsonArray == null || jsonArray.length() == 0)
			{
				// An empty or missing rows array returns null, while empty input or a
				// JSONException returns the empty list.
				list = null;
			}
			else
			{
				for (int i = 0; i < jsonArray.length(); i++)
				{
					JSONObject json = jsonArray.optJSONObject(i);
					
					int status = 0;
					String status_str = null;
					// The status code picks the label. For example, status 3 gives the
					// event_endRegistration string, while status 6 matches no case and leaves
					// status_str null. A missing status also leaves it null, because only the
					// label is stored.
					if (!json.isNull(context.getResources().getString(R.string.json_status)))
					{ 
						status = json.optInt(context.getResources().getString(R.string.json_status)); 
						switch (status)
						{
							case 0:
								status_str = context.getResources().getString(R.string.event_isPaused);
								break;
							case 1:
								status_str = context.getResources().getString(R.string.event_noRegistration);
								break;
							case 2:
								status_str = context.getResources().getString(R.string.event_startRegistration);
								break;
							case 3:
								status_str = context.getResources().getString(R.string.event_endRegistration);
								break;
							case 4:
								status_str = context.getResources().getString(R.string.event_isGoingOn);
								break;
							case 5:
								status_str = context.getResources().getString(R.string.event_isLasted);
								break;
						}
					}
					int actId = 0;
					if (!json.isNull(context.getResources().getString(R.string.json_actId)))
					{ actId = json.optInt(context.getResources().getString(R.string.json_actId)); }
					
					String actTimeStr = null;
					if (!json.isNull(context.getResources().getString(R.string.json_actTimeStr)))
					{ actTimeStr = json.optString(context.getResources().getString(R.string.json_actTimeStr)); }
					
					String cutDateStr = null;
					if (!json.isNull(context.getResources().getString(R.string.json_cutDateStr)))
					{ cutDateStr = json.optString(context.getResources().getString(R.string.json_cutDateStr)); }

					String mainPicStr = null;
					if (!json.isNull(context.getResources().getString(R.string.json_mainPicStr)))
					{ mainPicStr = json.optString(context.getResources().getString(R.string.json_mainPicStr)); }
					
					
					String toTimeStr = null;
					if (!json.isNull(context.getResources().getString(R.string.json_toTimeStr)))
					{ toTimeStr = json.optString(context.getResources().getString(R.string.json_toTimeStr)); }
					
					String actTitle = null;
					if (!json.isNull(context.getResources().getString(R.string.json_actTitle)))
					{ actTitle = json.optString(context.getResources().getString(R.string.json_actTitle)); }
					
					String actPlace = null;
					if (!json.isNull(context.getResources().getString(R.string.json_actPlace)))
					{ 
						actPlace = json.optString(context.getResources().getString(R.string.json_actPlace)); 
						// Only the exact "<br/>" form is replaced, and it has no regex
						// metacharacters, so "Hall A<br/>Floor 2" becomes "Hall A\nFloor 2". Forms
						// such as "<br>" or "<br />" stay as they are.
						if (actPlace.contains("<br/>"))
						{
							actPlace = actPlace.replaceAll("<br/>", "\n");
						}
					}
					int registerCount = 0;
					if (!json.isNull(context.getResources().getString(R.string.json_registerCount)))
					{ registerCount = json.optInt(context.getResources().getString(R.string.json_registerCount)); }
					
					EventsEntity eventsEntity = new EventsEntity();
					eventsEntity.setEventsAmounts(json_records);
					eventsEntity.setStatus(status_str);
					eventsEntity.setEventsId(actId);
				    eventsEntity.setEventsTime(actTimeStr);
					// toTimeStr is set both as the end time here and again through setToTimeStr
					// below.
					eventsEntity.setEventsEndTime(toTimeStr);
					// The enrollment time shown comes from cutDateStr.
					eventsEntity.setEnrollTime(cutDateStr);
					eventsEntity.setEventsImageUrl(mainPicStr);
					eventsEntity.setEventsName(actTitle);
					eventsEntity.setLocation(actPlace);
					eventsEntity.setToTimeStr(toTimeStr);
					// A missing registerCount stays 0 and is stored as the string "0".
					eventsEntity.setEnrolledNumber(String.valueOf(registerCount));
				
					list.add(eventsEntity);
				}
			}	
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	return list;
}
}
