/*
 * Drives drawer animation and locking on a DrawerLayout: scale maps a slide offset to menu scale
 * and alpha plus content shift and scale, lockView keeps the opposite drawer closed, and the open
 * methods ignore a null layout.
 */
package com.caltatra.hb.util;

import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public class ScaleView {
	public static void scale(float offset, View mMenu, View mContent) {
		if (mMenu == null || mContent == null)
			return;
		// Example with offset 0.5 and a 600px menu: menu scale 0.85, content scale 0.925, content
		// shifted 300px; at offset 0 the menu sits at 0.7 scale and 0.7 alpha, the content at full
		// size.
		float scaleFactor = 1.0F - offset;
		float leftScaleFactor = 1.0F - 0.3F * scaleFactor;
		float rightScaleFactor = 0.85F + 0.15F * scaleFactor;
		ViewHelper.setScaleX(mMenu, leftScaleFactor);
		ViewHelper.setScaleY(mMenu, leftScaleFactor);
		ViewHelper.setAlpha(mMenu, 0.7F + 0.4F * (1.0F - scaleFactor));
		// mContent view
		if (mMenu.getTag().equals("LEFT")) {
			ViewHelper.setTranslationX(mContent,
					mMenu.getMeasuredWidth() * (1.0F - scaleFactor));
			ViewHelper.setPivotX(mContent, 0);
		} else {
			ViewHelper.setTranslationX(mContent, -mMenu.getMeasuredWidth()
					* offset);
			ViewHelper.setPivotX(mContent, mContent.getMeasuredWidth());
		}
		ViewHelper.setPivotY(mContent, mContent.getMeasuredHeight() / 2);
		mContent.invalidate();
		ViewHelper.setScaleX(mContent, rightScaleFactor);
		ViewHelper.setScaleY(mContent, rightScaleFactor);
	}

	public static void lockView(View mView, View leftmenu, View rightmenu,
			DrawerLayout menu) {
		if (mView == null || leftmenu == null || rightmenu == null
				|| menu == null)
			return;
		// Matches by equals: opening the left menu locks the right drawer closed and the reverse;
		// any other view changes nothing.
		if (mView.equals(leftmenu)) {
			menu.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
					Gravity.RIGHT);
		} else if (mView.equals(rightmenu)) {
			menu.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
					Gravity.LEFT);
		}
	}

	public static void OpenLeftMenu(DrawerLayout menu) {
		if(menu !=null)
			menu.openDrawer(Gravity.LEFT);
	}

	public static void OpenRightMenu(DrawerLayout menu) {
		if(menu !=null)
			menu.openDrawer(Gravity.RIGHT);
	}
}
