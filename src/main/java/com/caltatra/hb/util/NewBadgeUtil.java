/*
 * Pushes a count to the home-screen icon badge. setBadgeCount clamps the count, stores the
 * notificationManager and a preference flag, then picks one of three private senders by
 * Build.MANUFACTURER. Two senders also post a notification under NOTIFICATIONID whose tap target
 * depends on the "appIsRunningFlag" preference. The senders share the static context and
 * notificationManager, so they run only after setBadgeCount has assigned the manager.
 * getLauncherClassName supplies the launcher activity name used in the badge broadcasts.
 */
package com.caltatra.hb.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.util.Log;

import com.caltatra.hb.R;

import java.lang.reflect.Field;

public class NewBadgeUtil {
	/**
	 * Captured once when the class loads, so BaseApplication must already hold its context by the
	 * first use of this class.
	 */
	private static Context context = UIUtil.getCon();
	/**
	 * Fixed ID, so each notification posted here replaces the previous one rather than stacking.
	 */
	public static final int NOTIFICATIONID = 101010;
	/**
	 * Assigned on every setBadgeCount call; the private senders read it without a null check, so
	 * they depend on that assignment coming first.
	 */
	public static NotificationManager notificationManager;
	private static final String PACKAGENAME = "com.caltatra.hb";
	private static final String CLASSNAME = "com.caltatra.hb.framework.FrameActivity";

	/**
	 * @param badgeCount
	 * @param instanceId
	 * @return void
	 * @Description: 向桌面发送badge
	 */
	public static void setBadgeCount(int badgeCount, int instanceId) {
		// Clamps to 0..99: 150 gives 99, 7 gives 7, and 0 or -3 gives 0.
		int count = badgeCount > 0 ? Math.max(0, Math.min(badgeCount, 99))
				: 0;
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Recorded before any check, so it is set even when nothing is sent, as when
		// resetBadgeCount passes instanceId 0.
		UIUtil.saveBoolean("Flags", "openByNotificationFlag", true);
		// Only a positive instanceId sends anything, and a manufacturer outside the three branches
		// also gets nothing.
		if (instanceId > 0) {
			if (Build.MANUFACTURER.equalsIgnoreCase("xiaomi")) {
				// 向小米手机发送
				sendToXiaoMi(count);
			} else if (Build.MANUFACTURER.equalsIgnoreCase("sony")) {
				// 索尼手机发送
				sendToSony(count);

			} else if (Build.MANUFACTURER.toLowerCase().contains("samsung")) {
				// 三星手机发送Notification
				sendToSamsumg(count);
			}
		}
	}

	/**
	 * @param count
	 * @return void
	 * @Description: 向小米手机（MIUI）发送
	 */
	private static void sendToXiaoMi(int count) {
		// Stays true only if every reflective step succeeds; the finally block posts the
		// notification only in that case.
		Notification notification = null;
		boolean isMiUIV6 = true;
		try {
			notification = new Notification.Builder(UIUtil.getCon())
					.setAutoCancel(true).setOngoing(false)
					.setSmallIcon(R.drawable.application_icon).build();
			PendingIntent pi;
			// Tap target: if the app is flagged as running, a broadcast with the app's custom
			// action; otherwise an explicit MAIN/LAUNCHER intent for CLASSNAME started in a new
			// task.
			if (UIUtil.getBoolean("Flags", "appIsRunningFlag")) {
				Intent i = new Intent();
				i.setAction("com.caltatra.hb.switchToAgency");
				Log.i("NewBadgeUtil", "sendBroadcast");
				pi = PendingIntent.getBroadcast(context, 0, i,
						PendingIntent.FLAG_UPDATE_CURRENT);
			} else {
				Intent i = new Intent("android.intent.action.MAIN");
				i.addCategory("android.intent.category.LAUNCHER");
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				i.setComponent(new ComponentName(NewBadgeUtil.PACKAGENAME,
						NewBadgeUtil.CLASSNAME));
				pi = PendingIntent.getActivity(context, 0, i,
						PendingIntent.FLAG_UPDATE_CURRENT);
			}
			notification.setLatestEventInfo(context, "您有" + count + "待办", "您有"
					+ count + "待办", pi);
			// Loads a vendor notification class by name, sets its private messageCount to count
			// and attaches it through the notification's extraNotification field; where these do
			// not exist, the failing step throws and control passes to the catch.
			Class miuiNotificationClass = Class
					.forName("android.app.MiuiNotification");
			Object miuiNotification = miuiNotificationClass.newInstance();
			Field field = miuiNotification.getClass().getDeclaredField(
					"messageCount");
			field.setAccessible(true);
			field.set(miuiNotification, count); // 设置信息数
			field = notification.getClass().getField("extraNotification");
			field.setAccessible(true);
			field.set(notification, miuiNotification);
		} catch (Exception e) {
			e.printStackTrace();
			// Fallback: marks the reflection path as failed so no notification is posted, and
			// broadcasts the count with a "package/launcher class" component string instead.
			isMiUIV6 = false;
			Intent localIntent = new Intent(
					"android.intent.action.APPLICATION_MESSAGE_UPDATE");
			localIntent.putExtra(
					"android.intent.extra.update_application_component_name",
					UIUtil.getCon().getPackageName() + "/"
							+ getLauncherClassName(UIUtil.getCon()));
			localIntent.putExtra(
					"android.intent.extra.update_application_message_text",
					count);
			UIUtil.getCon().sendBroadcast(localIntent);
		} finally {
			// Runs after both paths and posts only when the notification was built and the
			// reflection path finished.
			if (notification != null && isMiUIV6) {
				notificationManager.notify(NOTIFICATIONID, notification);
			}
		}
	}

	/**
	 * @param count
	 * @return void
	 * @Description: 向索尼手机发送
	 */
	private static void sendToSony(int count) {
		String launcherClassName = getLauncherClassName(UIUtil.getCon());
		if (launcherClassName == null) {
			return;
		}
		// The broadcast carries a show flag that is false at count 0, the launcher activity name,
		// the count as a string and the package name.
		boolean isShow = true;
		if (count == 0) {
			isShow = false;
		}
		Intent localIntent = new Intent();
		localIntent.setAction("com.sonyericsson.home.action.UPDATE_BADGE");
		localIntent.putExtra(
				"com.sonyericsson.home.intent.extra.badge.SHOW_MESSAGE", isShow);//是否显示
		localIntent
				.putExtra(
						"com.sonyericsson.home.intent.extra.badge.ACTIVITY_NAME",
						launcherClassName);//启动页
		localIntent.putExtra(
				"com.sonyericsson.home.intent.extra.badge.MESSAGE",
				String.valueOf(count));//数字
		localIntent
				.putExtra(
						"com.sonyericsson.home.intent.extra.badge.PACKAGE_NAME",
						UIUtil.getCon().getPackageName());//包名
		UIUtil.getCon().sendBroadcast(localIntent);
	}

	@SuppressWarnings("deprecation")
	private static void sendToSamsumg(int count) {
		Notification notification = new Notification.Builder(context)
				.setAutoCancel(true).setOngoing(false)
				.setSmallIcon(R.drawable.application_icon).build();
		Intent i;
		// If the app is running, the intent stays bare; otherwise it becomes a launcher intent
		// that is broadcast once right away with the app's custom action, and the same object is
		// then reused below.
		if (UIUtil.getBoolean("Flags", "appIsRunningFlag")) {
			i = new Intent();
		} else {
			i = new Intent("android.intent.action.MAIN");
			i.addCategory("android.intent.category.LAUNCHER");
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			i.setAction("com.caltatra.hb.switchToAgency");
			context.sendBroadcast(i);
		}
		// Either way the component is set to CLASSNAME, so the pending intent opens that activity.
		i.setComponent(new ComponentName(NewBadgeUtil.PACKAGENAME,
				NewBadgeUtil.CLASSNAME));
		PendingIntent pi = PendingIntent.getActivity(context, 0, i,
				PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(context, "您有" + count + "待办", "您有"
				+ count + "待办", pi);
		// Posted before the launcher lookup, so the notification appears even when the badge
		// broadcast below is skipped.
		notificationManager.notify(NOTIFICATIONID, notification);
		String launcherClassName = getLauncherClassName(UIUtil.getCon());
		Log.i("launcherClassName", "launcherClassName:" + launcherClassName);
		if (launcherClassName == null) {
			return;
		}
		// Second channel for the same count: sent as an int together with the package name and
		// launcher activity name.
		Intent localIntent = new Intent(
				"android.intent.action.BADGE_COUNT_UPDATE");
		localIntent.putExtra("badge_count", count);//数字
		localIntent.putExtra("badge_count_package_name", UIUtil.getCon()
				.getPackageName());//包名
		localIntent.putExtra("badge_count_class_name", launcherClassName);//启动页
		UIUtil.getCon().sendBroadcast(localIntent);
	}

	/**
	 * 重置小圆点
	 */
	public static void resetBadgeCount() {
		// With instanceId 0, setBadgeCount sets the notification flag and skips every sender.
		NewBadgeUtil.setBadgeCount(0, 0);
	}

	/**
	 * @param context
	 * @return String
	 * @Description: 得到启动页
	 */
	private static String getLauncherClassName(Context context) {
		// Resolves this package's MAIN/LAUNCHER activity and returns the class name of whichever
		// activity the lookups match.
		PackageManager localPackageManager = context.getPackageManager();
		Intent localIntent = new Intent("android.intent.action.MAIN");
		localIntent.setPackage(context.getPackageName());
		localIntent.addCategory("android.intent.category.LAUNCHER");
		// If nothing matches MATCH_DEFAULT_ONLY, it retries with no flags.
		ResolveInfo localResolveInfo = localPackageManager.resolveActivity(
				localIntent, PackageManager.MATCH_DEFAULT_ONLY);
		if (localResolveInfo == null) {
			localResolveInfo = localPackageManager.resolveActivity(localIntent,
					0);
		}
		return localResolveInfo.activityInfo.name;
	}

}
