/*
 * Shows events as swipeable pages with a row of dot indicators, and opens an event's detail screen
 * on tap. fillContentView keeps the parent and calls initData, which rebuilds the layout and
 * either requests events through EventsUtils or, after the first successful load, re-parses the
 * cached JSON. toUI stores each response, parses it on the first load and hands the list to
 * initEventsView, which builds one TabBaseView page and one dot per event. The firstTimeOpen flag
 * picks between network and cache, and both the refresh button and onDestory set it back to true.
 */
package com.caltatra.hb.framework.content;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.caltatra.hb.ActivitiesDetail;
import com.caltatra.hb.R;
import com.caltatra.hb.entity.EventsEntity;
import com.caltatra.hb.framework.ContentManager;
import com.caltatra.hb.framework.FrameActivity;
import com.caltatra.hb.net.LinkListener;
import com.caltatra.hb.util.EventsUtils;
import com.caltatra.hb.util.JsonEvents;
import com.caltatra.hb.util.UIUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * EventsContentView to show the events list in a ViewPager.
 * The function include loading and refreshing;
 * clicking an event opens its detail page.
 */
public class EventsContentView extends AbsContentView implements View.OnClickListener,
ViewPager.OnPageChangeListener ,LinkListener{

	private ViewPager mViewPager;
	private TextView tvLoading;
	private ProgressBar pbLoading;
	private EventsUtils eventsUtil;
	private Context context;
	private LinearLayout point_container;
	private EventsEntity event;
	private LinearLayout rootView;
	private List<EventsEntity> events;
	/**
	 * Pages for the pager; initData clears this list and initEventsView appends to it.
	 */
	private List<TabBaseView> eventsView = new ArrayList<TabBaseView>();
	private LinearLayout mParent;
	/**
	 * One dot per page, in the same order as eventsView; onPageSelected indexes it by page
	 * position.
	 */
	private ImageView[] pointer = null;
	/**
	 * Static, so the size computed by the last initData is shared by all instances.
	 */
	private static int WIDTH;
	private static int HEIGHT;
	/**
	 * Event ids in page order; a tap on page i opens the detail for eventIds.get(i).
	 */
	private List<Integer> eventIds = new ArrayList<Integer>();
	/**
	 * Passed to loadNextPage; it is -1 until events have been shown, then the number of events
	 * last built.
	 */
	private int eventsAmounts = -1;
	private ImageButton btn_event_refresh;
	/**
	 * True means the next refresh fetches from the network; toUI sets it to false after the first
	 * non-empty response.
	 */
	private boolean firstTimeOpen = true;
	private int currentPager = 0;
	
	@Override
	public boolean shouldShowHeader() {
		return false;
	}

	@Override
	public boolean shouldLeftButton() {
		return false;
	}

	@Override
	public boolean shouldRightButton() {
		return true;
	}

	@Override
	public int getType() {
		return ContentManager.TYPE_ACTIVITY;
	}

	@Override
	public String getTitle(Context context) {
		if (context != null) {
			return context.getString(R.string.activities);
		}
		return null;
	}

	@Override
	public Drawable getBackgroud() {
		return null;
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
	public Drawable getHeadBackgroud(Context context) {
		
		return null;
	}

	@Override
	public boolean shouldHeadGone() {
		return true;
	}
	
	@Override
	public boolean shouldBottomButtonGone() {
		return false;
	}
	
	@SuppressLint("InflateParams") @Override
	public void fillContentView(LinearLayout parent) {
		
		// The parent is kept so that the refresh button can rebuild into it.
		mParent = parent;
		initData(mParent);
	}
	
	private void initData(LinearLayout parent){
		
		// The old lists are emptied first so that pages from a previous fill are not shown twice.
		if (events != null) {
			events.clear();
		}
		
		if(eventsView != null){
			eventsView.clear();
		}
		
		if(eventsUtil != null){
			eventsUtil = null;
		}
		
		if (parent != null) {
			
			// Removing all views and inflating a new root also gives a fresh, empty dot container,
			// so dots never pile up.
			parent.removeAllViews();
			
			context = parent.getContext();
			
			rootView = (LinearLayout) LayoutInflater.
					from(context).
					inflate(R.layout.events_layout, null);
			parent.setBackgroundColor(Color.TRANSPARENT);
			parent.addView(rootView);

			// The parent's context must be a FrameActivity, or this cast throws
			// ClassCastException.
			Display display = ((FrameActivity)context).getWindow().getWindowManager().getDefaultDisplay();
			WIDTH = display.getWidth(); 		

			// Pages get a 1.6:1 aspect ratio from the display width; for example, a width of 1080
			// gives a height of 675.
			HEIGHT = (int) (WIDTH * 1 / 1.6);

			eventsUtil = new EventsUtils(this);
			events = new ArrayList<EventsEntity>();

			findViews();
			refresh();
		}
	}
	
	private void refresh(){
		// The first opening fetches from the network; later fills re-parse the string read from
		// eventsData/eventsStr and make no request.
		if (firstTimeOpen) {
			eventsUtil.loadNextPage(context,eventsAmounts);
		}else{
			events = JsonEvents.JsonData( context.getSharedPreferences("eventsData", Context.MODE_PRIVATE).getString("eventsStr", ""),context);
			initEventsView(events);
		}
	}
	
	@Override
	public void toUI(byte[] data) {
		if (data!=null){
			try {
				String content = new String(data,"UTF-8");
				// The raw response goes to UIUtil.saveString under the same names that refresh
				// reads, even when it is empty or arrives after the first load.
				UIUtil.saveString("eventsData", "eventsStr", content);
				if (!TextUtils.isEmpty(content)) {
					// Responses after the first successful one only update the cache and leave the
					// pages as they are.
					if(firstTimeOpen){
					events.clear();
					
					if (pointer != null) {
						pointer = null;
					}
					
					events = JsonEvents.JsonData(content, context);
					if(events != null && events.size() > 0){
						initEventsView(events);
					}else{
						pbLoading.setVisibility(View.INVISIBLE);
						tvLoading.setText(context.getString(R.string.no_event)); 
						tvLoading.setTextSize(18);
					}
					// Cleared even when the parsed list is empty, so later fills read the cache
					// instead of fetching.
					firstTimeOpen = false;
				}
			  } else {
					pbLoading.setVisibility(View.INVISIBLE);
					tvLoading.setText(context.getString(R.string.no_event));
			  }
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}else{
			// A null response counts as a network failure: the loading text becomes a failure
			// message and an error dialog opens.
			tvLoading.setVisibility(View.VISIBLE);
			tvLoading.setText(context.getString(R.string.get_data_failed_title));
			tvLoading.setTextColor(Color.WHITE);
			tvLoading.setGravity(Gravity.CENTER);
			pbLoading.setVisibility(View.GONE);
			showNetworkErrorDialog(context);
		}
	}
	
	
	private void initEventsView(List<EventsEntity> events) {
		
       if(events != null && events.size() > 0){
    	   eventsAmounts = events.size();
    	   Log.i("eventsAmounts", "eventsAmounts:"+eventsAmounts);
    	   // One 10x10 pixel dot per event with 7-pixel side margins; the first starts as
    	   // point_normal, the style onPageSelected gives the selected page.
    	   pointer = new ImageView[events.size()];

			// eventIds is rebuilt in step with eventsView so that a page index maps to its event.
			if (!eventIds.isEmpty()) {
				eventIds.clear();
			}

			for (int i = 0; i < events.size(); i++) {
				//添加点
				ImageView imgView = new ImageView(context);
				LinearLayout.LayoutParams params_linear = new LinearLayout.LayoutParams(10,10);
				params_linear.setMargins(7, 10, 7, 10);
				imgView.setLayoutParams(params_linear);
				pointer[i] = imgView;
				
				if (i == 0) {
					pointer[i].setBackgroundResource(R.drawable.point_normal);
				} else {
					pointer[i].setBackgroundResource(R.drawable.point);
				}
				point_container.addView(pointer[i]);
				//添加界面
				TabBaseView tabview = new TabBaseView(context);

				event = events.get(i);
				eventIds.add(event.getEventsId());
				tabview.setData(event.getEventsName(), event.getEnrollTime(),
						event.getEventsTime(), event.getEventsEndTime(), 
						event.getLocation(),event.getEnrolledNumber(), 
						event.getStatus(), event.getEventsImageUrl(), WIDTH, HEIGHT);

				tvLoading.setVisibility(View.INVISIBLE);
				pbLoading.setVisibility(View.INVISIBLE);
				eventsView.add(tabview);
			}

		}else{
			pbLoading.setVisibility(View.INVISIBLE);
			tvLoading.setText(context.getString(R.string.no_event)); 
			tvLoading.setTextSize(18);
		}

		// A new adapter is set even for an empty list, which leaves the pager with no pages.
		mViewPager.setAdapter(new MyPagerAdapter(eventsView));
		mViewPager.setOnPageChangeListener(EventsContentView.this);
	} 


	private void findViews(){
		mViewPager = (ViewPager) rootView.findViewById(R.id.vPager);
		point_container = (LinearLayout)rootView.findViewById(R.id.pointer_container);

		tvLoading = (TextView) rootView.findViewById(R.id.tv_loading);
		pbLoading = (ProgressBar) rootView.findViewById(R.id.pb_loading);
		btn_event_refresh = (ImageButton) rootView.findViewById(R.id.btn_event_refresh);
		
		btn_event_refresh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// eventsUtil is set only once initData has had a parent; the handler resets
				// firstTimeOpen so that the rebuild fetches from the network again.
				if(eventsUtil != null){
					firstTimeOpen = true;
					currentPager = 0;
					initData(mParent);
				}
			}
		});
	}
	


	/**
	 * ViewPager 适配器
	 */
	class MyPagerAdapter extends PagerAdapter {
		public List<TabBaseView> mListViews;

		public MyPagerAdapter(List<TabBaseView> mListViews) {
			this.mListViews = mListViews;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View)object);
		}

		@Override
		public int getCount() {
			return mListViews != null ? mListViews.size() : 0;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The page's own root view is returned as the pager's key object, which is why
			// isViewFromObject compares by identity.
			View rootView = mListViews.get(position).getRootView();
			rootView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(context, ActivitiesDetail.class);
					// position is fixed for this page, so the click opens the event at that index
					// of eventIds.
					intent.putExtra("actId", eventIds.get(position));
					context.startActivity(intent);
				}
			});
			container.addView(rootView);

			return rootView;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view==object;
		}

	}

	
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}
	
	@Override
	public void onPageSelected(int position) {
		currentPager = position;
		// Every dot is reset before the selected one is marked, leaving one highlighted.
		for (int i = 0; i < pointer.length; i++) {
			pointer[i].setBackgroundResource(R.drawable.point);
		}
		pointer[position].setBackgroundResource(R.drawable.point_normal);
	}
	
	@Override
	public void onClick(View v) {
	}
	
	@Override
	public void onDestory() {
		// Resetting the flag makes the next fillContentView fetch from the network instead of the
		// cache.
		firstTimeOpen = true;
	}	
}
