package com.caltatra.hb.framework.menu;

import android.util.SparseIntArray;

import com.caltatra.hb.R;

public class LeftMenu extends AbsMenu{

	@Override
	protected int getLayout() {
		return R.layout.left_menu;
	}

	@Override
	protected void config(SparseIntArray config) {		
		if(config != null){
			config.put(R.id.btn_inReport, 8);
			config.put(R.id.btn_dispatchManager_admin, 5);
			config.put(R.id.btn_dispatchManager_mass, 23);
			
			config.put(R.id.btn_contractApprove, 7);///合同审批
			
			config.put(R.id.btn_ruleReview, 9);
			config.put(R.id.btn_dispathIncoming_admin, 10);
			config.put(R.id.btn_dispathIncoming_mass, 11);
			config.put(R.id.btn_purchaseApplication, 12);
			config.put(R.id.btn_enquiryRecorders, 13);
			config.put(R.id.btn_purchaseRequisition, 14);
			config.put(R.id.btn_businessTripApplication, 15);
			config.put(R.id.btn_paymentApplication, 16);
			config.put(R.id.btn_meetingSummary, 17);
			config.put(R.id.btn_saleContract, 28);
			config.put(R.id.btn_technologyTrain, 29);
			config.put(R.id.btn_untechnologyTrain, 30);
		}
	}
}
