/*
 * Holds process-wide static configuration that the rest of the app reads: server and
 * message-broker hosts, a port, full URLs for version checks, and relative endpoint paths, plus a
 * few mutable flags and path-building state. Most fields are non-final statics, so any class can
 * reassign them at runtime and every later reader sees the new value. The relative endpoint paths
 * have no leading slash and end in '?' (GLOBEL_SHOW ends in 'loginType='), so query parameters are
 * concatenated directly after them.
 */
package com.zenlavex.component;

import android.util.SparseArray;

/**
 * 常量类
 */
public class CEvmevexConstants {
	
	/**
	 * Static and mutable, so this buffer, this index and this sparse array are shared by every
	 * user of the class for the life of the process; nothing in this class resets them.
	 */
	public static StringBuffer pathSB = new StringBuffer();
	public static int pathIndex = 0;
	public static SparseArray<String> pathS = new SparseArray<String>();
	/**
	 * Plain static flags with their starting values; any class may flip them and all readers see
	 * the change.
	 */
	public static boolean isExpand = true;
	public static boolean FLAGVIDEO = false;

	/**
	 * Not final, so the host, broker host and port can be replaced at runtime, and code that reads
	 * them afterwards uses the replaced values.
	 */
	public static String SERVER_HOST_IP = "203.0.113.16";
	public static String RABBITMQ_HOST_IP = "203.0.113.76";
	public static int SERVER_HOST_PORT = 39100;
	/**
	 * Ends with '/', so a relative path such as HEART_INTERFACE concatenates onto it into a single
	 * URL.
	 */
	public static String MONITOR_HOST = "http://203.0.113.16:18081/monitor-platform/";
	public static String UPDATE_VERSION = "http://192.168.0.20:8080/maintenance/version/fetch?";

	public static final String PLATFORM_TYPE = "2";
		
	public static final int HANDLER_WHAT = 1;
	
	/** 地区 */
	public static String VERSION_DZ="dz808";
	/** 地区 */
	public static String VERSION_NULL="";
	/**
	 * Relative to a host: no leading slash, and the trailing '?' lets callers append 'key=value'
	 * pairs straight after the path.
	 */
	public static String RECORD_WATCH = "app/recordLog?";
	public static String HEART_INTERFACE = "app/monitor?";
	public static String GET_PHONE_VERIFICAT_CODE = "app/randCode?";
	public static String VERIFICAT_PHONE_CODE = "app/chkRandCode?";
	public static String REGISTER_ACCOUNT = "app/register?";
	public static String FORGET_PASSWORD = "app/forgetPwd?";

	/** 保存录像的根目录 */
	public static final String FOLDER_NAME_ROOT = "mindeye_new";
	public static final String FOLDER_NAME_RECORD_AUDIO ="RecordAudio";

	//新升级路径
	public static String GET_DEVICE_VERSION_INFO = "http://192.168.0.20:8080/maintenance/device/version/fetch?";
	
	public static int LOGIN_TYPE=3;
	/** 登录 */
	public static String LOGIN_URL = "app/login?";
	/** 获取用户信息 */
	public static String GET_USERINFO_URL = "app/getUserInfo?";
	/** 更新昵称 */
	public static String UPDATE_NIKNAME_URL = "app/updateNick?";
	/** 更新真实名称 */
	public static String UPDATE_REALNAME_URL = "app/updateRealName?";
	/** 更新邮箱 */
	public static String UPDATE_EMAIL_URL = "app/updateEmail?";
	/** 更新手机号码 */
	public static String UPDATE_PHONE_URL = "app/updateMobile?";
	/** 更新密码 */
	public static String UPDATE_PWD_URL = "app/updatePwd?";
	/** 重置密码 */
	public static String RESET_PWD_URL = "app/forgetPwd?";
	/** 更新头像 */
	public static String UPDATE_HEAD = "app/uploadHeadImg?";
	/** 提交意见 */
	public static String COMMIT_OPINION = "app/feedback?";
	/** 提交图片意见 */
	public static String COMMIT_OPINION_IMAGE = "app/uploadFeedbackImg?";
	/** 新增设备 */
	public static String ADD_DEVICE = "app/device/addDev?";
	/** 终端型号对比 */
	public static String DEVICE_TYPE_COMPARE = "app/device/recognitionDevType?";
	/** 上传文件要加密的appkey */
	public static String APP_KEY = "1234567812345678";
	/** 退出登录 */
	public static String LOGOUT = "app/logout?";
	/** 检查版本 */
	public static String CHECT_VERSION = "app/checkVersion?";
	/** 获取视频直播方案 */
	public static String GET_VIDEOLIVE_PLAN = "app/device/getLivePlan?";
	/** 获取视频直播通道 */
	public static String GET_VIDEOLIVE_CHANNEL = "app/device/getLiveDevice?";
	/** 获取视频直播留言 */
	public static String GET_VIDEOLIVE_COMMENT = "app/device/getLiveComment?";
	/** 提交视频直播留言 */
	public static String COMMIT_VIDEOLIVE_COMMENT = "app/device/commitLiveComment?";
	/** 获取全部视频直播方案 */
	public static String GET_ALL_VIDEOLIVE_PLAN = "app/organization/select?";
	/** 按条件获取组织 */
	public static String GET_REMOTE_BY_CONDITION = "app/organization/selectByCondition?";
	/** 分页获取组织 */
	public static String GET_REMOTE_BY_PAGE = "app/organization/queryOrgByPage?";
	/** 获取设备的位置 */
	public static String GET_DEVICER_LOCATION="app/device/getLocation?";
	/** 获取所有设备 */
	public static String GET_DEVICELIST="app/device/select?";
	/** 按条件获取设备 */
	public static String GET_CONTAINER_DEVICELIST="app/device/selectByCondition?";
	/** 更新设备名称 */
	public static String UPDATE_DEVICE_NAME="app/device/updateDevName?";
	/** 播放展示视频的接口 */
	public static String GLOBEL_SHOW="app/demoShow?loginType=";
	/** 获取设备类型 */
	public static String DEVICE_TYPY="app/device/getDevType?";
	/** 获取设备名称 */
	public static String GETDEVICENAME_URL = "app/device/queryDeviceName?";
}
