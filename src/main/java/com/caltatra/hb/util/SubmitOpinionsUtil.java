package com.caltatra.hb.util;

import com.caltatra.hb.StrGroup;
import com.caltatra.hb.net.GetTaskListLinker;
import com.caltatra.hb.net.LinkListener;

public class SubmitOpinionsUtil {
	private static final int TAG_IS_CANCHECK=1;
	private static final int TAG_CANDEPCHECK_TAG=2;
	private GetTaskListLinker mtask;
	/**
	 * Only operation 1 or 2 builds a task; any other value leaves mtask null, and loadTask then
	 * does nothing.
	 */
	public SubmitOpinionsUtil(LinkListener listener, int finalid, int id,
			String content, int operation) {
		switch(operation){
			case 1:
				// The content is concatenated into the query without encoding.
				mtask=new GetTaskListLinker(StrGroup.urls[StrGroup.URL_GET_CANCHECK] + finalid + "&checkId=" + id
						+ "&checkComment=" +content, listener);
				break;
			case 2:
				mtask=new GetTaskListLinker(StrGroup.urls[StrGroup.URL_GET_CANDEPCHECK] + finalid + "&checkWord="
						+ content, listener);
				break;
		}
		
	}
	public final void loadTask() {
		if(mtask!=null)
			mtask.startLink();
	}

}
