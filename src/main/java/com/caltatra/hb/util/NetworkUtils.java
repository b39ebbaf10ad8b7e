/*
 * Classifies the current connection as none, Wi-Fi, 3G or 2G. Wi-Fi is checked first, then a
 * connected mobile network, whose telephony type decides between 3G and 2G. checkNetWork stores
 * the result in Global.netStat and updates Global.proxy, which other code reads.
 */
package com.caltatra.hb.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.Proxy;
import android.telephony.TelephonyManager;

import com.caltatra.hb.Global;

import java.net.InetSocketAddress;
import java.net.SocketAddress;

public class NetworkUtils
{
	public final static byte NET_NULL = 0;
	public final static byte NET_WIFI = 1;
	public final static byte NET_3G = 2;
	public final static byte NET_2G = 3;

	public static byte checkNetWork(Context con)
	{
		ConnectivityManager cm = (ConnectivityManager) con
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		byte netstate = NET_NULL;
		if (isWifi(cm))
			netstate = NET_WIFI;
		else if (isMoblie(cm))
			if (is3G(con))
				netstate = NET_3G;
			else
				netstate = NET_2G;
		Global.netStat = netstate;
		// On Wi-Fi the proxy is cleared. On any other state, including no network, it is set to
		// the system default HTTP proxy when a host and a positive port exist, and otherwise left
		// as it was.
		if (Global.netStat == NET_WIFI)
			Global.proxy = null;
		else
		{
			String host = Proxy.getDefaultHost();
			int port = Proxy.getDefaultPort();
			if (host != null && port > 0)
			{
				SocketAddress sa = new InetSocketAddress(host, port);
				Global.proxy = new java.net.Proxy(java.net.Proxy.Type.HTTP, sa);
			}
		}
		return netstate;
	}

	private static boolean isWifi(ConnectivityManager manager)
	{
		if (manager == null)
			return false;
		// getNetworkInfo returns null on a device without Wi-Fi.
		NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return info != null && info.getState() == State.CONNECTED;
	}

	private static boolean isMoblie(ConnectivityManager manager)
	{
		if (manager == null)
			return false;
		NetworkInfo info = manager
				.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

		return info != null && info.getState() == State.CONNECTED;
	}

	private static boolean is3G(Context con)
	{
		TelephonyManager telephonyManager = (TelephonyManager) con
				.getSystemService(Context.TELEPHONY_SERVICE);
		if (telephonyManager != null)
		{
			// The listed types, LTE included, count as 3G; any other type, including an unknown
			// one, makes a connected mobile network count as 2G.
			switch (telephonyManager.getNetworkType())
			{
			case TelephonyManager.NETWORK_TYPE_HSDPA:
			case TelephonyManager.NETWORK_TYPE_EHRPD:
			case TelephonyManager.NETWORK_TYPE_HSPA:
			case TelephonyManager.NETWORK_TYPE_HSPAP:
			case TelephonyManager.NETWORK_TYPE_HSUPA:
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
			case TelephonyManager.NETWORK_TYPE_UMTS:
			case TelephonyManager.NETWORK_TYPE_LTE:
				return true;
			}
		}
		return false;
	}
}
