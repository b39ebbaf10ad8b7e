/*
 * Requests the given URL unchanged; setParams(null, null) copies it into mUrl.
 */
package com.caltatra.hb.net;

public class GetTaskListLinker extends AbsLinker{
	
	
	public GetTaskListLinker(String url, LinkListener listener) {
		super(url, listener);
		
		setParams(null, null);
	}
}
