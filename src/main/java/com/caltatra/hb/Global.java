/*
 * Holds process-wide static state: storage paths, network status, proxy, session cookie, user name
 * and notification type codes. initGlobal clears the user name and session, stores the isIn flag,
 * runs the network check and StrGroup loading, and sets the image paths only when external storage
 * is mounted. Without mounted storage, sdDir and imageDir keep their previous values, which are
 * null on first start.
 */
package com.caltatra.hb;

import android.content.Context;
import android.os.Environment;

import com.caltatra.hb.util.NetworkUtils;

import java.io.File;
import java.net.Proxy;

public class Global {
	public static String sdDir=null;
	public static String imageDir=null;
	public static byte netStat;
	
	public static String verDate="2017-07-24";
	
	public static Proxy proxy=null;
	public static String packageName;
	
	public static boolean isIn=false;
	
	/**
	 * Holds a "JSESSIONID=..." pair that requests send as their Cookie header.
	 */
	public static String session_value=null;
	
	public static boolean isIcon = false;
	
	public static final int NOTIFICATION_TYPE_AGENCY = 0x01;
	public static final int NOTIFICATION_TYPE_MEETING = 0x02;
	public static final int NOTIFICATION_TYPE_RESET = -1;
	 
	public static String userName;

	
	/**
	 * 功能描述：初始化全局变量
	 */
	public static final void initGlobal(Context context, boolean isin) {
		// A null context leaves every field untouched.
		if(context!=null){
			release();
			isIn = isin;
			NetworkUtils.checkNetWork(context);	
			StrGroup.loadValues(context);
		
			if(Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)){
				sdDir=Environment.getExternalStorageDirectory()+"/hbOA/";
				imageDir=sdDir+"hbOA_images/";
				checkDir();
			}else{
				System.err.println("WARNING:SDCARD NOT DETECTED!");
			}
			packageName=context.getPackageName();
		}
	}
	
	/**
	 * 功能描述：清空用户信息
	 */
	public static final void release(){
		userName = null;
		session_value = null;
	}
	/**
	 * 功能描述：检查图片目录是否存在，不存在则创建
	 */
	private static final void checkDir(){
		File file;
		// mkdirs also creates the missing parent hbOA directory.
		if(imageDir!=null){
			file=new File(imageDir);
			if(!file.exists()){
				file.mkdirs();
			}
		}
	}
	
}
