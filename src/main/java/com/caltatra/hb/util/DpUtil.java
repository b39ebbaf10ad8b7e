package com.caltatra.hb.util;

import android.content.Context;

/**
 * dp to px for code that has a Context but is not an Activity, rounded as AgencyDetailActivity.dp2px.
 */
public class DpUtil {
	public static int dpChangePx(Context context, int dp) {
		// Adding 0.5 rounds to nearest: 3 dp at density 1.5 is 4.5, giving 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
