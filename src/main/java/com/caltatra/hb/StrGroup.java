/*
 * Keeps app-wide request settings in static fields: groups of int constants, plus arrays and a
 * root URL that stay null until loadValues fills them from the app's resources. loadValues reads
 * the URL, category, flow, parameter-name and parameter-value arrays, picks one of two root URL
 * strings from Global.isIn, then rewrites each urls entry as rootUrl followed by the resource
 * entry, so readers of urls get full addresses. All of this state is static and shared by every
 * caller.
 */
package com.caltatra.hb;

import android.content.Context;

public class StrGroup {
	/**
	 * URL_* values run from 0 to 22 with no gaps; whether each one lines up with an entry in urls
	 * depends only on the order of R.array.urls, which this class does not check.
	 */
	public static final int URL_LOGIN = 0;
	public static final int URL_GET_CONTACTS = 1;
	public static final int URL_GET_ANNOUNCEMENT = 2;
	public static final int URL_GET_RIGHT_COMMEN = 3;
	public static final int URL_GET_AGENCY = 4;
	public static final int URL_GET_AGENCY_DETAIL = 5;
	public static final int URL_GET_MEETING = 6;
	public static final int URL_GET_ITEM_ANNOUNCEMENT = 7;
	public static final int URL_GET_ITEM_DISCUSS = 8;
	public static final int URL_GET_ITEM_ZAN = 9;
	public static final int URL_GET_DISCUSS_SAVE = 10;
	public static final int URL_GET_LEFT_CONTENT = 11;
	public static final int URL_GET_CANDEPCHECK = 12;
	public static final int URL_GET_CANCHECK = 13;
	public static final int URL_GET_RIGHT_SEARCH = 14;
	public static final int URL_GET_LEFT_SEARCH = 15;
	public static final int URL_GET_ACTIVITY_ITEM = 16;
	public static final int URL_GET_EVENTS = 17;
	public static final int URL_GET_ACTIVITY_REG = 18;
	public static final int URL_GET_ACTIVITY_SIGN = 19;
	public static final int URL_GET_ACTIVITY_STATUS = 20;
	public static final int URL_GET_ICON_UPLOAD = 21;
	public static final int URL_GET_SCHEDULE = 22;

	public static final int CATEGORYID_BRIEF_REPORT = 0;
	public static final int CATEGORYID_WORK_MANAGE = 1;
	public static final int CATEGORYID_DAILY_SITUATION = 2;

	public static final int PARAMS_ARGS_USERNAME = 0;
	public static final int PARAMS_ARGS_PASSWORD = 1;
	public static final int PARAMS_ARGS_METHOD = 2;
	public static final int PARAMS_ARGS_CATEGORYID = 3;
	public static final int PARAMS_ARGS_SEARCHABLE = 4;
	public static final int PARAMS_ARGS_ROWS = 5;
	public static final int PARAMS_ARGS_PAGE = 6;
	public static final int PARAMS_ARGS_SIDX = 7;
	public static final int PARAMS_ARGS_SORD = 8;
	public static final int PARAMS_ARGS_INSTANCEDID = 9;
	public static final int PARAMS_ARGS_FLOWID = 10;
	public static final int PARAMS_ARGS_DTAG = 11;

	/**
	 * These values are not in declaration order: METHOD_GET_ANNOUNCEMENT 0, CATEGORYID 1,
	 * SEARCH_FALSE 2, ROWS_20 3, SIDX_CREATE_TIME 4, SORD_DESC 5, LEFTCONTENT 6, SIDX_LEFTCONTENT
	 * 7, SIDX_ACTID 8, DTAG_TRUE 9, so the next free value is 10.
	 */
	public static final int PARAMS_VALUES_METHOD_GET_ANNOUNCEMENT = 0;
	public static final int PARAMS_VALUES_METHOD_LEFTCONTENT = 6;
	public static final int PARAMS_VALUES_SIDX_LEFTCONTENT = 7;
	public static final int PARAMS_VALUES_CATEGORYID = 1;
	public static final int PARAMS_VALUES_SEARCH_FALSE = 2;
	public static final int PARAMS_VALUES_ROWS_20 = 3;
	public static final int PARAMS_VALUES_SIDX_CREATE_TIME = 4;
	public static final int PARAMS_VALUES_SIDX_ACTID = 8;
	public static final int PARAMS_VALUES_SORD_DESC = 5;
	public static final int PARAMS_VALUES_DTAG_TRUE = 9;

	public static final int FLOWID_ADMIN_INCOMING_MANAGE = 0;
	public static final int FLOWID_ADMIN_DISPATH_MANAGE = 1;
	public static final int FLOWID_MASS_INCOMING_MANAGE = 2;
	public static final int FLOWID_MASS_DISPATH_MANAGE = 3;
	public static final int FLOWID_IN_REPORT = 4;
	public static final int FLOWID_CONRACT_APPROVE = 5;
	public static final int FLOWID_RULE_REVIEW = 6;
	public static final int FLOWID_PURCHASE_APPLICATION = 7;
	public static final int FLOWID_ENQUIRY_RECORDERS = 8;
	public static final int FLOWID_PURCHASE_REQUISITION = 9;
	public static final int FLOWID_BUSINESS_TRIPAPPLICATION = 10;
	public static final int FLOWID_PAYMENT_APPLICATION = 11;
	public static final int FLOWID_MEETING_SUMMARY = 12;	
	public static final int FLOWID_SALE_CONTRACT = 13;
	public static final int FLOWID_TECHNOLOGY_TRAIN = 14;
	public static final int FLOWID_UNTECHNOLOGY_TRAIN = 15;


	/**
	 * Set only by loadValues, so it reflects Global.isIn as it was at that call; later changes to
	 * Global.isIn take effect only after loadValues runs again.
	 */
	public static String rootUrl;
	/**
	 * These arrays stay null until loadValues runs with a non-null context, so reading length or
	 * an index before then throws NullPointerException.
	 */
	public static String[] urls = null;
	public static int[] right_categoryId = null;
	public static int[] left_flowId = null;
	public static String[] paramArgs = null;
	public static String[] paramValues = null;

	public static final void loadValues(Context context) {
		// With a null context, nothing is assigned and no error is raised.
		if(context != null) {
			urls = context.getResources().getStringArray(R.array.urls);
			right_categoryId = context.getResources().getIntArray(R.array.announcement_type);
			left_flowId = context.getResources().getIntArray(R.array.left_flowId);
			paramArgs = context.getResources().getStringArray(R.array.param_args);
			paramValues = context.getResources().getStringArray(R.array.param_values);

			if(Global.isIn) {
				rootUrl = context.getResources().getString(R.string.root_url_in);
			} else {
				rootUrl = context.getResources().getString(R.string.root_url_out);
			}

			// No separator is added: with a root of "a/" and an entry "b", the entry becomes
			// "a/b", so the slash must come from one of the resource strings.
			for (int i = 0; i < urls.length; ++i) {
				urls[i] = rootUrl + urls[i];
			}
		}
	}
}
