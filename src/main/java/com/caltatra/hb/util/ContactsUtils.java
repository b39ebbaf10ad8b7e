package com.caltatra.hb.util;

import com.caltatra.hb.StrGroup;
import com.caltatra.hb.net.GetTaskListLinker;
import com.caltatra.hb.net.LinkListener;

/**
 * Loads the contact list from urls[1].
 */
public class ContactsUtils {

	private GetTaskListLinker mLinker;
	public ContactsUtils(LinkListener listener){
		mLinker=new GetTaskListLinker(StrGroup.urls[1], listener);
	}
	
    public final void loadTask() {
    	if (mLinker != null) {
			mLinker.startLink();
		}
	}
	
}
