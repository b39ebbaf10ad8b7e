package com.caltatra.hb.util;

import com.caltatra.hb.StrGroup;
import com.caltatra.hb.net.GetTaskListLinker;
import com.caltatra.hb.net.LinkListener;

/**
 * Maps type codes 25, 26 and 27 to urls[4], urls[22] and urls[6]; any other code leaves mLinker
 * null.
 */
public class AgencyUtils {
	private GetTaskListLinker mLinker;
	public AgencyUtils(LinkListener mLinkListener,int Type){
		switch (Type) {
		case 25:
			mLinker=new GetTaskListLinker(StrGroup.urls[4], mLinkListener);
			break;
		case 26:
			mLinker=new GetTaskListLinker(StrGroup.urls[22], mLinkListener);
			break;
		case 27:
			mLinker=new GetTaskListLinker(StrGroup.urls[6], mLinkListener);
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
