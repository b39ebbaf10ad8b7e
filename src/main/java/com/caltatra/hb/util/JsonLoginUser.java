/*
 * Parses a login response string into one LoginUserEntity, reading every JSON key name from string
 * resources through the given Context. getDatas reads the meeting count, then four arrays in turn:
 * user account fields, person details, the department name, and index images, which it packs into
 * one delimited string. Besides the returned entity, it writes the person id into the static
 * IconUploadActivity.personId, which other code shares. Within each array every element overwrites
 * the same entity fields, so the last element's values are the ones kept.
 */
package com.caltatra.hb.util;

import android.content.Context;

import com.caltatra.hb.IconUploadActivity;
import com.caltatra.hb.R;
import com.caltatra.hb.user.LoginUserEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonLoginUser {
	 /**
	 * json数据的解析
	 * */
	public static LoginUserEntity getDatas(String strResult, Context context) {
		// Stays null when strResult is null or is not a JSON object, since the entity is only
		// created after the top-level parse succeeds.
		LoginUserEntity lue = null;
		if(strResult != null)
		{	
			try {
				JSONObject jsonObject = new JSONObject(strResult);
				int _MEETING_COUNT = 0;
				// optInt gives 0 when the count key is missing or not a number.
				_MEETING_COUNT = jsonObject.optInt("_MEETING_COUNT");
				lue = new LoginUserEntity();
				lue.set_MEETING_COUNT(_MEETING_COUNT);
				
				//SYSTEM_USER表json数据的解析
				JSONArray jsonSystemUsers = jsonObject
						.optJSONArray(context.getResources().getString(R.string.json_underline_SYSTEM_USER));
				// optJSONArray returns null for a missing key, which skips that table only.
				for (int i = 0; jsonSystemUsers != null && i < jsonSystemUsers.length(); i++) {
					JSONObject jsonSystemUser = jsonSystemUsers.optJSONObject(i);

					String userName = null;
					// isNull is true for both a missing key and an explicit JSON null, so either
					// leaves userName null. The setter still runs, clearing any value an earlier
					// element had set.
					if (!jsonSystemUser.isNull(context.getResources().getString(R.string.json_userName))) 
					{
						userName = jsonSystemUser.optString(context
								.getResources().getString(R.string.json_userName));
					}
					lue.setLoginName(userName);

					String password = null;
					if (!jsonSystemUser.isNull(context.getResources().getString(R.string.json_password))) 
					{
						password = jsonSystemUser.optString(context
								.getResources().getString(R.string.json_password));
					}
					lue.setLoginPwd(password);
					
					// -1 marks a missing or null person id; optInt on a non-numeric value would
					// give 0 instead.
					int person_id = -1;
					if (!jsonSystemUser.isNull(context.getResources().getString(R.string.json_person_id))) 
					{
						person_id = jsonSystemUser.optInt(context
								.getResources().getString(R.string.json_person_id));
					}
					
					// Static field shared with the upload screen. With several elements only the
					// last one's id stays, and with an empty or missing array it is not touched.
					IconUploadActivity.personId = person_id;
				}
				
				//GLOBAL_PERSON 表json数据的解析
				JSONArray jsonGlobalPersons = jsonObject
						.optJSONArray(context.getResources().getString(R.string.json_underline_GLOBAL_PERSON));
				// As with SYSTEM_USER, a missing array leaves only its own fields unset.
				for (int i = 0; jsonGlobalPersons != null && i < jsonGlobalPersons.length(); i++)
				{
					JSONObject jsonGlobalPerson = jsonGlobalPersons.optJSONObject(i);

					String email = null;
					if (!jsonGlobalPerson.isNull(context.getResources().getString(R.string.json_email))) 
					{
						email = jsonGlobalPerson.optString(context
								.getResources().getString(R.string.json_email));
					}
					lue.setEmail(email);

					String personName = null;
					if (!jsonGlobalPerson.isNull(context.getResources().getString(R.string.json_personName))) 
					{
						personName = jsonGlobalPerson.optString(context
								.getResources().getString(R.string.json_personName));
					}
					lue.setPersonName(personName);

					// gender falls back to 0 rather than null when absent.
					int gender = 0;
					if (!jsonGlobalPerson.isNull(context.getResources().getString(R.string.json_gender))) 
					{
						gender = jsonGlobalPerson.optInt(context
								.getResources().getString(R.string.json_gender));
					}
					lue.setGender(gender);

					String mobile = null;
					if (!jsonGlobalPerson.isNull(context.getResources().getString(R.string.json_mobile))) 
					{
						mobile = jsonGlobalPerson.optString(context
								.getResources().getString(R.string.json_mobile));
					}
					lue.setMobile(mobile);

					String photoAttachment = null;
					if (!jsonGlobalPerson.isNull(context.getResources().getString(R.string.json_photoAttachment))) 
					{
						photoAttachment = jsonGlobalPerson.optString(context
								.getResources().getString(R.string.json_photoAttachment));
					}
					lue.setUser_icon_url(photoAttachment);

					String officeAddress = null;
					if (!jsonGlobalPerson.isNull(context.getResources().getString(R.string.json_officeAddress))) 
					{
						officeAddress = jsonGlobalPerson.optString(context
								.getResources().getString(R.string.json_officeAddress));
					}
					lue.setOfficeAddress(officeAddress);

					String officePhone = null;
					if (!jsonGlobalPerson.isNull(context.getResources().getString(R.string.json_officePhone))) 
					{
						officePhone = jsonGlobalPerson.optString(context
								.getResources().getString(R.string.json_officePhone));
					}
					lue.setOfficePhone(officePhone);
				}
				
				
				//GLOBAL_DEPARTMENT 表json数据的解析
				
				JSONArray jsonGlobalDepartments = jsonObject
						.optJSONArray(context.getResources().getString(R.string.json_underline_GLOBAL_DEPARTMENT));
				for (int i = 0; jsonGlobalDepartments != null && i < jsonGlobalDepartments.length(); i++)
				{
					JSONObject jsonGlobalOrganize = jsonGlobalDepartments.optJSONObject(i);
					String organizeName = null;
					if (!jsonGlobalOrganize.isNull(context.getResources().getString(R.string.json_organizeName))) 
					{
						organizeName = jsonGlobalOrganize.optString(context
								.getResources().getString(R.string.json_organizeName));
					}
					lue.setOrganizeName(organizeName);
				}
				
				
				///GLOBAL_DEPARTMENT表解析结束.......
				
				//INDEX_IMG表json数据的解析
				JSONArray jsonIndexImgs = jsonObject
						.optJSONArray(context.getResources().getString(R.string.json_underline_INDEX_IMG));
				// Each image becomes url&title&order followed by a bar, e.g. two images give
				// a.jpg&T1&1|b.jpg&T2&2| with a trailing bar after the last. Missing url or title
				// keys add empty text between the separators, and a missing order adds 0.
				StringBuilder sbUrls=new StringBuilder();
				for (int i = 0; jsonIndexImgs != null && i < jsonIndexImgs.length(); i++)
				{
					JSONObject jsonIndexImg = jsonIndexImgs.optJSONObject(i);
					String image_url = jsonIndexImg.optString(context
							.getResources().getString(R.string.json_attachment));
					sbUrls.append(image_url);
					sbUrls.append("&");
					
					String image_title = jsonIndexImg.optString(context
							.getResources().getString(R.string.json_imgTitle));
					sbUrls.append(image_title);
					sbUrls.append("&");
					
					int image_order = jsonIndexImg.optInt(context
							.getResources().getString(R.string.json_imgOrder));
					sbUrls.append(image_order);
					sbUrls.append("|");
					
				}
				// An empty or missing array leaves an empty string.
				lue.setUrls_strs(sbUrls.toString());

			}catch (Exception e)
			{
				// Any exception, not only a JSON one, ends parsing here, and the entity is
				// returned with only the fields set before the failure.
				e.printStackTrace();
			}
		}
		return lue;
	}
}
