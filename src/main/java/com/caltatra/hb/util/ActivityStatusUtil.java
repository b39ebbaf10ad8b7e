package com.caltatra.hb.util;

import com.caltatra.hb.StrGroup;
import com.caltatra.hb.net.GetTaskListLinker;
import com.caltatra.hb.net.LinkListener;

/**
 * Builds a status request for a meeting: urls[20] + meetId + "&status=" + status.
 */
public class ActivityStatusUtil {
	private GetTaskListLinker mTask;
	
	/**
	 * Both values are appended unencoded, so urls[20] must end where the meeting id belongs.
	 */
	public ActivityStatusUtil(LinkListener mLinkListener,int meetId,int status){
		mTask=new GetTaskListLinker(StrGroup.urls[20]+meetId+"&status="+status, mLinkListener);
	}
	
	public void loadTask(){
		if (mTask != null) {
			mTask.startLink();
		}
	}
}
