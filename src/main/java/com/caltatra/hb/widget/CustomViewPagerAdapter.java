/*
 * Every position maps onto one small shared array, so one view object serves many positions;
 * getAllItems returns that same array, which lets other code change what the pages show.
 */
package com.caltatra.hb.widget;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Endless pager over a few reused views: page p shows views[p % views.length].
 */
public class CustomViewPagerAdapter<V extends View> extends PagerAdapter {
	private V[] views;

	public CustomViewPagerAdapter(V[] views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		V view = views[position % views.length];
		// With three views, positions 4 and 7 both get views[1], which may still sit under the
		// container from an earlier position; Android's addView throws for a child that already
		// has a parent, so it is detached first.
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	public V[] getAllItems() {
		return views;
	}
}
