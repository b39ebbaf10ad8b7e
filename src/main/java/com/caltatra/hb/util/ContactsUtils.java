/*
 * Builds the contacts request once at construction; each loadTask call starts it, and the listener
 * receives the outcome.
 */
package com.caltatra.hb.util;

import com.caltatra.hb.StrGroup;
import com.caltatra.hb.net.GetTaskListLinker;
import com.caltatra.hb.net.LinkListener;

/**
 * Loads the contact list from urls[URL_GET_CONTACTS].
 */
public class ContactsUtils {

	private GetTaskListLinker mLinker;
	public ContactsUtils(LinkListener listener){
		mLinker=new GetTaskListLinker(StrGroup.urls[StrGroup.URL_GET_CONTACTS], listener);
	}
	
    public final void loadTask() {
    	if (mLinker != null) {
			mLinker.startLink();
		}
	}
	
}
