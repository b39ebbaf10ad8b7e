/*
 * Right-hand menu that inflates right_menu and maps three buttons to the brief report, work
 * management and daily situation content types.
 */
package com.caltatra.hb.framework.menu;

import android.util.SparseIntArray;

import com.caltatra.hb.R;
import com.caltatra.hb.framework.ContentManager;

public class RightMenu extends AbsMenu {

	@Override
	protected int getLayout() {
		return R.layout.right_menu;
	}

	@Override
	protected void config(SparseIntArray config) {
		if(config != null){
			config.put(R.id.btn_briefReport, ContentManager.TYPE_BRIEF_REPORT);
			config.put(R.id.btn_manageWork, ContentManager.TYPE_WORK_MANAGE);
			
			config.put(R.id.btn_dailySituation, ContentManager.TYPE_DAILY_SITUATION);
		}
	}
}
