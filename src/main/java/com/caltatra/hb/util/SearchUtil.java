package com.caltatra.hb.util;

import com.caltatra.hb.StrGroup;
import com.caltatra.hb.net.GetTaskListLinker;
import com.caltatra.hb.net.LinkListener;

/**
 * Search request: divideTag 1 searches the instances of flow searchId (urls[URL_GET_LEFT_SEARCH], parsed by
 * JsonFlow), 2 the information items of category searchId (urls[URL_GET_RIGHT_SEARCH], parsed by JsonAnnouncement).
 * Both url entries end with their id parameter; the keyword goes in "searchString".
 */
public class SearchUtil {
	private GetTaskListLinker mLinker;

	/**
	 * searchId is appended directly after the url entry, as the value of its id parameter. content
	 * follows "searchString=" as passed in.
	 */
	public SearchUtil(LinkListener mLinkListener, String content, int divideTag, int searchId) {
		switch (divideTag) {
		case 1:
			mLinker = new GetTaskListLinker(StrGroup.urls[StrGroup.URL_GET_LEFT_SEARCH] + searchId
					+ "&searchString=" + content, mLinkListener);
			break;
		case 2:
			mLinker = new GetTaskListLinker(StrGroup.urls[StrGroup.URL_GET_RIGHT_SEARCH] + searchId
					+ "&searchString=" + content, mLinkListener);
			break;
		default:
			break;
		}
	}

	public final void loadTask() {
		// mLinker is null for a divideTag other than 1 or 2, so such a search never sends a
		// request.
		if (mLinker != null) {
			mLinker.startLink();
		}
	}
}
