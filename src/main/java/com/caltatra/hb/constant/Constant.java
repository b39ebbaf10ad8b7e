/*
 * Holds string constants used as names or keys for saved login details, an agency count, image
 * entries, button state, service and receiver status, and an agency action; nothing here reads or
 * writes them.
 */
package com.caltatra.hb.constant;

public class Constant {

    /** 保存登录用户信息 */
    public static final String LOGIN_USER = "saveUserInfo";

    public static final String AGENCY_COUNT = "agencyCount";

    public static final String IMAGE_KEY = "imageKey";
    public static final String IMAGE_NAME = "imageName";
    public static final String IMAGE_VALUE = "imageValue";
    public static final String IMAGE_PATH = "imagePath";

    /** 用户名*/
    public static final String LOGIN_USER_NAME = "loginName";

    /** 密码 */
    public static final String LOGIN_USER_PWD = "loginPwd";

    /** 保存关闭状态的标记 */
    public static final String IS_CLOSE = "IsClose";

    /** 保存登录状态的标记 */
    public static final String IS_AUTO_LOGIN = "IsAutoLogin";

    public static final String SAVE_BTN_STATES = "saveBtnStates";
    public static final String KEY_BTN_STATES = "isSelected";

    /**
     * Service and receiver each get a matching status and name pair.
     */
    public static final String SERVICE_STATUS = "serviceStatus";
    public static final String SERVICE_NAME = "serviceName";

    public static final String RECEIVER_STATUS = "receiverStatus";
    public static final String RECEIVER_NAME = "receiverName";

    public static final String AGENCY_ACTION = "agencyAction";

}
