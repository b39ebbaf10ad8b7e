/*
 * Shows one of three states in its own hint text and progress bar: loading hides the hint and
 * shows the progress bar, while normal and ready show the hint with their own text. Hiding and
 * showing change only the inner content's height, so the row stays in the list and keeps its
 * position.
 */
package com.caltatra.hb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltatra.hb.R;

/**
 * Load-more row under the data of an XListView. The static fields point at the footer made last,
 * the one the list utils mark "no more" at the last page.
 */
public class XListViewFooter extends LinearLayout {
	public final static int STATE_NORMAL = 0;
	public final static int STATE_READY = 1;
	public final static int STATE_LOADING = 2;

	public static TextView mHintView;
	public static View mProgressBar;

	private View mContentView;
	private TextView mOwnHintView;
	private View mOwnProgressBar;

	public XListViewFooter(Context context) {
		super(context);
		initView(context);
	}

	public XListViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		View moreView = LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
		addView(moreView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mContentView = moreView.findViewById(R.id.xlistview_footer_content);
		mOwnProgressBar = moreView.findViewById(R.id.xlistview_footer_progressbar);
		mOwnHintView = (TextView) moreView.findViewById(R.id.xlistview_footer_hint_textview);
		// Each new footer overwrites these static fields; earlier footers keep working through
		// their own fields, which setState uses.
		mProgressBar = mOwnProgressBar;
		mHintView = mOwnHintView;
	}

	public void setState(int state) {
		if (state == STATE_LOADING) {
			mOwnHintView.setVisibility(View.INVISIBLE);
			mOwnProgressBar.setVisibility(View.VISIBLE);
		} else {
			mOwnHintView.setText(state == STATE_READY ? R.string.xlistview_footer_hint_ready
					: R.string.xlistview_footer_hint_normal);
			mOwnHintView.setVisibility(View.VISIBLE);
			mOwnProgressBar.setVisibility(View.INVISIBLE);
		}
	}

	/** collapses the row when load-more is off */
	public void hide() {
		setContentHeight(0);
	}

	public void show() {
		setContentHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	private void setContentHeight(int height) {
		ViewGroup.LayoutParams lp = mContentView.getLayoutParams();
		// 0 collapses the content; WRAP_CONTENT lets it measure to the inflated layout again.
		lp.height = height;
		mContentView.setLayoutParams(lp);
	}
}
