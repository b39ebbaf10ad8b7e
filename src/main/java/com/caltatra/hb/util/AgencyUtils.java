/*
 * Picks one of three list requests from a ContentManager type and starts it on loadTask; results
 * go to the given listener.
 */
package com.caltatra.hb.util;

import com.caltatra.hb.StrGroup;
import com.caltatra.hb.framework.ContentManager;
import com.caltatra.hb.net.GetTaskListLinker;
import com.caltatra.hb.net.LinkListener;

/**
 * Maps the types TYPE_AGENCY, TYPE_SCHEDULE and TYPE_MEETING to urls[URL_GET_AGENCY],
 * urls[URL_GET_SCHEDULE] and urls[URL_GET_MEETING]; any other type leaves mLinker null.
 */
public class AgencyUtils {
	private GetTaskListLinker mLinker;
	/**
	 * The URL string is read from StrGroup.urls when the object is built, so later changes to that
	 * array do not affect an existing instance.
	 */
	public AgencyUtils(LinkListener mLinkListener,int Type){
		switch (Type) {
		case ContentManager.TYPE_AGENCY:
			mLinker=new GetTaskListLinker(StrGroup.urls[StrGroup.URL_GET_AGENCY], mLinkListener);
			break;
		case ContentManager.TYPE_SCHEDULE:
			mLinker=new GetTaskListLinker(StrGroup.urls[StrGroup.URL_GET_SCHEDULE], mLinkListener);
			break;
		case ContentManager.TYPE_MEETING:
			mLinker=new GetTaskListLinker(StrGroup.urls[StrGroup.URL_GET_MEETING], mLinkListener);
			break;
		default:
			break;
		}
	}
    public final void loadTask() {
    	if (mLinker != null ) {
			mLinker.startLink();
		}
    }
}
