/*
 * Parses a task-list JSON response into a list of AgencyEntity, one per element of the instances
 * array, and reads every JSON key from Android string resources through the given Context. The
 * top-level total is copied into every entity. The static instanceId field is shared across items
 * and across calls, so an item with no instance id takes the last id parsed, even one from an
 * earlier call. Empty input gives an empty list, and a JSONException ends parsing and returns the
 * items built so far.
 */
package com.caltatra.hb.util;

import android.content.Context;
import android.text.TextUtils;

import com.caltatra.hb.R;
import com.caltatra.hb.entity.agency.AgencyEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonAgency {

	public static int flowType;
	/**
	 * Never reset by JsonData, so its value carries over from one parse to the next and can be
	 * read by other classes after a call.
	 */
	public static int instanceId;									                        // 流程ID
	
public static List<AgencyEntity> JsonData(String jsonData, Context context)
{
	List<AgencyEntity> list = new ArrayList<AgencyEntity>();

	// A null or "" input skips parsing, and the method returns the empty list.
	if (!TextUtils.isEmpty(jsonData))
	{
		try {
			JSONObject jsonObject = new JSONObject(jsonData);

			int total = 0;
			// isNull is true for a missing key and for JSON null, so total stays 0 in both cases.
			if (!jsonObject.isNull(context.getString(R.string.json_total)))         //总的条目数
      	    { total = jsonObject.optInt(context.getString(R.string.json_total)); }

			if (!jsonObject.isNull(context.getString(R.string.json_underline_Instances)))
			{	
				JSONArray jsonArray = jsonObject.optJSONArray(context.getResources().getString(R.string.json_underline_Instances));
				// An empty instances array adds nothing and returns the empty list, not null as
				// JsonFlow does.
				if (jsonArray.length() != 0)
				{
					for (int i = 0; i < jsonArray.length(); i++)
					{
						JSONObject json = jsonArray.optJSONObject(i);
						
						String personIconUrl = null;
						// The applier photo comes from the nested applier.person object, so
						// personIconUrl stays null if either level is missing or JSON null.
						if (!json.isNull(context.getResources().getString(R.string.json_applier)))
						{
							JSONObject json_applier = json.optJSONObject(context.getResources().getString(R.string.json_applier));
							
							if (!json_applier.isNull(context.getResources().getString(R.string.json_person)))
							{ 
								JSONObject json_person = json_applier.getJSONObject(context.getResources().getString(R.string.json_person));
								
								// This key has no isNull check of its own, so a missing
								// photoAttachment gives optString's empty string rather than null.
								personIconUrl = json_person.optString(context.getResources().getString(R.string.json_photoAttachment));
							}
						}
						
						// 未给出时沿用上一次解析到的流程ID
						if (!json.isNull(context.getResources().getString(R.string.json_instanceId)))
						{ instanceId = json.optInt(context.getResources().getString(R.string.json_instanceId)); }						
						
						// personId stays 0 when the manager object or its personId is missing.
						int personId = 0;
						if (!json.isNull(context.getResources().getString(R.string.json_manager)))
						{
							JSONObject jsonManeger = json.optJSONObject(context.getResources().getString(R.string.json_manager));
							
							if (!jsonManeger.isNull(context.getResources().getString(R.string.json_personId)))
							{ personId = jsonManeger.getInt(context.getResources().getString(R.string.json_personId)); }
						}
						
						String flowName = null;
						// An item without a flow definition object keeps a null flow name.
						JSONObject jsonFlow = json.optJSONObject(context.getResources().getString(R.string.json_flowDefinition));
						if (jsonFlow != null && !jsonFlow.isNull(context.getResources().getString(R.string.json_flowName)))
						{ flowName = jsonFlow.getString(context.getResources().getString(R.string.json_flowName)); }
	    		
						String startData = null;
						if (!json.isNull(context.getResources().getString(R.string.json_updateTime)))
						{ startData = json.optString(context.getResources().getString(R.string.json_updateTime)); }
						
						String instanceTitle = null;
						if (!json.isNull(context.getResources().getString(R.string.json_instanceTitle)))
						{ instanceTitle = json.optString(context.getResources().getString(R.string.json_instanceTitle)); }

						// The arguments are positional and must match the constructor's order.
						// total repeats in every entity, and instanceId is the static field's
						// value at this moment.
						AgencyEntity agencyEntity = new AgencyEntity(total,         // 条目总数
																	instanceId,		// 流程ID
																	personId,       // 人的ID
                                                                   	personIconUrl,       // 申请人ICON
																	flowName,
																	startData,      // 更新时间
																	instanceTitle);
						
						list.add(agencyEntity);
					}
				}
			}	
		} catch (JSONException e) {
			// The exception is only printed, and the caller gets the partly filled list with no
			// sign of the failure.
			e.printStackTrace();
		}
	}
	return list;
}
}
