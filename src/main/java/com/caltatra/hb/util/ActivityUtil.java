/*
 * Chooses one of three activity requests by Type and starts it on loadTask, with the given
 * listener receiving the result.
 */
package com.caltatra.hb.util;

import android.util.Log;

import com.caltatra.hb.StrGroup;
import com.caltatra.hb.net.GetTaskListLinker;
import com.caltatra.hb.net.LinkListener;

public class ActivityUtil {
	private GetTaskListLinker mTask;
	
	public ActivityUtil(LinkListener mLinkListener,int actId,int Type,
            String meetDetailUrl) {
		// Types 1 and 2 append actId to the item and registration URLs; any Type outside 1 to 3
		// leaves mTask null, so loadTask does nothing.
		switch (Type) {
		case 1:
			mTask=new GetTaskListLinker(StrGroup.urls[StrGroup.URL_GET_ACTIVITY_ITEM]+actId, mLinkListener);
			break;
		case 2:
			mTask=new GetTaskListLinker(StrGroup.urls[StrGroup.URL_GET_ACTIVITY_REG]+actId, mLinkListener);
			break;
		case 3:
			// Type 3 uses the caller's relative path after rootUrl; actId is ignored.
			mTask=new GetTaskListLinker(StrGroup.rootUrl+meetDetailUrl, mLinkListener);
			Log.i("TES", StrGroup.rootUrl+meetDetailUrl);
			break;
		default:
			break;
		}
	}
	
	public void loadTask(){
		if (mTask != null) {
			mTask.startLink();
		}
	}
}
