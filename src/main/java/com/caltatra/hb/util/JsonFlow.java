/*
 * Parses a flow-list response into AgencyEntity objects through the six-argument constructor, one
 * per element of the rows array, and puts the top-level total into each. Unlike JsonAgency, the
 * instance id is a local that starts at 0 for each row, so no value carries over between rows or
 * calls. The applicant photo and the applicant are read as flat string fields of the row. Empty or
 * missing rows give null, while empty input or a parse error gives an empty list.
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

public class JsonFlow {
	
/**
 * Returns null for an empty or missing rows array and an empty list for empty input or a parse error.
 */
public static List<AgencyEntity> JsonData(String jsonData, Context context)
{
	List<AgencyEntity> list = new ArrayList<AgencyEntity>();
	
	if (!TextUtils.isEmpty(jsonData))
	{
		try {
			JSONObject jsonObject = new JSONObject(jsonData);

			int total = 0;
			if (!jsonObject.isNull(context.getString(R.string.json_total)))
      	    { total = jsonObject.optInt(context.getString(R.string.json_total)); }

			JSONArray jsonArray = jsonObject.optJSONArray(context.getResources().getString(R.string.json_rows));
			if (jsonArray == null || jsonArray.length() == 0)
			{
				list = null;
			}
			else
			{
				for (int i = 0; i < jsonArray.length(); i++)
				{
					JSONObject json = jsonArray.optJSONObject(i);
					
					// A row without an instance id gets 0, never the previous row's id.
					int instanceId = 0;
					if (!json.isNull(context.getResources().getString(R.string.json_instanceId)))
					{ instanceId = json.optInt(context.getResources().getString(R.string.json_instanceId)); }
					
					String personIconUrl = null;
					if (!json.isNull(context.getResources().getString(R.string.json_applierPhoto)))
					{ personIconUrl = json.optString(context.getResources().getString(R.string.json_applierPhoto)); }
					
					String updateTime = null;
					if (!json.isNull(context.getResources().getString(R.string.json_updateTime)))
					{ updateTime = json.optString(context.getResources().getString(R.string.json_updateTime)); }
					
					String instanceTitle = null;
					if (!json.isNull(context.getResources().getString(R.string.json_instanceTitle)))
					{ instanceTitle = json.optString(context.getResources().getString(R.string.json_instanceTitle)); }
					 
					String applicant = null;
					// The applier value is read as a string. A nested object under this key would
					// come back from optString as its JSON text.
					if (!json.isNull(context.getResources().getString(R.string.json_applier)))
					{ applicant = json.optString(context.getResources().getString(R.string.json_applier)); }

					// This six-argument constructor takes the arguments by position, so they must
					// follow its declared order.
					AgencyEntity agencyEntity = new AgencyEntity(total,         // 条目总数
																instanceId,		// 流程ID
																personIconUrl,  // 申请人ICON
																updateTime,     // 更新时间
																instanceTitle, 
																applicant);
                
					list.add(agencyEntity);
				}
			}	
		} catch (JSONException e) {
			// Only JSONException is caught, and rows parsed before it stay in the returned list.
			e.printStackTrace();
		}
	}
	return list;
}
}
