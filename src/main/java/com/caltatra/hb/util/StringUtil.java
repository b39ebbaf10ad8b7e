/*
 * Holds shared int codes and string keys for home pager positions, the kind of item being added,
 * and menu entries.
 */
package com.caltatra.hb.util;

/**
 * @ClassName: StringUtil
 * @Description: 放置字符串常量
 */
public class StringUtil {
//------------------------------------------首页Pager编号------------------------------//
	/**首页Pager编号*/
	public static final int INPORT=0;
	public static final int RULEREVIEW=1;
	public static final int ACTIVITIES=2;
	public static final int MYSELF=3;
	/**
	 * Values repeat across groups: HOME_PAGER equals INPORT, and CONTACTS_LIST equals RULEREVIEW
	 * and TYPE_MEETING, so a code only means something alongside the key it travels with.
	 */
	public static final int HOME_PAGER=0;
	public static final int CONTACTS_LIST=1;
	public static final String TAG_PAGER="pagerNum";
//------------------------------------------添加日程或者公告-----------------------------//
	/**标记添加的类型，只传日程和会议，还是公告和制度*/
	public static final String TAG_SCHEDULE_OR_MEETING="scheduleOrMeeting";
	public static final String TAG_ANNOUNCEMENT_OR_AGENCY="agencyOrAnnouncement";
	/**日程会议*/
	public static final int TYPE_SCHEDULE=0;
	public static final int TYPE_MEETING=1;
	/**公告制度*/
	public static final int TYPE_ANNOUNCEMENT=44;
	/**
	 * TYPE_AGENCY is 3, the same value as MYSELF and DISPATH_MANAGE.
	 */
	public static final int TYPE_AGENCY=3;
//----------------------------------------左侧右侧悬浮框编号----------------------------//
	/**左侧菜单*/
	public static final String TAG_LEFT_MENU="type";
	public static final String TAG_RIGHT_MENU="rightMenu";
	/**收文菜单*/
	public static final int DISPATH_INCOMING=2;
	/**发文管理*/
	public static final int DISPATH_MANAGE=3;
	/**合约审批*/
	public static final int CONRACT_APPROVE=4;
	/**简报*/
	public static final int BRIEF_REPORT=10;
	/**
	 * BRIEF_REPORT through PARTY_PLACE run 10 to 13 as one sequence across the section headings.
	 */
	public static final int MANAGE_WORK=11;
//-----------------------------------------市场部编号-----------------------------------//
	public static final int MARKET_INFO=12;
//-----------------------------------------党政办编号----------------------------------//
	public static final int PARTY_PLACE=13;
}
