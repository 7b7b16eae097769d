package com.zenlavex.component;

/**
 * 在播放activity中用到的常量<br>
 * 
 * 
 */
public class CEvmevexVideoConstant {
	// 获取通道能力集
	public static final int CODE_GET_CHANNEL_ABILITY = 0x1000;
	// 获取画质
	public static final int CODE_GET_QUALITY = 0x1001;
	// 设置画质
	public static final int CODE_SET_QUALITY = 0x1002;
	// 获取布防状态
	public static final int CODE_GET_DEFENSE_STATE = 0x1003;
	// 设置布防
	public static final int CODE_SET_DEFENSE_STATE = 0x1004;
	/**
	 * Codes must stay distinct from one another; they are not listed in numeric order.
	 */
	public static final int CODE_SHOW_DEFENSE_STATE = 0x1008;

	// 截图
	public static final int CODE_SCREEN = 0x1012;

	// 气泡点击回调
	public static final int CODE_TALK = 0x1006;
	public static final int CODE_BIAOQING = 0x1022;
	public static final int CODE_GAOQING = 0x1020;
	public static final int CODE_CHAOQING = 0x1021;
	// 静音设置
	public static final int CODE_SOUND_CHANGE = 0x1014;
	public static final int CODE_SHOW_QUALITY = 0x1005;

	public static final int CODE_SHOW_YUNTAI = 0x1007;// 是否展示云台
	public static final int CODE_MORE_DISMISS = 0x1016;
	public static final int CODE_YUNTAI_MORE = 0x1015;

	public static final int CODE_SHOW_FLIP = 0x1013;
	public static final int CODE_PUQING = 0x1018;
	// 回放
	public static final int CODE_PLAYBACK = 0x1011;

	/**
	 * 权限
	 */
	public static final int CODE_ROLE_ABILITY = 0x1017;
	/**
	 * surfaceview onclick
	 */
	public static final int CODE_SURFACEVIEW_ONCLICK = 0x1019;

	/**
	 * 云台标志
	 */
	public static boolean FLAG_YUN_BOTTOM = false;
	/**
	 * Mutable global state written by CEvmevexSurfaceFlipper. A direction flag is set on the
	 * first 50 px drag that way and cleared on finger up.
	 */
	public static boolean FLAG_YUN_LEFT = false;
	public static boolean FLAG_YUN_RIGHT = false;
	public static boolean FLAG_YUN_TOP = false;
	/**
	 * When true, swipes in CEvmevexSurfaceFlipper report directions instead of switching pages.
	 */
	public static boolean FLAG_YUN_CHANNEL = false;
	/**
	 * Set by a tap of under 50 px; cleared when the next touch starts and after the click is
	 * delivered in FLAG_YUN_CHANNEL mode.
	 */
	public static boolean FLAG_YUN_CLICK = false;
}
