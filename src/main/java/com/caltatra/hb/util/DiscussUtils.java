/*
 * Saves a discussion comment: the constructor appends inforId, then "&content=" and the text
 * unchanged, to the save URL, and loadTask sends it.
 */
package com.caltatra.hb.util;

import com.caltatra.hb.StrGroup;
import com.caltatra.hb.net.GetTaskListLinker;
import com.caltatra.hb.net.LinkListener;

public class DiscussUtils {
	GetTaskListLinker mTask;
	public DiscussUtils(LinkListener mLinkListener,int inforId,String discussCon){
		mTask=new GetTaskListLinker(StrGroup.urls[StrGroup.URL_GET_DISCUSS_SAVE]+inforId+"&content="+discussCon, mLinkListener);
	}
	 public final void loadTask() {
		 if (mTask != null) {
			 mTask.startLink();
		 }
	    }
}
