/*
 * Converts a comment-list response into DiscussEntity objects, one per element of the comments
 * array. No top-level total is read, and each entity holds only the comment's own ids, content,
 * operator name, time, id and icon. Each field defaults to 0 or null when it is missing or JSON
 * null.
 */
package com.caltatra.hb.util;

import android.content.Context;
import android.text.TextUtils;

import com.caltatra.hb.R;
import com.caltatra.hb.entity.DiscussEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonDiscuss {
	
/**
 * Returns null, not an empty list, when the comments array is empty or missing, but an empty list
 * for empty input or a parse error; callers must handle both.
 */
public static List<DiscussEntity> JsonData(String jsonData, Context context)
{
	List<DiscussEntity> list = new ArrayList<DiscussEntity>();
	
	// A null or "" input skips parsing and returns the empty, non-null list.
	if (!TextUtils.isEmpty(jsonData))
	{
		try {
			JSONObject jsonObject = new JSONObject(jsonData);

			// A missing comments array gives null here and counts as an empty one.
			JSONArray jsonArray = jsonObject.optJSONArray(context.getResources().getString(R.string.json_underline_Comments));
			if (jsonArray == null || jsonArray.length() == 0)
			{
				// From here on the caller receives null instead of a list.
				list = null;
			}
			else
			{
				
				for (int i = 0; i < jsonArray.length(); i++)
				{
					JSONObject json = jsonArray.optJSONObject(i);
					
					int inforId = 0;
					if (!json.isNull(context.getResources().getString(R.string.json_inforId)))
					{ inforId = json.optInt(context.getResources().getString(R.string.json_inforId)); }

					int commentId = 0;
					if (!json.isNull(context.getResources().getString(R.string.json_commentId)))
					{ commentId = json.optInt(context.getResources().getString(R.string.json_commentId)); }

					
					String content = null;
					if (!json.isNull(context.getResources().getString(R.string.json_content)))
					{
						content = json.optString(context.getResources().getString(R.string.json_content));
					}
					
					String operaterName = null;
					if (!json.isNull(context.getResources().getString(R.string.json_operaterName)))
					{ operaterName = json.optString(context.getResources().getString(R.string.json_operaterName)); }
					
					String operateTime = null;
					if (!json.isNull(context.getResources().getString(R.string.json_operateTime)))
					{ operateTime = json.optString(context.getResources().getString(R.string.json_operateTime)); }
					
					int operaterId = 0;
					if (!json.isNull(context.getResources().getString(R.string.json_operaterId)))
					{ operaterId = json.optInt(context.getResources().getString(R.string.json_operaterId)); }
					
					String operaterIcon = null;
					if (!json.isNull(context.getResources().getString(R.string.json_operaterIcon)))
					{ operaterIcon = json.optString(context.getResources().getString(R.string.json_operaterIcon)); }

					// Arguments are passed by position in DiscussEntity's constructor order, ids
					// first and icon last.
					DiscussEntity dse = new DiscussEntity(inforId,
														  commentId, 
														  content,
														  operaterName,
														  operateTime,
														  operaterId,
														  operaterIcon);
                    
					list.add(dse);
				}
			}	
		} catch (JSONException e) {
			// Only JSONException is caught. The list keeps any comments already added, and the
			// caller is not told that parsing failed.
			e.printStackTrace();
		}
	}
	return list;
}
}
