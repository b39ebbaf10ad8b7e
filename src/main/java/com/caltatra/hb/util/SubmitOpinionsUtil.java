/*
 * Builds one query URL from a base in StrGroup.urls and hands it, with the listener, to a
 * GetTaskListLinker; loadTask starts that request, and results reach the listener passed in.
 */
package com.caltatra.hb.util;

import com.caltatra.hb.StrGroup;
import com.caltatra.hb.net.GetTaskListLinker;
import com.caltatra.hb.net.LinkListener;

public class SubmitOpinionsUtil {
	private static final int TAG_IS_CANCHECK=1;
	private static final int TAG_CANDEPCHECK_TAG=2;
	private GetTaskListLinker mtask;
	/**
	 * Only operation TAG_IS_CANCHECK or TAG_CANDEPCHECK_TAG builds a task; any other value leaves mtask null, and loadTask then
	 * does nothing.
	 */
	public SubmitOpinionsUtil(LinkListener listener, int instanceId, int checkId,
			String content, int operation) {
		switch(operation){
			case TAG_IS_CANCHECK:
				// instanceId is appended directly to the base and content is concatenated as
				// given: instanceId 7, checkId 3 and "ok" give base +
				// "7&checkId=3&checkComment=ok".
				mtask=new GetTaskListLinker(StrGroup.urls[StrGroup.URL_GET_CANCHECK] + instanceId + "&checkId=" + checkId
						+ "&checkComment=" +content, listener);
				break;
			case TAG_CANDEPCHECK_TAG:
				mtask=new GetTaskListLinker(StrGroup.urls[StrGroup.URL_GET_CANDEPCHECK] + instanceId + "&checkWord="
						+ content, listener);
				break;
		}
		
	}
	public final void loadTask() {
		if(mtask!=null)
			mtask.startLink();
	}

}
