package com.caltatra.hb.net;

import com.caltatra.hb.StrGroup;

public class GetEventsLinker extends AbsLinker{
	
	private int mPage = 0; 
	
	public GetEventsLinker(String url, LinkListener listener) {
		super(url, listener);
		buildArgs();
	}
	
	private final void buildArgs(){
		String[] args = {
				StrGroup.paramArgs[2],
				StrGroup.paramArgs[11],
				StrGroup.paramArgs[4],
				StrGroup.paramArgs[5],
				StrGroup.paramArgs[6],
				StrGroup.paramArgs[7],
				StrGroup.paramArgs[8]
		};
		String[] values = {
				StrGroup.paramValues[6],
				StrGroup.paramValues[9],
				StrGroup.paramValues[2],
				StrGroup.paramValues[3],
				String.valueOf(mPage),
				StrGroup.paramValues[8],
				StrGroup.paramValues[5]
		};
		
		setParams(args, values);
	}
	
	
	public void addPage(){
		mPage += 1;
		
		buildArgs();
	}
	
	public void resetPage(){
		mPage = 1;
		buildArgs();
	}
	
	
	@Override
	public void release() {
		super.release();
		
		resetPage();
	}
}
