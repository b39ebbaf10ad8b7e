/*
 * Builds a single detail request at construction and starts it when loadTask is called; the
 * listener handles the result.
 */
package com.caltatra.hb.util;

import com.caltatra.hb.StrGroup;
import com.caltatra.hb.net.GetTaskListLinker;
import com.caltatra.hb.net.LinkListener;

/**
 * Requests one agency item detail: urls[URL_GET_AGENCY_DETAIL] + instanceId.
 */
public class AgencyDetailUtil {
	private GetTaskListLinker mLinker;
	
    public AgencyDetailUtil(LinkListener mLinkListener,int instanceId){
    	// instanceId is appended as decimal text, so the configured URL must end where the id
    	// belongs.
    	mLinker=new GetTaskListLinker(StrGroup.urls[StrGroup.URL_GET_AGENCY_DETAIL]+instanceId, mLinkListener);
    }
	
    public final void loadTask() {
    	if (mLinker != null) {
			mLinker.startLink();
		}
	}
}
