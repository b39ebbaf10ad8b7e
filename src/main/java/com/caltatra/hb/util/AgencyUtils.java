package com.caltatra.hb.util;

import com.caltatra.hb.StrGroup;
import com.caltatra.hb.net.GetTaskListLinker;
import com.caltatra.hb.net.LinkListener;

/**
 * Maps type codes 25, 26 and 27 to urls[URL_GET_AGENCY], urls[URL_GET_SCHEDULE] and urls[URL_GET_MEETING]; any other code leaves mLinker
 * null.
 */
public class AgencyUtils {
	private GetTaskListLinker mLinker;
	public AgencyUtils(LinkListener mLinkListener,int Type){
		switch (Type) {
		case 25:
			mLinker=new GetTaskListLinker(StrGroup.urls[StrGroup.URL_GET_AGENCY], mLinkListener);
			break;
		case 26:
			mLinker=new GetTaskListLinker(StrGroup.urls[StrGroup.URL_GET_SCHEDULE], mLinkListener);
			break;
		case 27:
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
