package com.caltatra.hb.net;

public class GetTaskListLinker extends AbsLinker{
	
	
	public GetTaskListLinker(String url, LinkListener handler) {
		super(url, handler);
		
		setParams(null, null);
	}
}
