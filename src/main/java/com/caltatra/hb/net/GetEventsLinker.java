/*
 * Builds a paged list query of seven name/value pairs with 20 rows in descending order, and
 * rebuilds the URL whenever the page changes. The first request uses page 0, addPage steps up from
 * the current page, and resetPage returns to 1.
 */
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
				StrGroup.paramArgs[StrGroup.PARAMS_ARGS_METHOD],
				StrGroup.paramArgs[StrGroup.PARAMS_ARGS_DTAG],
				StrGroup.paramArgs[StrGroup.PARAMS_ARGS_SEARCHABLE],
				StrGroup.paramArgs[StrGroup.PARAMS_ARGS_ROWS],
				StrGroup.paramArgs[StrGroup.PARAMS_ARGS_PAGE],
				StrGroup.paramArgs[StrGroup.PARAMS_ARGS_SIDX],
				StrGroup.paramArgs[StrGroup.PARAMS_ARGS_SORD]
		};
		String[] values = {
				StrGroup.paramValues[StrGroup.PARAMS_VALUES_METHOD_LEFTCONTENT],
				StrGroup.paramValues[StrGroup.PARAMS_VALUES_DTAG_TRUE],
				StrGroup.paramValues[StrGroup.PARAMS_VALUES_SEARCH_FALSE],
				StrGroup.paramValues[StrGroup.PARAMS_VALUES_ROWS_20],
				String.valueOf(mPage),
				StrGroup.paramValues[StrGroup.PARAMS_VALUES_SIDX_ACTID],
				StrGroup.paramValues[StrGroup.PARAMS_VALUES_SORD_DESC]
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
		// super.release clears the URL and the listener, then resetPage rebuilds the URL at page
		// 1, so a later run fetches but delivers nothing.
		super.release();
		
		resetPage();
	}
}
