/*
 * Requests one detail item, either a notice or a discussion, by appending inforId to the matching
 * URL; loadTask starts it.
 */
package com.caltatra.hb.util;

import com.caltatra.hb.StrGroup;
import com.caltatra.hb.net.GetTaskListLinker;
import com.caltatra.hb.net.LinkListener;

public class AnnouncementItemUtil {
	GetTaskListLinker taskListLinker;
	/**
	 * These are private, so callers must pass the literal 10 or 11; any other Type leaves
	 * taskListLinker null and loadTask does nothing.
	 */
	private final int ANNOUNCEMENT_DETAIL =10;//通知公告详情
	private final int DISCUSS_DETAIL =11;//讨论详情结果
	
	public AnnouncementItemUtil(LinkListener mLinkListener,int inforId,int Type){
		switch (Type) {
		case ANNOUNCEMENT_DETAIL:
			taskListLinker=new GetTaskListLinker(StrGroup.urls[StrGroup.URL_GET_ITEM_ANNOUNCEMENT]+inforId, mLinkListener);
			break;
		case DISCUSS_DETAIL:
			taskListLinker=new GetTaskListLinker(StrGroup.urls[StrGroup.URL_GET_ITEM_DISCUSS]+inforId, mLinkListener);
			break;
		default:
			break;
		}
	}
    public final void loadTask() {
    	if (taskListLinker != null) {
	    	taskListLinker.startLink();
		}
    }
}
