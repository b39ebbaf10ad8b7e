package com.caltatra.hb.framework.menu;

import android.util.SparseIntArray;

import com.caltatra.hb.R;

public class RightMenu extends AbsMenu {

	@Override
	protected int getLayout() {
		return R.layout.right_menu;
	}

	@Override
	protected void config(SparseIntArray config) {
		if(config != null){
			config.put(R.id.btn_briefReport, 18);
			config.put(R.id.btn_manageWork, 19);
			
			config.put(R.id.btn_dailySituation, 6);
		}
	}
}
