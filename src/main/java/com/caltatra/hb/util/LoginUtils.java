package com.caltatra.hb.util;

import com.caltatra.hb.StrGroup;
import com.caltatra.hb.net.LinkListener;
import com.caltatra.hb.net.LoginLinker;

public class LoginUtils
{
	/**
	 * Starts a login request to StrGroup.urls[StrGroup.URL_LOGIN]; the result arrives through linkListener.
	 */
	public static final void logIn(String name, String pwd,
			LinkListener linkListener)
	{
		LoginLinker linker = new LoginLinker(StrGroup.urls[StrGroup.URL_LOGIN], name, pwd,linkListener);
		linker.startLink();
	}
}
