/*
 * Converts a JSON object's rows array into AddressBook entries, reading name, mobile, department
 * and office phone. The JSON keys come from string resources. Any exception stops parsing and
 * returns the entries built so far.
 */
package com.caltatra.hb.util;

import android.content.Context;

import com.caltatra.hb.R;
import com.caltatra.hb.user.AddressBook;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：把json集合转换成通讯录对象列表
 */
public class JsonAddressBook {
	public static List<AddressBook> getAddressBookDatas(String data, Context context) {
		// The result is never null; bad or empty data gives an empty list.
		List<AddressBook> list = new ArrayList<AddressBook>();
		AddressBook addressBook = null;
		try {
			JSONObject jso = new JSONObject(data);
			// If the rows key is absent, this throws and an empty list is returned.
			JSONArray jsonArray = jso.getJSONArray(context.getResources()
					.getString(R.string.json_rows));
			for (int i = 0; i < jsonArray.length(); i++) {
				addressBook = new AddressBook();
				// A row that isn't an object throws here, which keeps earlier rows and drops the
				// rest.
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				// Absent fields become "" through optString; the resource keys are looked up again
				// for each row.
				String contacts_name = jsonObject.optString(context
						.getResources().getString(R.string.json_personName));
				String contacts_mobile = jsonObject.optString(context
						.getResources().getString(R.string.json_mobile));
				String contacts_organizeName = jsonObject.optString(context
						.getResources().getString(R.string.json_department));
				String officePhone = jsonObject.optString(context
						.getResources().getString(R.string.json_officePhone));
				addressBook.setContacts_name(contacts_name);
				addressBook.setContacts_organizeName(contacts_organizeName);
				addressBook.setContacts_mobile(contacts_mobile);
				addressBook.setOfficePhone(officePhone);
				list.add(addressBook);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
}
