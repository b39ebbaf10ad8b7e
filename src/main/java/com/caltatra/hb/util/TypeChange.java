/*
 * Maps a document category display name to a ContentManager type code by comparing it with string
 * resources in turn.
 */
package com.caltatra.hb.util;

import android.content.Context;

import com.caltatra.hb.R;
import com.caltatra.hb.framework.ContentManager;

public class TypeChange {
	public static int getType(Context mCxt, String name) {
		// Up to 16 resource strings are compared in order, and the first equal one wins. The
		// comparison uses the strings for the current locale, so a name saved in another language
		// matches nothing. Because equals is called on the resource string, a null name falls
		// through instead of throwing.
		if (mCxt.getString(R.string.dispatch_incoming_admin).equals(name))
			return ContentManager.TYPE_INCOMING_MANAGE_ADMIN;
		else if (mCxt.getString(R.string.dispatch_incoming_mass).equals(name))
			return ContentManager.TYPE_INCOMING_MANAGE_MASS;
		else if (mCxt.getString(R.string.dispatch_manage_admin).equals(name))
			return ContentManager.TYPE_DISPATCH_MESSAGE_ADMIN;
		else if (mCxt.getString(R.string.dispatch_manage_mass).equals(name))
			return ContentManager.TYPE_DISPATCH_MESSAGE_MASS;
		else if (mCxt.getString(R.string.order_in).equals(name))
			return ContentManager.TYPE_INSTITUTION_REVIEW;
		else if (mCxt.getString(R.string.order_out).equals(name))
			return ContentManager.TYPE_CONTRACT_EXAMINE;
		else if (mCxt.getString(R.string.in_report).equals(name))
			return ContentManager.TYPE_INTERNAL_REPORT;
		else if(mCxt.getString(R.string.purchaseApplicationFull).equals(name))
			return ContentManager.TYPE_PURCHASE_APPLICATION;
		else if(mCxt.getString(R.string.enquiryRecorders).equals(name))
			return ContentManager.TYPE_ENQUIRY_RECORDERS;
		else if(mCxt.getString(R.string.purchaseRequisition).equals(name))
			return ContentManager.TYPE_PURCHASE_REQUISITION;
		else if(mCxt.getString(R.string.businessTripApplication).equals(name))
			return ContentManager.TYPE_BUSINESS_TRIPAPPLICATION;
		else if(mCxt.getString(R.string.paymentApplication).equals(name))
			return ContentManager.TYPE_PAYMENT_APPLICATION;
		else if(mCxt.getString(R.string.meetingSummary).equals(name))
			return ContentManager.TYPE_MEETING_SUMMARY;
		else if(mCxt.getString(R.string.saleContract).equals(name))
			return ContentManager.TYPE_SALE_CONTRACT;
		else if(mCxt.getString(R.string.technologyTrain).equals(name))
			return ContentManager.TYPE_TECHNOLOGY_TRAIN;
		else if(mCxt.getString(R.string.unTechnologyTrain).equals(name))
			return ContentManager.TYPE_UNTECHNOLOGY_TRAIN;
		// Reached for a null or unmatched name; callers get 0, not an exception.
		return 0;
	}
}
