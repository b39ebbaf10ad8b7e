/*
 * Declares what a content screen implements: flags for which header parts and buttons to show, its
 * type, title and backgrounds, a fillContentView call that builds its views into a given parent,
 * and lifecycle hooks. The only concrete method shows a fixed load-failure alert.
 */
package com.caltatra.hb.framework.content;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;

import com.caltatra.hb.R;

public abstract class AbsContentView {
	public static int contentViewTag = -1;
	/**
	 * 是否展示头部
	 *
	 */
	public abstract boolean shouldShowHeader();

	/**
	 * 是否展示左侧按钮
	 *
	 */
	public abstract boolean shouldLeftButton();

	/**
	 * 是否展示右侧按钮
	 *
	 */
	public abstract boolean shouldRightButton();

	/**
	 * 是否要隐藏底部按钮
	 *
	 */
	public abstract boolean shouldBottomButtonGone();
	
	/**
	 * 是否要隐藏头部位置
	 */
	public abstract boolean shouldHeadGone();

	public abstract int getType();

	public abstract String getTitle(Context context);

	public abstract Drawable getBackgroud();

	public abstract void fillContentView(LinearLayout parent);

	public abstract void onResume();

	public abstract void onStop();

	public abstract void onRelease();

	public abstract void onDestory();

	public abstract Drawable getHeadBackgroud(Context context);

	/**
	 * The OK button has a null listener, so tapping it only dismisses the dialog. The context must
	 * be one that can host a dialog.
	 */
	public void showNetworkErrorDialog(Context context) {
		new AlertDialog.Builder(context).setTitle(R.string.get_data_failed_title).setMessage(
				R.string.get_data_failed_message).setPositiveButton(R.string.dialog_ok, null).show();
	}

}
