/*
 * Holds the shared configuration strings for the SDK: the server base address, relative endpoint
 * paths, command tags and a few UI text values. Callers build a full request address by joining
 * HOST with one of the *_URL paths, then add query parameters after the trailing question mark.
 * Many fields are public static but not final, so any code can replace them at runtime, and every
 * later concatenation picks up the new value.
 */
package com.bravarex.mindeyesdk.constants;

/**
 * Only static fields and no methods; every value is read directly by name, for example
 * Constant.HOST.
 */
public class Constant {
    /**
     * Ends with a slash while the paths below start without one, so HOST + SDK_LOGIN_URL gives the
     * base address followed directly by monitor-platform/app/login?. Not final, so it can be
     * pointed at another server before requests are built.
     */
    public static               String  HOST                            = "http://sdk-server.example:18081/";
    /**
     * Relative path like the *_URL fields; its trailing question mark lets callers append
     * key=value pairs straight after it.
     */
    public static           String  GET_REMOTE_BY_CONDITION             = "monitor-platform/app/organization/selectByCondition?";
    /**
     * Sixteen characters long and, like HOST, replaceable at runtime.
     */
    public static String APP_KEY = "1234567812345678";

    /** 欢迎界面的第4个欢迎页面 */
    public final static String WELCOME_ACTIVITY_FOUR_IMAGE_CHANGE = "示例科技";

    /** 登录界面的图标 */
    public final static String LOGIN_ACTIVITY_LOGO_IMAGE_CHANGE = "示例科技";

    /** 加载界面的背景 */
    public final static String LOADING_ACTIVITY_IMAGE_CHANGE = "示例科技";

    /** 加载界面的底部图标 */
    public final static String LOADING_ACTIVITY_IMAGE_DOWN_CHANGE = "示例科技";

    /** 加载界面的底部TextView */
    public final static String LOADING_ACTIVITY_BUTTOM_TEXT_CHANGE = "示例科技";

  /*************************************************sdk 参数*********************************************************/
    /** 和服务器通讯地址 */
    public static String SERVER_HOST_IP      = "sdk-server.example";
  	/** 和服务器通讯端口号 */
    public final static int SERVER_HOST_PORT      = 39100;


    /****************以下SDK接口调用功能参数*******************/
    public final static String SDK_LOGIN          					= "LOGIN";
    /**
     * Command tags: plain strings with no behaviour of their own, usable as request tags or
     * comparison keys. Most values repeat the constant's name, but a few differ, so compare
     * against the value rather than the name.
     */
    public final static String SDK_CHECKCODE      					= "CHECKCODE";
    public final static String SDK_RESETPWD       					= "RESETPWD";
    public final static String SDK_GETCODE        					= "GETCODE";
    public final static String SDK_CHECKVERSION  						= "CHECKVERSION";
    public final static String SDK_COMMITOPINION          	= "COMMITOPINION";
    public final static String SDK_REGISTER        					= "REGISTER";
    public final static String SDK_LOGOUT       						= "LOGOUT";
    public final static String SDK_USERINFO    							= "USERINFO";
    public final static String SDK_HEART 										= "HEART";//心跳包
    public final static String SDK_UPDATAREALNAME    				= "UPDATAREALNAME";
    public final static String SDK_UPDATAEMAIL    					= "UPDATAEMAIL";
    public final static String SDK_UPDATAPHONE     					= "UPDATAPHONE";
    public final static String SDK_UPDATAPWD    						= "UPDATAPWD";
    public final static String SDK_RENIKNAME     						= "RENIKNAME";
    public final static String SDK_RENAMEDEVICE    					= "RENAMEDEVICE";
    public final static String SDK_GETCHANNEL    						= "GETCHANNEL";
    public final static String SDK_ADDDEVICE    						= "ADDDEVICE";
    public final static String SDK_DEVICELOCATION   				= "DEVICELOCATION";
    /**
     * Its value is GET_ALL_VIDEOLIVE_PLAN rather than the constant's own name.
     */
    public final static String SDK_GET_ALL_PLAN 						= "GET_ALL_VIDEOLIVE_PLAN";

    /**
     * These three share the GET_ORGANIZATION prefix, so a prefix test such as startsWith would
     * match all of them.
     */
    public final static String SDK_GET_ORGANIZATION_CONDITION 			= "GET_ORGANIZATION_CONDITION";
    public final static String SDK_GET_ORGANIZATION_CONDITION_VEDIO 	= "GET_ORGANIZATION_CONDITION_VEDIO";
    public final static String SDK_GET_ORGANIZATION_PAGE_VEDIO 			= "GET_ORGANIZATION_PAGE_VEDIO";
    /**
     * SDK_DEVTYPE below holds this same value, so an equals test cannot tell the two apart.
     */
    public final static String SDK_GLOBLE 												  = "GLOBLE";
    public final static String SDK_GETDEVICE 		   								= "GETDEVICE";
    public final static String SDK_GETDEVICENAME 	 									= "GETDEVICENAME";
    public final static String SDK_DEVTYPE 	 													= "GLOBLE";
    /**
     * Value is DEVICETYPE, without the GET prefix of the constant name.
     */
    public final static String SDK_GETDEVICETYPE											= "DEVICETYPE";
    /**
     * Value is WATCHLONGTIME, again without the GET prefix.
     */
    public final static String SDK_GETWATCHLONGTIME     							= "WATCHLONGTIME";
/*****************************************************************************************************/
    public static String SDK_GLOBEL_SHOW_URL = "monitor-platform/app/demoShow";
    /** 登录URL */
    public static String SDK_LOGIN_URL = "monitor-platform/app/login?";
    /**
     * Follows the same pattern as the login path: relative to HOST and ending in a question mark
     * for the query string.
     */
    public static String SDK_LOGOUT_URL = "monitor-platform/app/logout?";
     /** 获取安卓程序的新版本信息URL */
    public static String SDK_CHECT_VERSION_URL = "monitor-platform/app/checkVersion?";
    /** 用户反馈意见上传数据URL */
    public static String SDK_COMMIT_OPINION_URL = "monitor-platform/app/feedback?";
     /** 从服务器获取的用户个人详细信息URL */
    public static String SDK_GET_USERINFO_URL = "monitor-platform/app/getUserInfo?";
     /** 更新用户姓名信息URL */
    public static String SDK_UPDATE_REALNAME_URL = "monitor-platform/app/updateRealName?";
     /** 更新用户邮箱信息URL */
    public static String SDK_UPDATE_EMAIL_URL = "monitor-platform/app/updateEmail?";
    /** 更新用户手机信息URL */
    public static String SDK_UPDATE_PHONE_URL = "monitor-platform/app/updateMobile?";
    /** 更新用户密码信息URL */
    public static String SDK_UPDATE_PWD_URL = "monitor-platform/app/updatePwd?";
    /** 更新用户昵称信息URL */
    public static String SDK_UPDATE_NIKNAME_URL = "monitor-platform/app/updateNick?";
    /** 更新设备名称URL */
    public static String SDK_UPDATE_DEVICE_NAME_URL = "monitor-platform/app/device/updateDevName?";
    /** 校验手机验证码URL */
    public static String SDK_VERIFICAT_PHONE_CODE_URL = "monitor-platform/app/chkRandCode?";
    /** 获取手机验证码URL */
    public static String SDK_GET_PHONE_VERIFICAT_CODE_URL = "monitor-platform/app/randCode?";
    /** 获取所有画面规划的URL  */
    public static String SDK_GET_ALL_VIDEOLIVE_PLAN_URL = "monitor-platform/app/organization/select?";
    /** 获取所有设备列表信息URL */
    public static String SDK_GET_CHANNEL_LIST_URL = "monitor-platform/app/device/select?";
    /** 添加设备URL */
    public static String SDK_ADD_DEVICE_URL = "monitor-platform/app/device/addDev?";
    /** 获取设备录像记录 */
    public static String SDK_GETWATCHRECOD_URL = "monitor-platform/app/recordLog?";
    /** 获取设备位置 */
    public static String SDK_GET_DEVICER_LOCATION_URL = "monitor-platform/app/device/getLocation?";
    /** 获取容器内设备列表 */
    public static String SDK_GET_CONTAINER_DEVICELIST_URL = "monitor-platform/app/device/selectByCondition?";
    /** 心跳http url */
    public static String SDK_HEART_INTERFACE_URL = "monitor-platform/app/monitor?";
    /** 重置密码URL*/
    public static String SDK_RESET_PWD_URL = "monitor-platform/app/forgetPwd?";
    /** 注册新用户URL*/
    public static String SDK_REGISTER_ACCOUNT_URL = "monitor-platform/app/register?";
     /** 更新用户头像 */
     public static String SDK_UPDATE_HEAD_URL = "monitor-platform/app/uploadHeadImg?";
     /** 获取所有设备名称 */
     public static String SDK_GETDEVICENAME_URL = "monitor-platform/app/device/queryDeviceName?";
}
