package com.caltatra.hb.util;

import android.content.Context;

import com.caltatra.hb.R;

public class TypeChange {
	/**
	 * A name matching no string resource gives 0, and mCxt must not be null.
	 */
	public static int getType(Context mCxt, String name) {
		if (mCxt.getString(R.string.dispatch_incoming_admin).equals(name))
			return 10;
		else if (mCxt.getString(R.string.dispatch_incoming_mass).equals(name))
			return 11;
		else if (mCxt.getString(R.string.dispatch_manage_admin).equals(name))
			return 5;
		else if (mCxt.getString(R.string.dispatch_manage_mass).equals(name))
			return 23;
		else if (mCxt.getString(R.string.order_in).equals(name))
			return 9;
		else if (mCxt.getString(R.string.order_out).equals(name))
			return 7;
		else if (mCxt.getString(R.string.in_report).equals(name))
			return 8;
		else if(mCxt.getString(R.string.purchaseApplicationFull).equals(name))
			return 12;
		else if(mCxt.getString(R.string.enquiryRecorders).equals(name))
			return 13;
		else if(mCxt.getString(R.string.purchaseRequisition).equals(name))
			return 14;
		else if(mCxt.getString(R.string.businessTripApplication).equals(name))
			return 15;
		else if(mCxt.getString(R.string.paymentApplication).equals(name))
			return 16;
		else if(mCxt.getString(R.string.meetingSummary).equals(name))
			return 17;
		else if(mCxt.getString(R.string.saleContract).equals(name))
			return 28;
		else if(mCxt.getString(R.string.technologyTrain).equals(name))
			return 29;
		else if(mCxt.getString(R.string.unTechnologyTrain).equals(name))
			return 30;
		return 0;
	}
}
