/*
 * Posts app notifications and sets the launcher badge count. setBadgeCount clamps the count to 0
 * to 99 and refreshes the shared static NotificationManager. Only for a positive instanceId does
 * it then dispatch by Build.MANUFACTURER to a sender, and those senders post through the manager
 * setBadgeCount just stored. sendAgencyNotification and sendMeetingNotification record in the
 * Flags preferences which kind of notification was sent. They pick the tap target from the
 * appIsRunningFlag preference. The static context field is captured when the class loads.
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

import com.caltatra.hb.Global;
import com.caltatra.hb.R;

public class BadgeUtil {
    private static final String CLASSNAME_LOGIN_ACTIVITY = "com.caltatra.hb.LoginActivity";
    private static final String PACKAGENAME = "com.caltatra.hb";
    private static final String CLASSNAME_SCHEDULE = "com.caltatra.hb.ScheduleDetailActivity";
    public static final int NOTIFICATIONID_AGENCY_LIST = 101011;
    /**
     * Both ids are 101011, so each notify call replaces whatever notification the other posted.
     */
    public static final int NOTIFICATIONID_SCHEDULE = 101011;

    /**
     * Read once at class load; if UIUtil has no context at that moment, this field stays null from
     * then on.
     */
    private static Context context = UIUtil.getCon();
    /**
     * Assigned by setBadgeCount and the two public send methods; sendToXiaoMi and sendToSamsumg
     * use it without fetching it, so they depend on setBadgeCount having set it first.
     */
    public static NotificationManager notificationManager;

    //设置通知数字
    public static void setBadgeCount(int count, int flowType, int instanceId) {
        // Clamps to 0 to 99: -3 gives 0, 5 stays 5, 150 gives 99.
        if (count <= 0) {
            count = 0;
        } else {
            count = Math.max(0, Math.min(count, 99));//定义最显示最大值。
        }
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Log.i("BadgeUtil", "Build.MANUFACTURER:" + Build.MANUFACTURER);
        // An instanceId of 0 or less, as passed by resetBadgeCount and AgencyService, skips every
        // manufacturer branch.
        if (instanceId > 0) {
            if (Build.MANUFACTURER.equalsIgnoreCase("xiaomi")) {
                sendToXiaoMi(count);
            } else if (Build.MANUFACTURER.equalsIgnoreCase("sony")) {
                sendToSony(count);
            } else if (Build.MANUFACTURER.toLowerCase().contains("samsung")) {
                sendToSamsumg(count);
            }
        }
    }

    //消息推送
    public static void sendAgencyNotification() {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Stored before posting so the code handling the tap can tell an agency notification from
        // a meeting one.
        UIUtil.saveInt("Flags", "openByNotificationType", Global.NOTIFICATION_TYPE_AGENCY);

        Notification notification = new Notification.Builder(UIUtil.getCon())
                .setAutoCancel(true)
                .setOngoing(false)
                .setSmallIcon(R.drawable.application_icon)
                .build();
        PendingIntent contentIntent = null;
        // When the app is running, the tap sends a broadcast with action switchToAgency; otherwise
        // it launches the login activity as a fresh launcher task.
        if (UIUtil.getBoolean("Flags", "appIsRunningFlag")) {
            Intent appIntent = new Intent();
            appIntent.setAction("com.caltatra.hb.switchToAgency");
            Log.i("BadgeUtil", "sendBroadcast");
            contentIntent = PendingIntent.getBroadcast(context, 0, appIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            Intent appIntent = new Intent(Intent.ACTION_MAIN);
            appIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            appIntent.setComponent(new ComponentName(PACKAGENAME, CLASSNAME_LOGIN_ACTIVITY));
            // Request code 0 with FLAG_UPDATE_CURRENT makes a later matching PendingIntent reuse
            // this one with updated extras instead of creating another.
            contentIntent = PendingIntent.getActivity(context, 0, appIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        notification.setLatestEventInfo(context, "您有新的待办", "您有新的待办", contentIntent);

        notificationManager.notify(NOTIFICATIONID_AGENCY_LIST, notification);
    }

    public static void sendMeetingNotification(int meetInfoId) {
        if (meetInfoId > 0) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            UIUtil.saveInt("Flags", "openByNotificationType", Global.NOTIFICATION_TYPE_MEETING);
            // The intent built below carries no extras, so this stored value is the only place the
            // meeting id is kept for the tap.
            UIUtil.saveInt("agencyPushed", "meetId", meetInfoId);

            Notification notification = new Notification.Builder(UIUtil.getCon())
                    .setAutoCancel(true)
                    .setOngoing(false)
                    .setSmallIcon(R.drawable.application_icon)
                    .build();


            Intent appIntent = null;

            // A running app gets a plain intent to the schedule activity; otherwise the same
            // target is started as a new launcher task.
            if (UIUtil.getBoolean("Flags", "appIsRunningFlag")) {
                appIntent = new Intent();
            } else {
                appIntent = new Intent(Intent.ACTION_MAIN);
                appIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            }
            appIntent.setComponent(new ComponentName(PACKAGENAME, CLASSNAME_SCHEDULE));
            PendingIntent contentIntent = PendingIntent.getActivity(context, 0, appIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            notification.setLatestEventInfo(context, "您有新的会议", "您有新的会议", contentIntent);

            notificationManager.notify(NOTIFICATIONID_SCHEDULE, notification);
        }
    }

    private static void sendToXiaoMi(int count) {
    	Notification notification = null;
    	// Set true at the start of the try and false in the catch, so finally posts the
    	// notification only when the try ran through.
    	boolean isMiUIV6 = false;
        try {
            isMiUIV6 = true;
			notification = new Notification.Builder(UIUtil.getCon())
			                .setAutoCancel(true)
			                .setOngoing(false)
			                .setSmallIcon(R.drawable.application_icon)
			                .build();
			Intent appIntent = null;
			if (UIUtil.getBoolean("Flags", "appIsRunningFlag")) {
			    appIntent = new Intent();
			} else {
			    appIntent = new Intent(Intent.ACTION_MAIN);
			    appIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			    appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			}
			appIntent.setComponent(new ComponentName(PACKAGENAME, CLASSNAME_SCHEDULE));
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0, appIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			notification.setLatestEventInfo(context, "您有新的会议", "您有新的会议", contentIntent);
        } catch (Exception e) {
            e.printStackTrace();
            isMiUIV6 = false;
            // Fallback when building the notification throws: broadcasts
            // APPLICATION_MESSAGE_UPDATE carrying the package/launcher-class name and the count.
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
        	if (notification != null && isMiUIV6) {
                notificationManager.notify(NOTIFICATIONID_SCHEDULE, notification);
            }
        }

    }

    private static void sendToSony(int count) {
        getLauncherClassName(UIUtil.getCon());
    }

    private static void sendToSamsumg(int count) {
        Notification notification = new Notification.Builder(context)
                .setAutoCancel(true)
                .setOngoing(false)
                .setSmallIcon(R.drawable.application_icon)
                .build();


        Intent appIntent = null;

        if (UIUtil.getBoolean("Flags", "appIsRunningFlag")) {
            appIntent = new Intent();
        } else {
            appIntent = new Intent(Intent.ACTION_MAIN);
            appIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        }
        appIntent.setComponent(new ComponentName(PACKAGENAME, CLASSNAME_SCHEDULE));
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, appIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        notification.setLatestEventInfo(context, "您有新的会议", "您有新的会议", contentIntent);

        notificationManager.notify(NOTIFICATIONID_SCHEDULE, notification);

        getLauncherClassName(UIUtil.getCon());
    }

    //清除通知
    public static void resetBadgeCount() {
        // Passes instanceId 0, so only the clamp and the manager lookup run.
        setBadgeCount(0, 0, 0);
    }


    private static String getLauncherClassName(Context context) {
        PackageManager localPackageManager = context.getPackageManager();
        Intent localIntent = new Intent("android.intent.action.MAIN");
        localIntent.setPackage(context.getPackageName());
        localIntent.addCategory("android.intent.category.LAUNCHER");
        // Tries MATCH_DEFAULT_ONLY first, then retries with no flags, which also matches launcher
        // activities lacking the DEFAULT category.
        ResolveInfo info = localPackageManager.resolveActivity(localIntent, PackageManager.MATCH_DEFAULT_ONLY);
        if (info == null) {
            info = localPackageManager.resolveActivity(localIntent, 0);
        }
        // If neither lookup resolves, info is null and this line throws NullPointerException.
        return info.activityInfo.name;
    }
}
