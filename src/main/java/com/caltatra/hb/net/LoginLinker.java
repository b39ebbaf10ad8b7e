/*
 * Sends the user name and password as two query parameters, URL-encoded once in the constructor.
 * analyse is overridden to do nothing, so the bytes reach the listener unexamined.
 */
package com.caltatra.hb.net;

import com.caltatra.hb.StrGroup;

import java.net.URLEncoder;

public class LoginLinker extends AbsLinker{
	
	private String userName, password;
	
	public LoginLinker(String url, String name, String pass,
			LinkListener listener) {
		super(url, listener);
		
		// Encoding happens here because setParams appends values exactly as given.
		this.userName = URLEncoder.encode(name);
		this.password = URLEncoder.encode(pass);
		
		buildArgs();
	}
	
	private final void buildArgs(){
		String[] args = {StrGroup.paramArgs[StrGroup.PARAMS_ARGS_USERNAME],StrGroup.paramArgs[StrGroup.PARAMS_ARGS_PASSWORD]};
		String[] values = {userName, password};
		
		setParams(args, values);
	}
	
	@Override
	protected void analyse(byte[] data) {
	}
}
