package com.caltatra.hb.util;

import com.caltatra.hb.StrGroup;
import com.caltatra.hb.net.GetTaskListLinker;
import com.caltatra.hb.net.LinkListener;

/**
 * Builds a status request for an activity: urls[URL_GET_ACTIVITY_STATUS] + actId + "&status=" + status.
 */
public class ActivityStatusUtil {
	private GetTaskListLinker mTask;
	
	/**
	 * Both values are appended unencoded, so urls[URL_GET_ACTIVITY_STATUS] must end where the activity id belongs.
	 */
	public ActivityStatusUtil(LinkListener mLinkListener,int actId,int status){
		mTask=new GetTaskListLinker(StrGroup.urls[StrGroup.URL_GET_ACTIVITY_STATUS]+actId+"&status="+status, mLinkListener);
	}
	
	public void loadTask(){
		if (mTask != null) {
			mTask.startLink();
		}
	}
}
