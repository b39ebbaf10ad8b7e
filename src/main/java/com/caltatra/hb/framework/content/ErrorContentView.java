/*
 * Shows a fixed error page: a header with both buttons, a blue background, and one large line of
 * text added to the parent.
 */
package com.caltatra.hb.framework.content;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltatra.hb.R;
import com.caltatra.hb.framework.ContentManager;

/**
 * ErrorContent to show error page
 */
public class ErrorContentView extends AbsContentView {

	@Override
	public boolean shouldShowHeader() {
		return true;
	}

	@Override
	public boolean shouldLeftButton() {
		return true;
	}

	@Override
	public boolean shouldRightButton() {
		return true;
	}

	@Override
	public int getType() {
		return ContentManager.TYPE_ERROR;
	}

	@Override
	public Drawable getBackgroud() {
		// A new solid blue drawable is returned on every call.
		return new ColorDrawable(Color.BLUE);
	}

	@Override
	public void onResume() {

	}

	@Override
	public void onStop() {
		
	}

	@Override
	public void onRelease() {
		
	}

	@Override
	public void fillContentView(LinearLayout parent) {
		if (parent != null) {
			// The message view is built in code rather than inflated; setTextSize(30) is in scaled
			// pixels, and the colour comes from the app_focus_color resource.
			TextView text = new TextView(parent.getContext());
			text.setText("something is wrong!");
			text.setTextSize(30);
			int color = parent.getContext().getResources().getColor(R.color.app_focus_color);
			text.setTextColor(color);
			parent.addView(text);
		}
	}

	@Override
	public String getTitle(Context context) {
		if (context != null) {
			return context.getString(R.string.error_page);
		}
		// Without a context the string resource can't be read, so a hard-coded title is returned
		// instead of null.
		return "\u9519\u8bef\u9875\u9762";
	}

	@Override
	public Drawable getHeadBackgroud(Context context) {
		return null;
	}

	@Override
	public boolean shouldHeadGone() {
		return false;
	}

	@Override
	public boolean shouldBottomButtonGone() {
		return false;
	}
	
	@Override
	public void onDestory() {
		
	}
}
