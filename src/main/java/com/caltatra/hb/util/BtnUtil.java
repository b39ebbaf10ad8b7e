/*
 * Attaches click listeners that open the left or right drawer through ScaleView.
 */
package com.caltatra.hb.util;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageButton;

public class BtnUtil {

	public BtnUtil(){}
	
	/**
	 * A null drawer leaves the button's existing listener untouched; otherwise the new listener
	 * replaces any previous one.
	 */
	public static void openLeftMenu(ImageButton btn,DrawerLayout drawerLayout){
		if(drawerLayout!=null){
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ScaleView.OpenLeftMenu(drawerLayout);
				}
			});
		}
	}
	
	public static void openRightMenu(ImageButton btn,DrawerLayout drawerLayout){
		if(drawerLayout!=null){
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ScaleView.OpenRightMenu(drawerLayout);
				}
			});
		}
	}
}
