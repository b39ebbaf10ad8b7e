/*
 * Parses one announcement's detail response into a single AnnouncementDetailEntity. It first reads
 * the top-level comment count, praise count and praised flag, then copies title, content,
 * attachment and dates from each element of the document array. Every element overwrites the same
 * setters, so the entity ends with the last element's values. Errors are caught and the partly
 * filled entity is returned, so the result is never null.
 */
package com.caltatra.hb.util;

import android.content.Context;
import android.util.Log;

import com.caltatra.hb.R;
import com.caltatra.hb.entity.news.AnnouncementDetailEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonAnnouncementItem {
	public static AnnouncementDetailEntity JsonAnnouncement(String jsonData,
			Context context) {
		AnnouncementDetailEntity ade = new AnnouncementDetailEntity();
		try {
			JSONObject  jso = new JSONObject(jsonData);
			// Logs the whole raw response on every call.
			Log.i("TES", "数据源"+jsonData);
			// optInt and optBoolean fall back to 0 and false, so a missing count or flag reads as
			// zero or not praised.
			int commentCount=jso.optInt(context.getResources().getString(R.string.json_underline_CommentCount));//评论数
			ade.setCommentCount(commentCount);
			int praisedCount=jso.optInt(context.getResources().getString(R.string.json_underline_PraisedCount));//赞数
			ade.setPraisedCount(praisedCount);
			boolean hasPraised=jso.optBoolean(context.getResources().getString(R.string.json_underline_HasPraised));//是否已赞
			ade.set_HasPraised(hasPraised);
	
			JSONArray jsonArray = jso.optJSONArray(context.getResources().getString(R.string.json_underline_InforDocument));//下划线通知文档
			// An empty array leaves the document fields at the entity's defaults. With several
			// elements, the last one wins, because each pass calls the same setters.
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.optJSONObject(i);
				String info_attachment = null;
				if (!jsonObject.isNull(context.getResources().getString(R.string.json_attachment))) {
					info_attachment = jsonObject.optString(context.getResources().getString(R.string.json_attachment));
				}
				
				ade.setAttachment(info_attachment);
				String info_title = null;
				if (!jsonObject.isNull(context.getResources().getString(R.string.json_inforTitle))) {
					info_title = jsonObject.optString(context.getResources() .getString(R.string.json_inforTitle));
				}
				ade.setInforTitle(info_title);
				
				String inforContent = null;
				if (!jsonObject.isNull(context.getResources().getString(R.string.json_inforContent))) {
					inforContent = jsonObject.optString(context.getResources().getString(R.string.json_inforContent));
				}
				
				ade.setInforContent(inforContent);
				
				String startDate = null;
				if (!jsonObject.isNull(context.getResources().getString(R.string.json_createTime))) {
					startDate  = jsonObject.optString(context.getResources().getString(R.string.json_createTime));
				}
				
				ade.setStartDate(startDate);
				
				String endDate = null;
				if (!jsonObject.isNull(context.getResources().getString(R.string.json_endDate))) {
					endDate  = jsonObject.optString(context.getResources().getString(R.string.json_endDate));
				}
				
				ade.setEndDate(endDate);
			}
			
		} catch (Exception e) {
			// A missing document array throws here after the counts are already set, so the caller
			// gets the counts but no document fields.
			e.printStackTrace();
		}
		return ade;
	}

}
