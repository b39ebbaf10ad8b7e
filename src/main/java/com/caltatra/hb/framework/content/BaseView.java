/*
 * Abstract base for an event item view. The constructor inflates the events_item layout and looks
 * up its name, time, location, enrolment count, status and image views into protected fields.
 * Subclasses fill those fields in setData, and callers attach the view returned by getRootView.
 * The map field is created empty and nothing here adds to it.
 */
package com.caltatra.hb.framework.content;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltatra.hb.R;

/**
 * @ClassName: BaseView
 * @Description: 活动类
 */
public abstract class BaseView {
	protected ArrayMap<String, View> map;
	protected Context mContext;
	protected View mRootView;
	protected TextView tvEventName;
	protected TextView tvEnrollTime;
	protected TextView tvEventsTime;
	protected TextView tvEventsEndTime;
	protected TextView tvLocation;
	protected TextView tvEnrolledNumber;
	protected TextView tvStatus;
	protected ImageView ivEvents;

	public BaseView(Context context) {
		mContext = context;
		map = new ArrayMap<>();
		// initView runs inside the constructor, so an override in a subclass runs before that
		// subclass's own field initializers.
		initView();
	}

	public void initView() {
		mRootView = View.inflate(mContext, R.layout.events_item, null);
		tvEventName = (TextView) mRootView.findViewById(R.id.tv_event_name);
		tvEnrollTime = (TextView) mRootView.findViewById(R.id.tv_enroll_time);
		tvEventsTime = (TextView) mRootView.findViewById(R.id.tv_events_time);
		tvEventsEndTime = (TextView) mRootView.findViewById(R.id.tv_events_end_time);
		tvLocation = (TextView) mRootView.findViewById(R.id.tv_location);
		tvEnrolledNumber = (TextView) mRootView.findViewById(R.id.tv_enrolled_number);
		tvStatus = (TextView) mRootView.findViewById(R.id.tv_status);
		ivEvents = (ImageView) mRootView.findViewById(R.id.iv_event);
	}

	public View getRootView() {
		return mRootView;
	}

	/**
	 * Receives every displayed value as text, plus a width and height alongside the image URL.
	 */
	public abstract void setData(String eventName, String enrollTime, String eventTime, String eventEndTime,
								 String location, String enrolledMember, String status, String imageURL,
								 int DisplayWidth, int DisplayHeight);
}
