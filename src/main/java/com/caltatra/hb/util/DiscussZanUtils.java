package com.caltatra.hb.util;

import com.caltatra.hb.StrGroup;
import com.caltatra.hb.net.GetTaskListLinker;
import com.caltatra.hb.net.LinkListener;

public class DiscussZanUtils {
	GetTaskListLinker mTask;
	/**
	 * Appends the id and the praise flag to urls[9] as "&praiseTag=".
	 */
	public DiscussZanUtils(LinkListener mLinkListener, int inforId, int IsZan) {
		mTask = new GetTaskListLinker(StrGroup.urls[9] + inforId + "&praiseTag="
				+ IsZan, mLinkListener);
	}

	public final void loadTask() {
		if (mTask != null) {
			mTask.startLink();
		}
	}
}
