package com.caltatra.hb.util;

import com.caltatra.hb.StrGroup;
import com.caltatra.hb.net.GetTaskListLinker;
import com.caltatra.hb.net.LinkListener;

/**
 * Builds a status request for a meeting: urls[URL_GET_ACTIVITY_STATUS] + meetId + "&status=" + status.
 */
public class ActivityStatusUtil {
	private GetTaskListLinker mTask;
	
	/**
	 * Both values are appended unencoded, so urls[URL_GET_ACTIVITY_STATUS] must end where the meeting id belongs.
	 */
	public ActivityStatusUtil(LinkListener mLinkListener,int meetId,int status){
		mTask=new GetTaskListLinker(StrGroup.urls[StrGroup.URL_GET_ACTIVITY_STATUS]+meetId+"&status="+status, mLinkListener);
	}
	
	public void loadTask(){
		if (mTask != null) {
			mTask.startLink();
		}
	}
}
