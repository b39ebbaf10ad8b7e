/*
 * Loads event pages one at a time through a GetEventsLinker and counts the pages requested. When
 * the count reaches the given page total, it shows "no more" in the list footer and in a toast
 * instead of requesting.
 */
package com.caltatra.hb.util;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.caltatra.hb.R;
import com.caltatra.hb.StrGroup;
import com.caltatra.hb.net.GetEventsLinker;
import com.caltatra.hb.net.LinkListener;
import com.caltatra.hb.widget.XListViewFooter;

/**
 * 描述：分页加载近期活动事件
 */
public class EventsUtils {
	private GetEventsLinker eLinker;
	private int eCurrentPage;
	
	public EventsUtils(LinkListener listener){
		 eLinker = new GetEventsLinker(StrGroup.urls[StrGroup.URL_GET_EVENTS], listener);
		 // Starts at 0, so the first loadNextPage requests page 1.
		 eCurrentPage = 0;
	}
	
	/**
	 * 加载下一页
	 */
	public final void loadNextPage(Context context, int pagerCount) {
		if (eLinker != null) {
			// A pagerCount of 0 never stops loading; with 3, calls one to three load pages 1, 2
			// and 3, and the fourth shows "no more".
			if (pagerCount != 0 && eCurrentPage == pagerCount) {
				// The footer views are static, so this updates whichever footer they currently
				// hold.
				XListViewFooter.mHintView
						.setText(R.string.xlistview_footer_hint_no_more);
				XListViewFooter.mHintView.setVisibility(View.VISIBLE);
				XListViewFooter.mProgressBar.setVisibility(View.INVISIBLE);
				Toast.makeText(context,
						context.getString(R.string.no_more),
						Toast.LENGTH_SHORT).show();

			} else {
				// The counter and the linker's page advance together, both before the request
				// starts.
				eCurrentPage++;
				eLinker.addPage();
				eLinker.startLink();
			}

		}
	}
	
	/**
	 * 返回当前页索引
	 * @return
	 */
	public int getCurrentPageIdx(){
		return eCurrentPage;
	}
}
