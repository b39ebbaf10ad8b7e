/*
 * An activity that only runs the base onCreate and sets no content view.
 */
package com.caltatra.hb;

import android.app.Activity;
import android.os.Bundle;

public class MeetingDetail extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
