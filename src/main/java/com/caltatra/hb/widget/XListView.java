/*
 * Follows one vertical drag at a time through raw screen Y. On each move it either grows the
 * header while list position 0 is on screen, or adds to an upward-pull tally while the last row is
 * visible. On release it decides whether to start a refresh, a load, both or neither.
 * mPullRefreshing and mPullLoading block a second refresh or load until the owner calls the
 * matching stop method.
 */
package com.caltatra.hb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.caltatra.hb.R;
import com.caltatra.hb.util.DpUtil;

/**
 * ListView with a pull-down header (list position 0, refresh) and a load-more footer after the
 * data. Pulling the header past its height calls onRefresh; pulling up at the end, stopping a
 * scroll at the end, tapping the footer or startLoadMore() call onLoadMore. The owner ends both
 * with stopRefresh/stopLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
	/**
	 * Finger travel is divided by this before it grows the header, so a 90 px drag adds 50 px of
	 * header.
	 */
	private final static float OFFSET_RADIO = 1.8f;
	/**
	 * Upward pull in raw pixels, summed over moves, past which the footer reads ready and a
	 * release starts a load.
	 */
	private final static int PULL_LOAD_MORE_DELTA = 50;

	/**
	 * -1 means no drag is tracked; onTouchEvent then seeds it from whatever event arrives first,
	 * so a move without a down here yields a delta of 0.
	 */
	private float mLastY = -1;
	/**
	 * Upward distance since the last down; it is reset on down and after every release.
	 */
	private float mPullUp;
	private IXListViewListener mListViewListener;
	private XListViewHeader mHeaderView;
	/**
	 * Header content height in px; a visible header taller than this refreshes on release.
	 */
	private int mHeaderViewHeight;
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;
	private XListViewFooter mFooterView;
	private boolean mEnablePullLoad;
	private boolean mPullLoading;
	private boolean mIsFooterReady = false;

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	public XListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		// The list is its own scroll listener so onScrollStateChanged can load when scrolling
		// stops at the end; a later setOnScrollListener call replaces it.
		super.setOnScrollListener(this);
		mHeaderView = new XListViewHeader(context);
		mHeaderViewHeight = DpUtil.dpChangePx(context, XListViewHeader.CONTENT_HEIGHT_DP);
		// The header takes list position 0, so getFirstVisiblePosition() == 0 means the header row
		// is on screen.
		addHeaderView(mHeaderView, null, false);
		mFooterView = new XListViewFooter(context);
		mFooterView.hide();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer goes in once, before the first adapter, so it stays the last row.
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			addFooterView(mFooterView, null, false);
		}
		super.setAdapter(adapter);
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		mHeaderView.setContentVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (!enable) {
			mFooterView.hide();
			mFooterView.setOnClickListener(null);
		} else {
			// Enabling clears the loading flag, so a load still marked as running no longer blocks
			// the next one.
			mPullLoading = false;
			mFooterView.show();
			mFooterView.setState(XListViewFooter.STATE_NORMAL);
			mFooterView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!mPullLoading) {
						startLoadMore();
					}
				}
			});
		}
	}

	public void stopRefresh() {
		// The header collapses to 0 even when no refresh was running.
		if (mPullRefreshing) {
			mPullRefreshing = false;
		}
		mHeaderView.setState(XListViewHeader.STATE_NORMAL);
		mHeaderView.setVisiableHeight(0);
	}

	public void stopLoadMore() {
		// When no load is running, the footer keeps whatever state a pull gave it.
		if (mPullLoading) {
			mPullLoading = false;
			mFooterView.setState(XListViewFooter.STATE_NORMAL);
		}
	}

	public void setRefreshTime(String time) {
		mHeaderView.mTimeView.setText(time);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	/** puts the footer into its loading state and asks the listener for the next page */
	public void startLoadMore() {
		// The flag is set before the listener runs, so a listener that calls stopLoadMore at once
		// really clears it.
		mPullLoading = true;
		mFooterView.setState(XListViewFooter.STATE_LOADING);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	private boolean atEnd() {
		// With a header and footer added, getAdapter() returns a wrapping adapter whose count
		// includes both rows, so this holds once the footer, the last position, is visible.
		return getAdapter() != null && getLastVisiblePosition() >= getAdapter().getCount() - 1;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			mPullUp = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			// Raw Y grows down the screen, so a positive delta is a downward move.
			final float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// Once the header is partly open, upward moves also shrink it, because its visible
			// height above 0 lets negative deltas through.
			if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
					&& (mHeaderView.getVisiableHeight() > 0 || deltaY > 0)) {
				// Header at 80 px and a 36 px move give 80 + 20 = 100; if mHeaderViewHeight were
				// 90, the state becomes READY.
				int height = (int) (mHeaderView.getVisiableHeight() + deltaY / OFFSET_RADIO);
				mHeaderView.setVisiableHeight(height);
				mHeaderView.setState(height > mHeaderViewHeight ? XListViewHeader.STATE_READY
						: XListViewHeader.STATE_NORMAL);
				// Keeps the list at position 0 while the header grows, so the list's own scroll
				// does not carry the header away.
				setSelection(0);
			} else if (atEnd() && deltaY < 0) {
				// deltaY is negative here, so subtracting adds the upward distance; three moves of
				// -20 give 60, past the threshold of 50.
				mPullUp -= deltaY;
				if (mEnablePullLoad && !mPullLoading) {
					mFooterView.setState(mPullUp > PULL_LOAD_MORE_DELTA ? XListViewFooter.STATE_READY
							: XListViewFooter.STATE_NORMAL);
				}
			}
			break;
		default:
			// Every action other than down or move, up and cancel among them, ends the drag.
			mLastY = -1;
			// During a refresh the header is left alone; it stays at full content height until
			// stopRefresh.
			if (!mPullRefreshing && mHeaderView.getVisiableHeight() > 0) {
				if (mEnablePullRefresh && mHeaderView.getVisiableHeight() > mHeaderViewHeight) {
					mPullRefreshing = true;
					mHeaderView.setState(XListViewHeader.STATE_REFRESHING);
					// A header pulled past its content height snaps back to exactly that height
					// while refreshing; one pulled short of it snaps closed.
					mHeaderView.setVisiableHeight(mHeaderViewHeight);
					if (mListViewListener != null) {
						mListViewListener.onRefresh();
					}
				} else {
					mHeaderView.setVisiableHeight(0);
				}
			}
			// A release can start a load in the same gesture even if the header was also released.
			if (mEnablePullLoad && !mPullLoading && mPullUp > PULL_LOAD_MORE_DELTA) {
				startLoadMore();
			}
			mPullUp = 0;
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// A fling or scroll that comes to rest on the footer loads without any pull.
		if (scrollState == SCROLL_STATE_IDLE && mEnablePullLoad && !mPullLoading && atEnd()) {
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	/**
	 * Pull-down row: its visible height follows the finger, the content sits at its bottom.
	 */
	private static class XListViewHeader extends LinearLayout {
		/**
		 * XListView converts this to px for its refresh threshold.
		 */
		final static int CONTENT_HEIGHT_DP = 60;
		final static int STATE_NORMAL = 0;
		final static int STATE_READY = 1;
		final static int STATE_REFRESHING = 2;

		private LinearLayout mContainer;
		private View mContentView;
		private View mArrowImageView;
		private View mProgressBar;
		private TextView mHintTextView;
		TextView mTimeView;
		/**
		 * -1 matches no state, so the constructor's first setState is not skipped by the equality
		 * check.
		 */
		private int mState = -1;

		XListViewHeader(Context context) {
			super(context);
			mContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
			// The container starts at height 0, so the header takes no space until it is pulled.
			addView(mContainer, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
			setGravity(Gravity.BOTTOM);
			mContentView = mContainer.findViewById(R.id.xlistview_header_content);
			mArrowImageView = mContainer.findViewById(R.id.xlistview_header_arrow);
			mHintTextView = (TextView) mContainer.findViewById(R.id.xlistview_header_hint_textview);
			mTimeView = (TextView) mContainer.findViewById(R.id.xlistview_header_time);
			mProgressBar = mContainer.findViewById(R.id.xlistview_header_progressbar);
			setState(STATE_NORMAL);
		}

		void setState(int state) {
			// Repeated calls with the same state, made on every move, change no views.
			if (state == mState) {
				return;
			}
			mArrowImageView.setVisibility(state == STATE_REFRESHING ? View.INVISIBLE : View.VISIBLE);
			mProgressBar.setVisibility(state == STATE_REFRESHING ? View.VISIBLE : View.INVISIBLE);
			// The arrow points down while pulling and up once releasing refreshes.
			mArrowImageView.setRotation(state == STATE_READY ? 180 : 0);
			mHintTextView.setText(state == STATE_READY ? R.string.xlistview_header_hint_ready
					: state == STATE_REFRESHING ? R.string.xlistview_header_hint_loading
							: R.string.xlistview_header_hint_normal);
			mState = state;
		}

		void setContentVisibility(int visibility) {
			mContentView.setVisibility(visibility);
		}

		void setVisiableHeight(int height) {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContainer.getLayoutParams();
			// Negative layout heights mean MATCH_PARENT or WRAP_CONTENT, so clamping at 0 keeps a
			// header dragged past closed reading as height 0 in getVisiableHeight.
			lp.height = Math.max(height, 0);
			mContainer.setLayoutParams(lp);
		}

		int getVisiableHeight() {
			return mContainer.getLayoutParams().height;
		}
	}
}
