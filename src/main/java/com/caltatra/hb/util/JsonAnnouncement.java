/*
 * Turns a paged announcement-list response into AnnouncementEntity objects, one per element of the
 * rows array, and copies the top-level total into each. Each row is flattened: its own fields, its
 * category and that category's parent, and its author's person and department all become
 * constructor arguments. Missing scalar fields fall back to null or 0, and the category name and
 * department name fall back to the placeholder "无". Every exception is caught, so the caller gets
 * the entities built before any failure, and the final count is logged.
 */
package com.caltatra.hb.util;

import android.content.Context;
import android.util.Log;

import com.caltatra.hb.R;
import com.caltatra.hb.entity.news.AnnouncementEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonAnnouncement {
	/**
	 * This method has a return type, so it is a static method and not a constructor, even though
	 * it has the same name as the class.
	 */
	public static List<AnnouncementEntity> JsonAnnouncement(String jsonData,
			Context context) {
		List<AnnouncementEntity> list = new ArrayList<AnnouncementEntity>();
		// Catching Exception covers null or non-JSON input and any NullPointerException from a
		// missing nested object. Rows parsed before the failure stay in the list.
		try {
			JSONObject jso = new JSONObject(jsonData);
			int totalpager = 0;
			if (!jso.isNull(context.getString(R.string.json_total))) {
				totalpager = jso.optInt(context.getString(R.string.json_total));
			}

			JSONArray jsonArray = jso.optJSONArray(context.getResources()
					.getString(R.string.json_rows));
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject = jsonArray.optJSONObject(i);
				// Each string field is checked with isNull first, so a missing or JSON-null value
				// leaves null rather than optString's empty string.
				String info_attachment = null;
				if (!jsonObject.isNull(context.getResources().getString(
						R.string.json_attachment))) {
					info_attachment = jsonObject.optString(context
							.getResources().getString(R.string.json_attachment));
				}
				String info_title = null;
				if (!jsonObject.isNull(context.getResources().getString(
						R.string.json_inforTitle))) {
					info_title = jsonObject.optString(context.getResources()
							.getString(R.string.json_inforTitle));
				}
				String inforContent = null;
				if (!jsonObject.isNull(context.getResources().getString(
						R.string.json_inforContent))) {
					inforContent = jsonObject.optString(context.getResources()
							.getString(R.string.json_inforContent));
				}
				int info_id = 0;
				if (!jsonObject.isNull(context.getResources().getString(
						R.string.json_inforId))) {
					info_id = jsonObject.optInt(context.getResources()
							.getString(R.string.json_inforId));
				}
				
				String startDate = null;
				if (!jsonObject.isNull(context.getResources().getString(
						R.string.json_createTime))) {
					startDate  = jsonObject.optString(context.getResources()
							.getString(R.string.json_createTime));
				}
				String endDate = null;
				if (!jsonObject.isNull(context.getResources().getString(
						R.string.json_endDate))) {
					endDate  = jsonObject.optString(context.getResources()
							.getString(R.string.json_endDate));
				}
								
				// The category and its parent must both be present. If either is missing, an
				// exception ends parsing at this row, and later rows are dropped.
				JSONObject jsonCategory = jsonObject.optJSONObject(context
						.getResources().getString(R.string.json_category));
				JSONObject jsonParent = jsonCategory.getJSONObject(context
						.getResources().getString(R.string.json_parent));
				// category_parentid holds the parent category's id, and categoryid holds the row's
				// own category id. Both use the same key on different objects.
				int category_parentid = 0;
				if (!jsonParent.isNull(context.getResources().getString(
						R.string.json_categoryId))) {
					category_parentid = jsonParent.getInt(context.getResources()
							.getString(R.string.json_categoryId));
				}
				int categoryid = 0;
				if (!jsonCategory.isNull(context.getResources().getString(
						R.string.json_categoryId))) {
					categoryid = jsonCategory.getInt(context.getResources()
							.getString(R.string.json_categoryId));
				}

				String categoryName;
				if (!jsonCategory.isNull(context.getResources().getString(
						R.string.json_categoryName))) {
					categoryName = jsonCategory.getString(context.getResources()
							.getString(R.string.json_categoryName));
				} else {
					// "无" is used as the category name when it is missing, so this field is never
					// null.
					categoryName = "无";
				}
				// The attachment path is read from the category object, not from the row, while
				// info_attachment comes from the row.
				String info_attachmentPath = null;
				if (!jsonCategory.isNull(context.getResources().getString(
						R.string.json_attchmentPath))) {
					info_attachmentPath = jsonCategory.getString(context
							.getResources().getString(
									R.string.json_attchmentPath));
				}

				// The author→person→department chain must be present at every level. A missing
				// link throws and stops the loop the same way a missing category does.
				JSONObject jsonAuthor = jsonObject.optJSONObject(context
						.getResources().getString(R.string.json_author));
				JSONObject jsonPerson = jsonAuthor.optJSONObject(context
						.getResources().getString(R.string.json_person));
				JSONObject jsonDepartment = jsonPerson.optJSONObject(context
						.getResources().getString(R.string.json_department));
				int info_personId = 0;
				if (!jsonPerson.isNull(context.getResources().getString(
						R.string.json_personId))) {
					info_personId = jsonPerson.optInt(context.getResources()
							.getString(R.string.json_personId));
				}

				String info_photoAttachment = null;
				if (!jsonPerson.isNull(context.getResources().getString(
						R.string.json_photoAttachment))) {
					info_photoAttachment = jsonPerson.optString(context
							.getResources().getString(
									R.string.json_photoAttachment));
				}
				String info_personName = null;
				if (!jsonPerson.isNull(context.getResources().getString(
						R.string.json_personName))) {
					info_personName = jsonPerson.getString(context
							.getResources().getString(
									R.string.json_personName));
				}
				String info_personNo = null;
				if (!jsonPerson.isNull(context.getResources().getString(
						R.string.json_personNo))) {
					info_personNo = jsonPerson.optString(context.getResources()
							.getString(R.string.json_personNo));
				}
				String info_personMobile = null;
				if (!jsonPerson.isNull(context.getResources().getString(
						R.string.json_mobile))) {
					info_personMobile = jsonPerson.optString(context
							.getResources().getString(R.string.json_mobile));
				}

				String info_personOfficeNum = null;
				if (!jsonPerson.isNull(context.getResources().getString(
						R.string.json_officePhone))) {
					info_personOfficeNum = jsonPerson.optString(context
							.getResources().getString(R.string.json_officePhone));
				}

				String info_department;
				if (jsonDepartment.isNull(context.getResources().getString(
						R.string.json_organizeName))) {
					// A missing department name gets the same "无" placeholder as the category
					// name.
					info_department = "无";

				} else {
					info_department = jsonDepartment.optString(context
							.getResources().getString(
									R.string.json_organizeName));
				}

				// The constructor takes its eighteen arguments by position, so they must be
				// reordered along with any change to AnnouncementEntity.
				AnnouncementEntity announcementEntity = new AnnouncementEntity(
						totalpager, category_parentid, categoryid, info_id,
						categoryName, startDate, endDate, info_title,
						inforContent, info_personId, info_personName,
						info_personNo, info_personMobile, info_personOfficeNum,
						info_photoAttachment, info_department, info_attachment,
						info_attachmentPath);

				list.add(announcementEntity);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Logs the final size, which is 0 when parsing failed before the first row.
		Log.i("toUI", " list: " + list.size());
		return list;
	}

}
