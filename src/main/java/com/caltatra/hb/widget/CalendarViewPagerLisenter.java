package com.caltatra.hb.widget;

import android.support.v4.view.ViewPager;

import com.caltatra.hb.entity.CustomDate;

/**
 * Keeps the calendar pages in month order: the selected page shows the month after (or before)
 * the page it came from, and its two neighbours are set to the months around it before a swipe
 * shows them.
 */
public class CalendarViewPagerLisenter implements ViewPager.OnPageChangeListener {
	/**
	 * This is the index the first onPageSelected compares against. getView takes it modulo the
	 * number of views.
	 */
	private int mCurrIndex = 498;
	private CalendarView[] mShowViews;

	public CalendarViewPagerLisenter(CustomViewPagerAdapter<CalendarView> viewAdapter) {
		mShowViews = viewAdapter.getAllItems();
		prepareNeighbours(mCurrIndex);
	}

	@Override
	public void onPageSelected(int position) {
		CalendarView current = getView(position);
		// This is read before mCurrIndex moves on, because the new page's month is one away from
		// the page that was left.
		CustomDate from = getView(mCurrIndex).getShowDate();
		if (position > mCurrIndex) {
			current.rightSlide(from);
		} else if (position < mCurrIndex) {
			current.leftSlide(from);
		}
		mCurrIndex = position;
		prepareNeighbours(position);
	}

	/**
	 * This needs at least 3 views. With fewer, position - 1 or position + 1 maps to the shown view
	 * and changes its month. position must be at least 1.
	 */
	private void prepareNeighbours(int position) {
		CustomDate date = getView(position).getShowDate();
		getView(position - 1).setShowMonth(date, -1);
		getView(position + 1).setShowMonth(date, 1);
	}

	private CalendarView getView(int position) {
		return mShowViews[position % mShowViews.length];
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
