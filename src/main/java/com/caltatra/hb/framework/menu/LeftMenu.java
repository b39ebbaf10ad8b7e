/*
 * Left-hand menu that inflates left_menu and maps sixteen of its button ids to content types,
 * which AbsMenu uses for click handling and selection.
 */
package com.caltatra.hb.framework.menu;

import android.util.SparseIntArray;

import com.caltatra.hb.R;
import com.caltatra.hb.framework.ContentManager;

public class LeftMenu extends AbsMenu{

	@Override
	protected int getLayout() {
		return R.layout.left_menu;
	}

	@Override
	protected void config(SparseIntArray config) {		
		// Each key is a view id in left_menu, and each value must be positive for onClick to act
		// on it. Putting the same id twice keeps only the later type. Ids the layout lacks are
		// skipped by initViews and resetFocus. These types are also the ones in AbsMenu's
		// left_arr, whose paired ll_btn_ rows receive the highlight background, while the btn_ ids
		// mapped here get selected state.
		if(config != null){
			config.put(R.id.btn_inReport, ContentManager.TYPE_INTERNAL_REPORT);
			config.put(R.id.btn_dispatchManager_admin, ContentManager.TYPE_DISPATCH_MESSAGE_ADMIN);
			config.put(R.id.btn_dispatchManager_mass, ContentManager.TYPE_DISPATCH_MESSAGE_MASS);
			
			config.put(R.id.btn_contractApprove, ContentManager.TYPE_CONTRACT_EXAMINE);///合同审批
			
			config.put(R.id.btn_ruleReview, ContentManager.TYPE_INSTITUTION_REVIEW);
			config.put(R.id.btn_dispathIncoming_admin, ContentManager.TYPE_INCOMING_MANAGE_ADMIN);
			config.put(R.id.btn_dispathIncoming_mass, ContentManager.TYPE_INCOMING_MANAGE_MASS);
			config.put(R.id.btn_purchaseApplication, ContentManager.TYPE_PURCHASE_APPLICATION);
			config.put(R.id.btn_enquiryRecorders, ContentManager.TYPE_ENQUIRY_RECORDERS);
			config.put(R.id.btn_purchaseRequisition, ContentManager.TYPE_PURCHASE_REQUISITION);
			config.put(R.id.btn_businessTripApplication, ContentManager.TYPE_BUSINESS_TRIPAPPLICATION);
			config.put(R.id.btn_paymentApplication, ContentManager.TYPE_PAYMENT_APPLICATION);
			config.put(R.id.btn_meetingSummary, ContentManager.TYPE_MEETING_SUMMARY);
			config.put(R.id.btn_saleContract, ContentManager.TYPE_SALE_CONTRACT);
			config.put(R.id.btn_technologyTrain, ContentManager.TYPE_TECHNOLOGY_TRAIN);
			config.put(R.id.btn_untechnologyTrain, ContentManager.TYPE_UNTECHNOLOGY_TRAIN);
		}
	}
}
