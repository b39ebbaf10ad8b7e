/*
 * Pages through one of four news lists chosen by a ContentManager type. The first three types
 * share the common list URL and differ only by their right_categoryId entry. Types outside the
 * four leave mLinker null, so loadNextPage does nothing. loadNextPage keeps its own page counter
 * beside the linker's addPage, and stops at a caller-given last page by updating the list footer
 * and showing a toast.
 */
package com.caltatra.hb.util;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.caltatra.hb.R;
import com.caltatra.hb.StrGroup;
import com.caltatra.hb.framework.ContentManager;
import com.caltatra.hb.net.GetNewsLinker;
import com.caltatra.hb.net.LinkListener;
import com.caltatra.hb.widget.XListViewFooter;

public class AnnouncementUtil {

	private GetNewsLinker mLinker;
	private int mCurrentPage;
	public AnnouncementUtil(LinkListener mLinkListener,int types){
		switch (types) {
		case ContentManager.TYPE_BRIEF_REPORT:
			mLinker = new GetNewsLinker(StrGroup.urls[StrGroup.URL_GET_RIGHT_COMMEN], mLinkListener,StrGroup.right_categoryId[0]);
			break;
		case ContentManager.TYPE_WORK_MANAGE:
			mLinker = new GetNewsLinker(StrGroup.urls[StrGroup.URL_GET_RIGHT_COMMEN], mLinkListener,StrGroup.right_categoryId[1]);
			break;
		case ContentManager.TYPE_DAILY_SITUATION:
			mLinker = new GetNewsLinker(StrGroup.urls[StrGroup.URL_GET_RIGHT_COMMEN], mLinkListener,StrGroup.right_categoryId[2]);
			break;
		case ContentManager.TYPE_ANNOUNCEMENT:
			// TYPE_ANNOUNCEMENT uses a different list URL and a fixed category value instead of a
			// right_categoryId entry.
			mLinker = new GetNewsLinker(StrGroup.urls[StrGroup.URL_GET_ANNOUNCEMENT], mLinkListener,44);
			break;
		default:
			break;
		}
		mCurrentPage = 0;
	}
	
	/**
	 * endCount 0 means no limit. With endCount 3, the first three calls move mCurrentPage 0 to 1
	 * to 2 to 3 and each starts a request; the fourth finds 3 == 3 and only shows the no-more
	 * hint. The footer's static views must already exist.
	 */
	public final void loadNextPage(Context context,int endCount) {

		if (mLinker != null) {
			if (endCount != 0 && mCurrentPage == endCount) {
				Log.i("loadNextPage", "mHintView:"+XListViewFooter.mHintView.getText());
				XListViewFooter.mHintView.setText(R.string.xlistview_footer_hint_no_more);
				XListViewFooter.mHintView.setVisibility(View.VISIBLE);
				XListViewFooter.mProgressBar.setVisibility(View.INVISIBLE);
				Toast.makeText(context, context.getString(R.string.no_more), Toast.LENGTH_SHORT).show();
			} else {
				// Counter and linker advance together, so getCurrentPageIdx matches the page just
				// requested.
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
