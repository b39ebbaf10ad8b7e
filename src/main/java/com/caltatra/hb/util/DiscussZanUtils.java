package com.caltatra.hb.util;

import com.caltatra.hb.StrGroup;
import com.caltatra.hb.net.GetTaskListLinker;
import com.caltatra.hb.net.LinkListener;

public class DiscussZanUtils {
	GetTaskListLinker mTask;
	/**
	 * Appends the id and the praise flag to urls[URL_GET_ITEM_ZAN] as "&praiseTag=".
	 */
	public DiscussZanUtils(LinkListener mLinkListener, int inforId, int IsZan) {
		mTask = new GetTaskListLinker(StrGroup.urls[StrGroup.URL_GET_ITEM_ZAN] + inforId + "&praiseTag="
				+ IsZan, mLinkListener);
	}

	public final void loadTask() {
		if (mTask != null) {
			mTask.startLink();
		}
	}
}
