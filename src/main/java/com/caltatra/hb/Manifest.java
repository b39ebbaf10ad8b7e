/*
 * Exposes the app's own permission name as a string constant.
 */
package com.caltatra.hb;

/** 定义该app自定义的通信权限 */
public final class Manifest {

	public static final class permission {

		public static final String JPUSH_MESSAGE = "com.caltatra.hb.permission.JPUSH_MESSAGE";
	}
}
