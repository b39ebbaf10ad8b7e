package com.caltatra.hb.app;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for code without one of its own (UIUtil.getCon()).
 */
public class BaseApplication extends Application {
	private static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set once per process; getContext returns null until this has run.
		context = getApplicationContext();
	}

	public static Context getContext() {
		return context;
	}
}
