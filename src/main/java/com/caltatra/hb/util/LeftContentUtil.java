/*
 * Wraps one GetNewsLinker and its page counter. loadNextPage either shows the no-more hint through
 * XListViewFooter's static views and a toast, or advances the counter and asks the linker to add a
 * page and start its request.
 */
package com.caltatra.hb.util;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.caltatra.hb.R;
import com.caltatra.hb.StrGroup;
import com.caltatra.hb.net.GetNewsLinker;
import com.caltatra.hb.net.LinkListener;
import com.caltatra.hb.widget.XListViewFooter;

/**
 * Pages the news list fetched from StrGroup.urls[StrGroup.URL_GET_LEFT_CONTENT], counting the pages requested so far.
 */
public class LeftContentUtil {
	private GetNewsLinker mLinker;
	private int mCurrentPage;

	public LeftContentUtil(LinkListener linkListener, int type) {
		mLinker = new GetNewsLinker(StrGroup.urls[StrGroup.URL_GET_LEFT_CONTENT], linkListener, type);
		mCurrentPage = 0;
	}

	public final void loadNextPage(Context ctx, final int pageAmount) {
		if (null != mLinker) {
			// A pageAmount of 0 never stops loading; with 3, the fourth call finds the counter at
			// 3 and shows the hint.
			if (0 != pageAmount && mCurrentPage == pageAmount) {
				XListViewFooter.mHintView
						.setText(R.string.xlistview_footer_hint_no_more);
				XListViewFooter.mHintView.setVisibility(View.VISIBLE);
				XListViewFooter.mProgressBar.setVisibility(View.INVISIBLE);
				Toast.makeText(ctx, ctx.getString(R.string.no_more),
						Toast.LENGTH_SHORT).show();
			} else {
				mCurrentPage++;
				mLinker.addPage();
				mLinker.startLink();
			}
		}
	}

	public int getCurrentPageIdx() {
		return mCurrentPage;
	}
}
