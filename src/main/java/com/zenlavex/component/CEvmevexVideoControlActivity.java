/*
 * Plays one channel's live video full-screen and lets the user swipe between the channels of a
 * parent node, change stream quality, take screenshots and drive the yuntai camera controls. Work
 * reaches the views through two main-thread handlers: mainUpdateUiHandler takes plain numeric
 * codes posted by timers, SDK callbacks and the screenshot thread, and VideoCtrlHandler takes
 * CEvmevexVideoConstant codes posted by clicks, by the player and by the CEvmevexVideoCtrlManager
 * that is built with it. onCreate must run its init steps in the order written, because later
 * steps use the handlers, views and toastMessage that earlier ones create. Each onResume builds a
 * VideoPlayer on the surface chosen by surface_position and starts a one-second rate timer. Each
 * onPause cancels the timers and closes that player, which first saves a thumbnail of the channel.
 */
package com.zenlavex.component;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.istrong.xsd.MainActivity;
import com.istrong.xsd.R;
import com.istrong.xsd.VerifyPermissions;
import com.evmevex.app.CEvmevexApp;
import com.evmevex.audio.AudioPlay;
import com.evmevex.qysdk.QYDisconnectReason;
import com.evmevex.qysdk.QYRecordStatus;
import com.evmevex.qysdk.QYSession;
import com.evmevex.qysdk.QYView;
import com.evmevex.qysdk.QYViewDelegate;
import com.evmevex.utils.FileUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity is its own touch, click and surface-flipper listener. onTouch and onClick switch on
 * the view id, and the OnShow* and OnSingleClick callbacks pass most of their work on as handler
 * messages, not as direct view changes.
 */
public class CEvmevexVideoControlActivity extends CEvmevexBaseActivity  implements View.OnTouchListener, View.OnClickListener, CEvmevexSurfaceFlipper.IOnSurfaceFlipperListener{
	/**
	 * Each initData call creates this again, in onCreate and on every message 11. It is given
	 * videoCtrlHandler, so its requests for ability, defense state and quality report back through
	 * that handler.
	 */
	private CEvmevexVideoCtrlManager mVideoCtrlManager;
	
	private Context mContext;
	private Activity mActivity;

	/**
	 * These are the bottom-bar buttons. initBottom hides talk, bufang, return, fanzhuan and sound
	 * outright. CODE_ROLE_ABILITY shows or hides yuntai, quality and camera from the intent
	 * strings.
	 */
	private RelativeLayout evmevexRelativiReturn, evmevexRelativiYunTai,
	evmevexRelativiTalk, evmevexRelativiBufang, evmevexRelativiCamera,
	evmevexRelativiFanzhuan, evmevexRelativiSound, evmevexRelativiHuazhi;

	private LinearLayout evmevexTopLayoutDeviceName;
	private TextView evmevexDeviceName; // 设备名名称
	private ImageView evmevexBianbeiDecrease, evmevexBianbeiIncrease, evmevexTiaojiaoDecrease, evmevexTiaojiaoIncrease, evmevexGuangquanDecrease,
	evmevexGuangquanIncrease;
	private ImageView evmevexLoadImage1,mImageLoadingFail1,controlIvBottom,controlIvRight,controlIvTop,controlIvLeft;
	private TextView evmevexLoadText1, mTextProgress, talk_bottom_tvs, textView_video_titlebar_storenames, evmevexTalkingTime;
	private TextView textView_video_titlebar_titles;
	private TextView evmevex_tv_flow_bufangs; // 流量布防样式
	/**
	 * m1, s1 and h1 hold the zero-padded parts of the talk time built by message 28. jieTuS,
	 * qualityHuaZhi and yunTaiS hold the intent extras "jietu", "huazhi" and "yuntai", and
	 * CODE_ROLE_ABILITY reads them.
	 */
	private String m1, s1,h1,jieTuS,qualityHuaZhi,yunTaiS;

	private PopupWindow popupWindow, popupWindowMore;

	/**
	 * Two surfaces let each swipe start the new channel on the surface the current one is not
	 * using. surface_position picks which of them qyViewWatchVideo gives to the next VideoPlayer.
	 */
	private SurfaceView surfaceView1, surfaceView2;
	private CEvmevexSurfaceFlipper video_ctrl_surfaceFlipper;


	private ImageView imageView_video_yun_lefts, imageView_video_titlebar_lefts, imageView_VideoControlActivity_quality_horizons,
	imageView_VideoControlActivity_quality_horizons_puqing,
	imageView_VideoControlActivity_quality_horizons_gaoqing,
	imageView_VideoControlActivity_quality_horizons_chaoqing, imageView_VideoControlActivity_yuntai_horizons,
	imageView_VideoControlActivity_screenshot_horizons,mEvmevexBtnMore;

	private RelativeLayout linear_videoctrl_tops, rlBuFang, relative_bottom_talk,
	evmevex_relative_qualitys, relative_bg_video;
	private LinearLayout yuntai_layout_visibilitys,bright_video_linear_layouts;

	// 获取云台控制页面demo句柄
	private ImageView imageView_video_control_yuntai_zoom_reduces, imageView_video_control_yuntai_zoom_adds, imageView_video_control_yuntai_focus_reduces,
	imageView_video_control_yuntai_focus_adds, imageView_video_control_yuntai_aperture_reduces, imageView_video_control_yuntai_aperture_adds;

	private ImageView controlTitleImage;
	private CEvmevexControlTitleDialog controlTitleDialog;
	private CEvmevexToastDialog toastDialog;
	private CEvmevexToastDialog.Builder builder;

	public static String FirstFolder = "mindeye";
	/**
	 * Both folder paths hang off the external storage root, and init creates them before anything
	 * is written.
	 */
	private static final String ALBUM_PATH = Environment.getExternalStorageDirectory() + File.separator + FirstFolder + File.separator;// 实时视频图片存放在手机内存卡路径；
	public static String SecondFolder = "千眼一平台";
	public static String SecondFolder2 = "thumbnail";
	/**
	 * Screenshots from CaptureString go under Second_PATH. Per-channel thumbnails go under
	 * Second_PATH2 as saveDeviceID plus ".png", so each channel keeps one file that every new
	 * thumbnail overwrites.
	 */
	private static final String Second_PATH = ALBUM_PATH + SecondFolder + File.separator; // 拼接路径
	public static final String Second_PATH2 = ALBUM_PATH + SecondFolder2 + File.separator; // 拼接路径

	private boolean isShowYunTai; // 是否显示云台控制布局
	private boolean isShowSurface = true; // 是否显示视频
	/**
	 * Written only from the player's connect callbacks and message 26: true when StartConnect
	 * reports a code of 0 or more, false on any failure. Direction messages 19 to 22 act only
	 * while it is true, and the tap handler uses it to decide whether to show the defense badge.
	 */
	private boolean isConnectDevice = false; // 是否连接设备图像
	private boolean isDefense;// 是否布防

	/**
	 * Set from outside through setVideoHandler. saveScreenshot sends it what=2 after each
	 * thumbnail write. Because the field is static, the handler stays registered across activity
	 * instances until it is replaced.
	 */
	private static Handler videoHandler;

	private Bitmap videoBmpBackGround;

	/**
	 * Read once in onCreate and used only to size the quality popup, in eighths of this height.
	 */
	private int screenHeight;

	private String screenshotPath;

	/**
	 * Records the quality level (1 to 4) last picked in the quality popup. It is public and
	 * static, so its value is shared by every instance.
	 */
	public static int module;
	private DeviceDialogTimer deviceDialogTimer;
	private CEvmevexToastDialog deviceDialog;

	private long bitRateTenths, bitRateKb;

	private Handler videoCtrlHandler;
	private Handler mainUpdateUiHandler;

	private AlertDialog customAlertDialogResolution;
	private CEvmevexResolutionAdapter resolutionAdapter;

	private ViewGroup main = null;
	/**
	 * Current quality level. CODE_GET_QUALITY sets it from the first part of its reply, and
	 * CODE_SET_QUALITY sets it after a successful switch.
	 */
	private int current;
	/**
	 * Levels the channel offers. Each CODE_GET_QUALITY reply clears and refills it. Its size, from
	 * 1 to 4, picks the height of the quality popup.
	 */
	private ArrayList<Integer> quality_list = new ArrayList<Integer>();
	private String deviceID, deviceName, saveDeviceID; // 通道号

	/**
	 * Taken from CEvmevexApp.nodeMap for parentId in each onResume. It may be null when the map
	 * has no entry. index is deviceID's position in the matching indexMap list, and the swipe
	 * handlers wrap it.
	 */
	private List<CEvmevexNodeInfo> nodeList = new ArrayList<CEvmevexNodeInfo>(); // 存放存放的子节点的数据
	private int index; // 在通道列表中的下标
	private int[] remoteAbility;

	/**
	 * A value of 100 means "not granted". flingAbility sets allAbility to 0, allPtz to 1, ptzZoom
	 * to 3, ptzFoucs to 4 and ptzTalk to 5 when the matching value appears in the intent array. It
	 * sets all five when the array is absent.
	 */
	private int allAbility = 100;// 该通道下所有的权限；
	private int allPtz = 100;
	private int ptzZoom = 100;
	private int ptzFoucs = 100;
	private int ptzTalk = 100;

	// 点击详情界面后，查询到的对应的权限信息；
	private int funVenc = 100;
	/**
	 * funVenc and these fun* fields are set only by the CODE_GET_CHANNEL_ABILITY reply. Every
	 * check compares them with 1, so the starting value 100 keeps a control refused until that
	 * reply arrives.
	 */
	private int funFlip = 100;
	private int funTalk = 100;
	private int funPtz = 100;
	private int funFocus = 100;
	private int funZoom = 100;
	private int funAperture = 100;
	private int funReplay = 100;
	private int funWarnPlan = 100;
	private int funRecPlan = 100;
	private int funVideo = 100;
	private int funAudio = 100;

	/**
	 * onCreate overwrites this with the "parentID" intent extra. It is the key into both
	 * CEvmevexApp.nodeMap and CEvmevexApp.indexMap in initChannelList.
	 */
	private String parentId = "1000";

	/**
	 * Messages 27 and 31 update this from CEvmevexNetUtils. When it is false, loading messages 8,
	 * 10 and 18 show the network error text and the failure icon instead of the spinner.
	 */
	private boolean isNetConnet = true;

	/**
	 * Created in initBottom, and shared statically with the handler class, which reaches it
	 * without an activity reference.
	 */
	private static CEvmevexToastMessage toastMessage;
	private long firstTime = 0; // 记录第一次物理按键的时间；

	private static Handler orgnizationHandler;
	/**
	 * Private, and this class only reads it, so it stays false. Message 11 therefore calls
	 * CtrlAudio(false) after every connect.
	 */
	private static boolean audioSwitch = false;
	private static Timer mTimer = null;
	private static TimerTask mTimerTask = null;
	/**
	 * initBottom creates this as a 2000 ms countdown. Entering yuntai mode and message 24 start
	 * it, and its onFinish hides controlTitleImage.
	 */
	private static ControlTitleTimer controlTimer = null;
	private MoreBgTimer moreBgTimer;
    // 时间
    private int h = 0;
    /**
     * h, m and s count talk time. Message 28 adds one second and carries into the next unit, and
     * message 29 resets only the displayed text.
     */
    private int m = 0; // mtimer
    private int s = 0; // stimer
    /**
     * Each onResume creates this again and cancels it in onPause, so at most one timer posts
     * message 5 at a time.
     */
    private Timer timer;
	private boolean isRunTimer = false;

	/**
	 * The toast shown by message 9. It is hidden before the next one is made, and again in
	 * onPause.
	 */
	private CEvmevexCToast mCToast;
	/**
	 * The spinner rotation. Messages 8 and 10 restart it, and messages 11, 18 and 26 clear it.
	 */
	private Animation animation1;

	private int evmevexRoleAbilityCount = 0;
	////////////////////////////播放器控制属性////////////////////////////////  	 
	 
	private VideoPlayer videoPlayer; // 当前播放器
	/**
	 * Alternates between 0 and 1 on every swipe. OnShowNext and OnShowPre both move it and wrap it
	 * inside that range.
	 */
	private int surface_position; // 当前使用的surface位置(0或1)
	public static final Object object = new Object();
	/**
	 * object2 is held around each qyViewWatchVideo call made from onResume and the swipe
	 * callbacks, so those calls do not overlap on it.
	 */
	public static final Object object2 = new Object();// 播放视频锁对象
	
	/**
	 * startLoadTimer and stopLoadTimer keep these three together. isLoading is true only while
	 * loadingTask is scheduled on loadingTimer.
	 */
	private boolean isLoading = false;

	private Timer loadingTimer;

	private TimerTask loadingTimerTask;
	//创建surfaceView回调
	private final SurfaceHolder.Callback surfaceView_callback = new SurfaceHolder.Callback() {
		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {//销毁时释放播放器引用
			// Both surfaces share this callback, so destroying either one drops the videoPlayer
			// reference. The player itself is closed separately, in onPause or qyViewWatchVideo.
			if (videoPlayer != null) {
				videoPlayer = null;
			}
		}
		@Override
		public void surfaceCreated(SurfaceHolder holder) {//holder创建完成后画图
			// Each newly created surface goes through drawCallBack, which reloads the loading
			// bitmap when none is held.
			drawCallBack(holder);
		} 

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		}
	};

	/**
	 * Sets up a full-screen, keep-screen-on window, reads the intent extras and runs the init
	 * steps in a fixed order. initHandler must come before initGesture, which posts to
	 * mainUpdateUiHandler. initBottom must come before initData, which passes the toastMessage
	 * that initBottom creates.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features have to be requested before setContentView below, which is why this call
		// and the full-screen flag come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		int width = metric.widthPixels; // 屏幕宽度（像素）

		// The inflated root is also kept in main.
		setContentView(main = (ViewGroup) getLayoutInflater().inflate(R.layout.cwholeally_activity_video_control, null));

		mContext = CEvmevexVideoControlActivity.this;//成功的时候要赋值，否则入参为null
		mActivity = this;
		
		// Keeping the screen on stops the display from sleeping during a long live view.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,  WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); 
		 
		// 用于解析IntentActivty传递过来的参数
		if (getIntent()!=null){
			// Only the strings "0" and "1" in the quality, yuntai and screenshot extras change the
			// matching button. Any other value, null included, leaves the layout default.
			parentId = getIntent().getStringExtra("parentID");
			qualityHuaZhi = getIntent().getStringExtra("huazhi");
			yunTaiS = getIntent().getStringExtra("yuntai");
			jieTuS = getIntent().getStringExtra("jietu");
		}
		// Message 11 reuses this builder for each channel-name dialog, only changing its two
		// messages before create().
		builder = new CEvmevexToastDialog.Builder(mContext);
		// This handler is created before init(), which posts CODE_ROLE_ABILITY to it.
		videoCtrlHandler = new VideoCtrlHandler(this);
		// 获得屏幕高度
		screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
		init();
		initHandler();
		initGesture();
		initView();
		initBottom();
		event();
		initData();
	}
	// mainUpdateUiHandler消息处理机制
	@SuppressLint("HandlerLeak")
	private void initHandler() {
		// A single main-thread handler for all numeric UI codes. Timer threads, SDK callbacks and
		// the screenshot thread reach the views only through it, by way of
		// sendMainUpdateUiHandler, toastInfo or OnShowView.
		mainUpdateUiHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 5:
					// Message 5 comes from the one-second onResume timer. The rate is read, shown
					// in two places and then reset, so each readout covers only the second since
					// the previous tick.
					if(null != videoPlayer && videoPlayer.getQYView() != null){
						bitRateKb = videoPlayer.getQYView().GetVideoRate()/1024;	
						// GetVideoRate is split with integer arithmetic: bitRateKb is whole
						// kilobytes and bitRateTenths is the first decimal digit of the remainder.
						// For a rate of 1536, 1536/1024 = 1 and 512/100 = 5, which is shown as
						// "1.5KB/S".
						bitRateTenths = Math.round(videoPlayer.getQYView().GetVideoRate()%1024)/100;
						// A remainder of 1000 to 1023 gives 10, which would put two digits after
						// the point. It rounds up to the next whole kilobyte.
						if(bitRateTenths == 10){
							bitRateKb += 1;
							bitRateTenths = 0;
						}
						String rate = bitRateKb+"."+bitRateTenths+"KB/S";
						textView_video_titlebar_titles.setText(rate);
						evmevex_tv_flow_bufangs.setText(rate);			 
						videoPlayer.getQYView().ResetVideoRate();
					}
					break;

				// qyViewWatchVideo posts 8 for surface 1 and 10 for surface 0, and message 27 does
				// the same. The two cases are identical: each shows the spinner and loading text,
				// or the network error when there is no network.
				case 8:
					if (!isNetConnet) {
						evmevexLoadImage1.setVisibility(View.INVISIBLE);
						mImageLoadingFail1.setVisibility(View.VISIBLE);
						evmevexLoadText1.setVisibility(View.VISIBLE);
						evmevexLoadText1.setText("网络状态异常");
					} else {
						mImageLoadingFail1.setVisibility(View.GONE);
						evmevexLoadImage1.setVisibility(View.VISIBLE);
						evmevexLoadText1.setVisibility(View.VISIBLE);
						evmevexLoadText1.setText("加载中...");
						evmevexLoadImage1.startAnimation(animation1);
					}
					break;
				case 10:
					if (!isNetConnet) {
						evmevexLoadImage1.setVisibility(View.INVISIBLE);
						mImageLoadingFail1.setVisibility(View.VISIBLE);
						evmevexLoadText1.setVisibility(View.VISIBLE);
						evmevexLoadText1.setText("网络状态异常");
					} else {
						mImageLoadingFail1.setVisibility(View.GONE);
						evmevexLoadImage1.setVisibility(View.VISIBLE);
						evmevexLoadText1.setVisibility(View.VISIBLE);
						evmevexLoadText1.setText("加载中...");
						evmevexLoadImage1.startAnimation(animation1);
					}
					break;			

				case 9:
					// The text to show arrives in msg.obj from toastInfo. The previous CToast is
					// hidden first, so a new message replaces the old one instead of stacking on
					// it.
					String toastInfo = (String) msg.obj;
					if (mCToast != null) {
						mCToast.hide();
					}
					mCToast = CEvmevexCToast.makeText(mContext, toastInfo,
							1500);
					mCToast.show();
					break;
				// Posted when StartConnect succeeds. It reloads ability, defense and quality for
				// the new channel, shows a short channel-name dialog, brings back the bars, stops
				// the spinner and leaves yuntai mode if it was on.
				case 11:
					// 设置频道数据
					initData();

					if (deviceDialog != null) {
						deviceDialog.dismiss();
					}

					builder.setTopMessage("当前通道为");

					builder.setBottomMessage(deviceName);
					deviceDialog = builder.create();
					// The dialog is shown only while the activity still exists. The timer starts
					// either way, and its onFinish dismisses the dialog only if it is showing.
					if (!mActivity.isDestroyed()) {
						deviceDialog.show();
					}
					// DeviceDialogTimer runs for 1000 ms, so the channel name stays up about one
					// second.
					deviceDialogTimer.start();

					evmevexTopLayoutDeviceName.setVisibility(View.GONE);
					linear_videoctrl_tops.setVisibility(View.VISIBLE);
					bright_video_linear_layouts.setVisibility(View.VISIBLE);
					isShowSurface = true;
					if (evmevexLoadImage1.getVisibility() == View.VISIBLE) {
						evmevexLoadImage1.setVisibility(View.GONE);
						evmevexLoadText1.setVisibility(View.GONE);
						evmevexLoadImage1.clearAnimation();
					}
					// Reaching this while in PTZ mode leaves PTZ mode and restores NORMAL_STATE.
					if (isShowYunTai) {
						if (true == isDefense) {
							textView_video_titlebar_titles
							.setVisibility(View.GONE);
							rlBuFang.setVisibility(View.VISIBLE);
						} else {
							textView_video_titlebar_titles
							.setVisibility(View.GONE);
						}

						isShowYunTai = false;
						CEvmevexConstants.FLAGVIDEO = false;
						CEvmevexVideoConstant.FLAG_YUN_CHANNEL = false;
						video_ctrl_surfaceFlipper.setSlideState(CEvmevexSurfaceFlipper.IListViewState.NORMAL_STATE);
						imageView_video_yun_lefts.setVisibility(View.GONE);
						imageView_video_titlebar_lefts
						.setVisibility(View.VISIBLE);
						bright_video_linear_layouts.setVisibility(View.VISIBLE);
						mEvmevexBtnMore.setVisibility(View.GONE);						
					}else {
						if (isDefense) {
							rlBuFang.setVisibility(View.VISIBLE);
							textView_video_titlebar_titles
							.setVisibility(View.GONE);
						} else {
							rlBuFang.setVisibility(View.GONE);
							textView_video_titlebar_titles
							.setVisibility(View.GONE);
						}
					}
					 
					// 设置声音的开关
					 
					if(videoPlayer != null){		
						// The view can still be null here if the player was replaced between the
						// connect callback and this message, hence the nested checks.
						if(videoPlayer.getQYView() != null){
							if(audioSwitch == true){
								videoPlayer.getQYView().CtrlAudio(true);   
							}else{
								videoPlayer.getQYView().CtrlAudio(false);
							} 
						} 
					} 
					break;
				// Posted when there is no session, when CreateView returns a negative code, or
				// when StartConnect fails. The failure icon it shows is clickable and posts 27 to
				// retry.
				case 18:
					if (!isNetConnet) {
						evmevexLoadImage1.setVisibility(View.INVISIBLE);
						mImageLoadingFail1.setVisibility(View.VISIBLE);
						evmevexLoadText1.setVisibility(View.VISIBLE);
						evmevexLoadImage1.clearAnimation();
						evmevexLoadText1.setText("网络状态异常");
					} else {
						//当网络状态正常，但是服务打不开，加载失败；
							mImageLoadingFail1.setVisibility(View.VISIBLE);
							evmevexLoadImage1.setVisibility(View.INVISIBLE);
							evmevexLoadImage1.clearAnimation();
							evmevexLoadText1.setVisibility(View.VISIBLE);
							evmevexLoadText1.setText("视频播放加载失败");

					}
					break;
				// Messages 19 to 22 come from OnShowView 1 to 4. Each shows only the arrow for its
				// direction and starts that movement. Without a connection, it only hides the
				// arrow layer and sends nothing to the camera.
				case 19:
					if(!isConnectDevice){
						 yuntai_layout_visibilitys.setVisibility(View.GONE);
						break;
					}
					yuntai_layout_visibilitys.setVisibility(View.VISIBLE);
					controlIvLeft.setVisibility(View.VISIBLE);
					controlIvRight.setVisibility(View.GONE);
					controlIvTop.setVisibility(View.GONE);
					controlIvBottom.setVisibility(View.GONE);
					CEvmevexYunTaiCtrl.yunTaiCtlLeft(videoPlayer);
					break;
				case 20:
					if(!isConnectDevice){
						 yuntai_layout_visibilitys.setVisibility(View.GONE);
						break;
					}
					yuntai_layout_visibilitys.setVisibility(View.VISIBLE);
					controlIvLeft.setVisibility(View.GONE);
					controlIvRight.setVisibility(View.VISIBLE);
					controlIvTop.setVisibility(View.GONE);
					controlIvBottom.setVisibility(View.GONE);
					CEvmevexYunTaiCtrl.yunTaiCtlRight(videoPlayer);
					break;
				case 21:
					if(!isConnectDevice){
						 yuntai_layout_visibilitys.setVisibility(View.GONE);
						break;
					}
					yuntai_layout_visibilitys.setVisibility(View.VISIBLE);
					controlIvLeft.setVisibility(View.GONE);
					controlIvRight.setVisibility(View.GONE);
					controlIvTop.setVisibility(View.VISIBLE);
					controlIvBottom.setVisibility(View.GONE);
					CEvmevexYunTaiCtrl.yunTaiCtlUp(videoPlayer);
					break;
				case 22:
					if(!isConnectDevice){
						 yuntai_layout_visibilitys.setVisibility(View.GONE);
						break;
					}
					yuntai_layout_visibilitys.setVisibility(View.VISIBLE);
					controlIvLeft.setVisibility(View.GONE);
					controlIvRight.setVisibility(View.GONE);
					controlIvTop.setVisibility(View.GONE);
					controlIvBottom.setVisibility(View.VISIBLE);
					CEvmevexYunTaiCtrl.yunTaiCtlDown(videoPlayer);
					break;
				// OnShowView 5 ends a movement: it hides every arrow and sends stopYunTaiCtl to
				// the current player.
				case 23:
					yuntai_layout_visibilitys.setVisibility(View.GONE);
					controlIvLeft.setVisibility(View.GONE);
					controlIvRight.setVisibility(View.GONE);
					controlIvTop.setVisibility(View.GONE);
					controlIvBottom.setVisibility(View.GONE);
					 CEvmevexYunTaiCtrl.stopYunTaiCtl(videoPlayer);
					break;
				case 24: // 云台介绍，之后继续执行25的退出云台处理
					controlTimer.start();
				// Leaves yuntai mode. It shows the defense badge when isDefense is set, clears
				// both global flags and sets NORMAL_STATE so the surfaces can be swiped again.
				// onKeyDown performs the same steps and then posts this message as well.
				case 25: // 停止对云台单击进行处理
					if (true == isDefense) {
						rlBuFang.setVisibility(View.VISIBLE);
						textView_video_titlebar_titles.setVisibility(View.GONE);
					} else {
						rlBuFang.setVisibility(View.GONE);
						textView_video_titlebar_titles.setVisibility(View.GONE);
					}

					isShowYunTai = false;
					CEvmevexConstants.FLAGVIDEO = false;
					CEvmevexVideoConstant.FLAG_YUN_CHANNEL = false;
					video_ctrl_surfaceFlipper.setSlideState(CEvmevexSurfaceFlipper.IListViewState.NORMAL_STATE);
					imageView_video_yun_lefts.setVisibility(View.GONE);
					imageView_video_titlebar_lefts
					.setVisibility(View.VISIBLE);
					bright_video_linear_layouts.setVisibility(View.VISIBLE);
					break;
				// Tears down the current channel's view: it disables the controls, hides all bars,
				// closes the player and shows the channel name above the network error. This class
				// never posts 26 itself; initBottom hands this handler to
				// CEvmevexNetworkStateService.
				case 26:
					closeAllFocus();
					rlBuFang.setVisibility(View.GONE);
					textView_video_titlebar_titles.setVisibility(View.GONE);
					linear_videoctrl_tops.setVisibility(View.GONE);
					bright_video_linear_layouts.setVisibility(View.GONE);
					relative_bottom_talk.setVisibility(View.GONE);
					isConnectDevice = false;
					if (videoPlayer != null) {
						videoPlayer.Close();
					}
					 
					// Both holders are passed, so whichever surface is on screen gets the same
					// loading-bitmap treatment.
					drawCallBack(surfaceView1.getHolder());
					drawCallBack(surfaceView2.getHolder());
					evmevexTopLayoutDeviceName.setVisibility(View.VISIBLE);
					evmevexDeviceName.setText(deviceName);
					evmevexLoadImage1.setVisibility(View.INVISIBLE);
					mImageLoadingFail1.setVisibility(View.VISIBLE);
					evmevexLoadText1.setVisibility(View.VISIBLE);
					evmevexLoadText1.setText("网络状态异常");
					evmevexLoadImage1.clearAnimation();
					break;
				case 27:// 网络切换
					
					// Tapping the failure icon also posts this message. With a network, it shows
					// the spinner for the current surface and starts the reload poll, which
					// replays once the session flag is set. Without a network, it only records the
					// state.
					if (!CEvmevexNetUtils.isAvailableNet(CEvmevexVideoControlActivity.this)) { // 没有网络的情况
						
						isNetConnet = false;
					} else {
						isNetConnet = true;
						if (surface_position == 0) {
							// surface1的播放器，重新连接
							sendMainUpdateUiHandler(10);
						} else {
							// surface2的播放器，重新连接
							sendMainUpdateUiHandler(8);
						}
						startLoadTimer();
					}
					break;
				// Example: at 00:00:59 the next tick makes s 60, which carries into m=1, s=0 and
				// displays as 00:01:00. Each unit below 10 gets a leading zero.
				case 28: // 对讲计时器
					s++;
					if (s == 60) {
						m++;
						s = 0;
					}
					if (m == 60) {
						h++;
						m = 0;
					}
				
					if (s >= 10) {
						s1 = s + "";
					} else {
						s1 = "0" + s;
					}
					if (m >= 10) {
						m1 = m + "";
					} else {
						m1 = "0" + m;
					}
					if (h >= 10) {
						h1 = h + "";
					} else {
						h1 = "0" + h;
					}
					evmevexTalkingTime.setText(h1 + ":" + m1 + ":" + s1);
					break;
				// Only the displayed text is reset here; h, m and s keep their values.
				case 29: // 对讲计时器
					evmevexTalkingTime.setText("00:00:00");
					break;
					
				// Switches to the talk layout: the flow title, bottom bar, back arrow and defense
				// badge are hidden, and the talk bar is shown.
				case 30 :
					// 进入对讲
					textView_video_titlebar_titles.setVisibility(View.GONE);
					 
					bright_video_linear_layouts.setVisibility(View.GONE);
					relative_bottom_talk.setVisibility(View.VISIBLE);
					imageView_video_titlebar_lefts.setVisibility(View.GONE);
					rlBuFang.setVisibility(View.GONE);
					break;
				// Unlike 27, this reconnects at once whatever the network state, and only records
				// that state for the loading messages.
				case 31 :// 重新连接
					if (!CEvmevexNetUtils.isAvailableNet(CEvmevexVideoControlActivity.this)) { // 没有网络的情况
						isNetConnet = false;
					} else {
						isNetConnet = true;
					}
					qyViewWatchVideo();
					break;
				
				case 33:// 图片的保存
					// screenshotPath is the path written by ClickShotScreenThread. Nothing is
					// shown if that file cannot be decoded.
					Bitmap bmp = BitmapFactory.decodeFile(screenshotPath);
					if (bmp != null) {
						FileUtils.saveBitmap(bmp);
						toastMessage.ToastShow(mContext,
								findViewById(R.id.toast_layout),
								"截图成功", "已保存至系统相册");
					}
					imageView_VideoControlActivity_screenshot_horizons.setClickable(true);
					break;
				case 34:
					// A failed capture re-enables the button that message CODE_SCREEN disabled.
					toastInfo("截图失败,请重新截图");
					imageView_VideoControlActivity_screenshot_horizons.setClickable(true);
					break;
				// Posted by the yuntai back arrow. Like 25, it leaves yuntai mode, and in addition
				// it closes the more menu and hides the more button.
				case 35:// 停止对云台单击进行处理
					if (true == isDefense) {
						textView_video_titlebar_titles.setVisibility(View.GONE);
						rlBuFang.setVisibility(View.VISIBLE);
					} else {
						textView_video_titlebar_titles.setVisibility(View.GONE);
					}

					isShowYunTai = false;
					CEvmevexConstants.FLAGVIDEO = false;
					CEvmevexVideoConstant.FLAG_YUN_CHANNEL = false;
					video_ctrl_surfaceFlipper.setSlideState(CEvmevexSurfaceFlipper.IListViewState.NORMAL_STATE);
					imageView_video_yun_lefts.setVisibility(View.GONE);
					imageView_video_titlebar_lefts
					.setVisibility(View.VISIBLE);
					bright_video_linear_layouts.setVisibility(View.VISIBLE);
					mEvmevexBtnMore.setVisibility(View.GONE);
					if (popupWindowMore != null) {//如果点击后视图消失
						popupWindowMore.dismiss();
					}
					mEvmevexBtnMore.setVisibility(View.GONE);
					break;
				// Posted by every CreateView callback, whatever its code. It turns clicks back on
				// for the buttons that initBottom and message 26 turned off.
				case 36://解禁截图
					openAllFocus();
					break;
				default:
					break;
				}
			}
		};
	}
	
	/**
	 * Reloads the channel list, starts the rate timer and decodes the loading bitmap before
	 * starting playback. Because onPause closes the player, every return to the foreground
	 * connects again from here.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		initChannelList();
		 
		// 如果list为空则进行滑动控制设置为 滑动方向不可用，即屏幕不能进行滑动
		if(nodeList == null || nodeList.size() <= 1){
			video_ctrl_surfaceFlipper.setSlideState(CEvmevexSurfaceFlipper.IListViewState.ONLYONE_STATE);
		} 		
 
		// 完成 mainUpdateUiHandler处理 handler基本信息更新
		timer = new Timer();
		// The task starts at once and repeats every 1000 ms. It only posts message 5, so the rate
		// display is updated on the main thread.
		timer.schedule(new TimerTask() {
			public void run() {
				sendMainUpdateUiHandler(5);				
			}
		}, 0, 1000);
		
		//创建播放视频默认背景图片（加载中...）
		videoBmpBackGround = BitmapFactory.decodeResource(getResources(), R.drawable.cwholeally_loading_surface);
		// The same lock is taken around the swipe-driven calls, so a resume and a swipe do not run
		// qyViewWatchVideo together.
		synchronized (object2) {
			qyViewWatchVideo();
		}
 
	}

	/**
	 * Cancels the rate timer and the reload poll, stops AudioPlay and closes the player, whose
	 * Close saves a thumbnail before releasing the view. It then hides the toast and dialog and
	 * frees the loading bitmap, which onResume decodes again.
	 */
	@Override
	protected void onPause() {
		super.onPause();	
		
		if(timer != null){
			timer.cancel();
 
		}
		// onResume reconnects by itself, so a pending reconnect poll is not needed there.
		stopLoadTimer();

		AudioPlay.getInstance().stop();
			 
		// Setting the reference to null after Close makes the next onResume build a fresh player
		// instead of closing this one a second time.
		if(videoPlayer != null ){
			videoPlayer.Close();
			videoPlayer = null;
		}
		
		if(mCToast != null){
			mCToast.hide();
		}
		
		if(deviceDialog != null){
			deviceDialog.dismiss();
		}
 
		
		// The recycled bitmap is also set to null, so drawCallBack can tell that none is held.
		if (videoBmpBackGround != null && !videoBmpBackGround.isRecycled()) {
			videoBmpBackGround.recycle();
			System.gc();
			videoBmpBackGround = null;
		}
 
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Creates the screenshot and thumbnail folders, reads the channel id, name and remoteInfo
	 * array from the extras, and posts CODE_ROLE_ABILITY.
	 */
	private void init() {
		// 检查存放播放视图图片文件是否存在
		CEvmevexFileUtil.creatFiles(mContext, ALBUM_PATH, Second_PATH); // 用于存储视频图像用
		// 创建缩略图目录
		CEvmevexFileUtil.creatFiles(mContext, ALBUM_PATH, Second_PATH2);
		
		// 拿到前面页面传递过来的值 deviceid,并利用打开设备的方法
		if (getIntent().getExtras() != null) {
			// saveDeviceID starts equal to deviceID. qyViewWatchVideo refreshes it only after
			// closing a player, so the first player and its thumbnail use this copy.
			deviceID = getIntent().getExtras().getString("deviceId");
			saveDeviceID = getIntent().getExtras().getString("deviceId");
			deviceName = getIntent().getExtras().getString("deviceName");
			remoteAbility = getIntent().getExtras().getIntArray("remoteInfo");
			flingAbility(remoteAbility);
		} 

		// The message is posted, not called directly, so it runs after onCreate returns, once
		// initBottom has found the evmevexRelativi* views it changes.
		Message msg = videoCtrlHandler.obtainMessage();
		msg.what = CEvmevexVideoConstant.CODE_ROLE_ABILITY;
		videoCtrlHandler.sendMessage(msg);
	}

	public void initGesture() {
		// 将消息放入主线程中，让主线程更新视图信息
		sendMainUpdateUiHandler(4);
	}

	/**
	 * Looks up the title, quality, yuntai and screenshot views and connects both surfaces. The
	 * failure icon gets its click listener here; the other buttons get theirs in event.
	 */
	@Override
	public void initView() {
		super.initView();

		evmevex_tv_flow_bufangs = findViewById(R.id.evmevex_tv_flow_bufang);
		linear_videoctrl_tops = findViewById(R.id.linear_videoctrl_top);
		//必须在初始化完成层才能设置标题栏标题
		bright_video_linear_layouts = findViewById(R.id.bright_video_linear_layout);
		imageView_video_titlebar_lefts = findViewById(R.id.imageView_video_titlebar_left);
		imageView_video_titlebar_lefts.setVisibility(View.VISIBLE);
		imageView_video_yun_lefts = findViewById(R.id.imageView_video_yun_left);
		imageView_video_yun_lefts.setVisibility(View.GONE);

		imageView_VideoControlActivity_quality_horizons = findViewById(R.id.imageView_VideoControlActivity_quality_horizon); // 画质的四个按钮
		imageView_VideoControlActivity_quality_horizons_puqing = findViewById(R.id.imageView_VideoControlActivity_quality_horizon_puqing);
		imageView_VideoControlActivity_quality_horizons_gaoqing = findViewById(R.id.imageView_VideoControlActivity_quality_horizon_gaoqing);
		imageView_VideoControlActivity_quality_horizons_chaoqing = findViewById(R.id.imageView_VideoControlActivity_quality_horizon_chaoqing);

		imageView_VideoControlActivity_yuntai_horizons = findViewById(R.id.imageView_VideoControlActivity_yuntai_horizon); // 点击后出现的云台控制照片
		imageView_VideoControlActivity_screenshot_horizons = findViewById(R.id.imageView_VideoControlActivity_screenshot_horizon); // 截图

		initTitleView();
		initYunTaiView();

		// 初始化surfaceView相关控件
		initSurfaceFlipper();
		//失败显示
		mImageLoadingFail1 = findViewById(R.id.progress_loading_image1_fail);
		mImageLoadingFail1.setOnClickListener(this);
		mTextProgress = findViewById(R.id.text_progress1);
		 
	}

	/**
	 * Shows the channel name that init read from the extras, so it has to run after init.
	 */
	private void initTitleView() {
		textView_video_titlebar_titles = findViewById(R.id.textView_video_titlebar_title); // 设置标题栏标题
		textView_video_titlebar_storenames = findViewById(R.id.textView_video_titlebar_storename);
		if (deviceName != null || !"".equals(deviceName)) {
			textView_video_titlebar_storenames.setText(deviceName);
		}
	}

	private void initYunTaiView() {
		yuntai_layout_visibilitys = findViewById(R.id.yuntai_layout_visibility);
	}

	/**
	 * 初始化surfaceView相关控件
	 */
	private void initSurfaceFlipper() {
		// The flipper calls back OnShowNext, OnShowPre, OnSingleClick and OnShowView. Both surface
		// holders share surfaceView_callback.
		video_ctrl_surfaceFlipper = findViewById(R.id.video_ctrl_surfaceFlipper);
		video_ctrl_surfaceFlipper.setOnSurfaceFlipperListener(this);
		surfaceView1 = findViewById(R.id.vs_surfaceView_videoctrl1);
		surfaceView2 = findViewById(R.id.vs_surfaceView_videoctrl2);

		//设置回调方法
		surfaceView1.getHolder().addCallback(surfaceView_callback);
		surfaceView2.getHolder().addCallback(surfaceView_callback); 
	 
	}

	/**
	 * The four quality images all post CODE_SHOW_QUALITY, so tapping whichever one is showing
	 * opens the same menu.
	 */
	@Override
	public void event() {
		super.event();
		imageView_video_yun_lefts.setOnClickListener(this);
		imageView_VideoControlActivity_quality_horizons
		.setOnClickListener(this);
		imageView_VideoControlActivity_quality_horizons_puqing
		.setOnClickListener(this);
		imageView_VideoControlActivity_quality_horizons_gaoqing
		.setOnClickListener(this);
		imageView_VideoControlActivity_quality_horizons_chaoqing
		.setOnClickListener(this);
		imageView_VideoControlActivity_yuntai_horizons
		.setOnClickListener(this);
		imageView_VideoControlActivity_screenshot_horizons
		.setOnClickListener(this); 
	}

	/**
	 * Creates a new manager and sends the channel ability, defense state and quality requests only
	 * when a network is available. Without a network, the ability fields keep their earlier
	 * values.
	 */
	private void initData() {
		
		mVideoCtrlManager = new CEvmevexVideoCtrlManager(mContext, videoCtrlHandler,toastMessage);
		if(CEvmevexNetUtils.isAvailableNet(this)){
			mVideoCtrlManager.getChannelAbility(deviceID);
			mVideoCtrlManager.getProtectState(deviceID);
			// 获取该点下的画质值；
			mVideoCtrlManager.GetVideoQuality(deviceID);
		}
		
	}

	/**
	 * 初始化底部控件的数据信息
	 */
	private void initBottom() {
		// Also creates the timers, dialogs and shared toastMessage used later, and registers
		// mainUpdateUiHandler with CEvmevexNetworkStateService.
		controlTitleImage = findViewById(R.id.evmevex_yuntai_attation_image);
		evmevex_relative_qualitys = findViewById(R.id.evmevex_relative_quality);

		rlBuFang = findViewById(R.id.evmevex_top_bufang);
		relative_bg_video = findViewById(R.id.relative_bg_video);

		// The yuntai hint stays up for 2000 ms. The 1000 ms tick interval has no effect, because
		// onTick is empty.
		controlTimer = new ControlTitleTimer(2000, 1000);
		// 初始化加载的小图标
		evmevexLoadImage1 = findViewById(R.id.progress_loading_image);
		evmevexLoadText1 = findViewById(R.id.text_progress1);

		// The linear interpolator gives the spinner an even turning speed with no easing.
		animation1 = AnimationUtils.loadAnimation(this,
				R.anim.cwholeally_loading_anim);
		animation1.setInterpolator(new LinearInterpolator());
		evmevexLoadImage1.setAnimation(animation1);
		animation1.start();

		controlTitleDialog = new CEvmevexControlTitleDialog(this);
		toastDialog = new CEvmevexToastDialog(this);
		toastMessage = CEvmevexToastMessage.createToastConfig();

		relative_bottom_talk = findViewById(R.id.relative_bottom_talk);

		controlIvLeft = findViewById(R.id.evmevex_yuntai_left);
		controlIvTop = findViewById(R.id.evmevex_yuntai_top);
		controlIvRight = findViewById(R.id.evmevex_yuntai_right);
		controlIvBottom = findViewById(R.id.evmevex_yuntai_bottom);
		
		// 云台底部说话机设置
		talk_bottom_tvs = findViewById(R.id.talk_bottom_tv);
		
		mEvmevexBtnMore = findViewById(R.id.imageView_video_yun_more);
		mEvmevexBtnMore.setOnClickListener(this);
		
		//增加更多菜单的控件 
		evmevexBianbeiDecrease = findViewById(R.id.evmevex_yuntai_bianbei_decrease_bg);
		evmevexBianbeiIncrease = findViewById(R.id.evmevex_yuntai_bianbei_increase_bg);
		evmevexTiaojiaoDecrease = findViewById(R.id.evmevex_yuntai_tiaojiao_decrease_bg);
		evmevexTiaojiaoIncrease = findViewById(R.id.evmevex_yuntai_tiaojiao_increase_bg);
		evmevexGuangquanDecrease = findViewById(R.id.evmevex_yuntai_guangquan_decrease_bg);
		evmevexGuangquanIncrease = findViewById(R.id.evmevex_yuntai_guangquan_increase_bg);
		
		// A one-second countdown whose onFinish hides the zoom-out highlight.
		moreBgTimer = new MoreBgTimer(1000, 1000);
		
		evmevexTalkingTime = findViewById(R.id.evmevex_talking_time);
		
		// 设置网络监听handler
		CEvmevexNetworkStateService.setNetConnetHandler(mainUpdateUiHandler);
		
		//自定义通道控制器的初始化控件
		evmevexTopLayoutDeviceName = findViewById(R.id.evmevex_layout_top_device_name);
		evmevexDeviceName = findViewById(R.id.evmevex_top_tv_device_name);
		evmevexRelativiHuazhi = findViewById(R.id.evmevex_relative_quality);
		evmevexRelativiYunTai = findViewById(R.id.evmevex_relative_yuntai);
		evmevexRelativiTalk = findViewById(R.id.evmevex_relative_talk);
		evmevexRelativiTalk.setVisibility(View.GONE);
		evmevexRelativiBufang = findViewById(R.id.evmevex_relative_bufang);
		evmevexRelativiBufang.setVisibility(View.GONE);
		evmevexRelativiReturn = findViewById(R.id.evmevex_relative_return);
		evmevexRelativiReturn.setVisibility(View.GONE);
		evmevexRelativiCamera = findViewById(R.id.evmevex_relative_camera);
		evmevexRelativiFanzhuan = findViewById(R.id.evmevex_relative_fanzhuan);
		evmevexRelativiFanzhuan.setVisibility(View.GONE);
		evmevexRelativiSound = findViewById(R.id.evmevex_relative_sound);
		evmevexRelativiSound.setVisibility(View.GONE);
		// Screenshot, yuntai and quality clicks stay off until the CreateView callback posts 36.
		closeAllFocus();
 
		// An empty dialog is built here, so onPause and DeviceDialogTimer have one to call before
		// the first message 11 builds the real channel-name dialog.
		deviceDialog = new CEvmevexToastDialog.Builder(mContext).create();
		// The 1500 ms interval is longer than the 1000 ms total, so in practice only onFinish
		// fires, about one second after start.
		deviceDialogTimer = new DeviceDialogTimer(1000, 1500);
	}
	
	/**
	 * Handles the six buttons of the more popup. On press, a permitted button shows its highlight
	 * and starts the move. On release, it hides the highlight and sends stopYunTaiCtl; a refused
	 * release shows a not-supported toast. Returning true consumes the press, which is what
	 * delivers the matching release here.
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();		
		switch (v.getId()) {
		case R.id.evmevex_bianbei_decrease_iv:
			if(action == MotionEvent.ACTION_DOWN){
				// && binds tighter than ||. Zoom is allowed when funZoom is 1 and either ptzZoom
				// is 3 (the array held a 3) or allAbility is 0 (the array held a 0 or was absent).
				if(ptzZoom == 3 && funZoom == 1 || allAbility == 0 && funZoom == 1){
					evmevexBianbeiDecrease.setVisibility(View.VISIBLE);
					imageView_video_control_yuntai_zoom_reduces.setBackgroundResource(R.drawable.cwholeally_btn_more_decrease_press);
					CEvmevexYunTaiCtrl.yunTaiCtlZoomReduce(videoPlayer);
				}else{
					imageView_video_control_yuntai_zoom_reduces.setFocusable(false);
				}
			}else if(action == MotionEvent.ACTION_UP){
				if(ptzZoom == 3 && funZoom == 1 || allAbility == 0 && funZoom == 1){
					evmevexBianbeiDecrease.setVisibility(View.GONE);
					imageView_video_control_yuntai_zoom_reduces.setBackgroundResource(R.drawable.cwholeally_btn_more_decrease_normal);
					CEvmevexYunTaiCtrl.stopYunTaiCtl(videoPlayer);
				}else{
					toastInfo("监控设备不支持变倍功能");
				}
			}
			break;
		case R.id.evmevex_bianbei_increase_iv:
			if(action == MotionEvent.ACTION_DOWN){
				if(ptzZoom == 3 && funZoom == 1 || allAbility == 0 && funZoom == 1){
					evmevexBianbeiIncrease.setVisibility(View.VISIBLE);
					imageView_video_control_yuntai_zoom_adds.setBackgroundResource(R.drawable.cwholeally_btn_more_increase_press);
					CEvmevexYunTaiCtrl.yunTaiCtlZoomAdd(videoPlayer);					
				}else{
					imageView_video_control_yuntai_zoom_adds.setFocusable(false);
				}
				
			}else if(action == MotionEvent.ACTION_UP){
				if(ptzZoom == 3 && funZoom == 1 || allAbility == 0 && funZoom == 1){
					evmevexBianbeiIncrease.setVisibility(View.GONE);
					imageView_video_control_yuntai_zoom_adds.setBackgroundResource(R.drawable.cwholeally_btn_more_increase_normal);
					CEvmevexYunTaiCtrl.stopYunTaiCtl(videoPlayer);
				}else{
					toastInfo("监控设备不支持变倍功能");
				}
			}
			break;
		case R.id.evmevex_guangquan_decrease_iv:
			if(action == MotionEvent.ACTION_DOWN){
				// Aperture needs both funAperture 1 and allAbility 0. No ptz* field is checked for
				// it.
				if(funAperture == 1 && allAbility == 0){
					evmevexGuangquanDecrease.setVisibility(View.VISIBLE);
					imageView_video_control_yuntai_aperture_reduces.setBackgroundResource(R.drawable.cwholeally_btn_more_decrease_press);
					CEvmevexYunTaiCtrl.yunTaiCtlApertureReduce(videoPlayer);
				}else{
					imageView_video_control_yuntai_aperture_reduces.setFocusable(false);
				}
			}else if(action == MotionEvent.ACTION_UP){
				if(funAperture == 1 && allAbility == 0){
					evmevexGuangquanDecrease.setVisibility(View.GONE);
					imageView_video_control_yuntai_aperture_reduces.setBackgroundResource(R.drawable.cwholeally_btn_more_decrease_normal);
					CEvmevexYunTaiCtrl.stopYunTaiCtl(videoPlayer);
				}else{
					toastInfo("监控设备不支持光圈功能");
				}
			}
			break;
		case R.id.evmevex_guangquan_increase_iv:
			if(action == MotionEvent.ACTION_DOWN){
				if(funAperture == 1 && allAbility == 0){
					evmevexGuangquanIncrease.setVisibility(View.VISIBLE);
					imageView_video_control_yuntai_aperture_adds.setBackgroundResource(R.drawable.cwholeally_btn_more_increase_press);
					CEvmevexYunTaiCtrl.yunTaiCtlApertureAdd(videoPlayer);
				}else{
					imageView_video_control_yuntai_aperture_adds.setFocusable(false);
				}
				
			}else if(action == MotionEvent.ACTION_UP){
				if(funAperture == 1 && allAbility == 0){
					evmevexGuangquanIncrease.setVisibility(View.GONE);
					imageView_video_control_yuntai_aperture_adds.setBackgroundResource(R.drawable.cwholeally_btn_more_increase_normal);
					CEvmevexYunTaiCtrl.stopYunTaiCtl(videoPlayer);
				}else{
					toastInfo("监控设备不支持光圈功能");
				}
			}
			break;	
		case R.id.evmevex_tiaojiao_decrease_iv:
			if(action == MotionEvent.ACTION_DOWN){
				// Focus mirrors zoom, but uses ptzFoucs 4 and funFocus.
				if(ptzFoucs == 4 && funFocus == 1 || allAbility == 0 && funFocus == 1){
					evmevexTiaojiaoDecrease.setVisibility(View.VISIBLE);
					imageView_video_control_yuntai_focus_reduces.setBackgroundResource(R.drawable.cwholeally_btn_more_decrease_press);
					CEvmevexYunTaiCtrl.yunTaiCtlFocusReduce(videoPlayer);
				}else{
					imageView_video_control_yuntai_focus_reduces.setFocusable(false);
				}
				
			}else if(action == MotionEvent.ACTION_UP){
				if(ptzFoucs == 4 && funFocus == 1 || allAbility == 0 && funFocus == 1){
					evmevexTiaojiaoDecrease.setVisibility(View.GONE);
					imageView_video_control_yuntai_focus_reduces.setBackgroundResource(R.drawable.cwholeally_btn_more_decrease_normal);
					CEvmevexYunTaiCtrl.stopYunTaiCtl(videoPlayer);
				}else{
					toastInfo("监控设备不支持变焦功能");
				}				
			}
			break;
		case R.id.evmevex_tiaojiao_increase_iv:
			if(action == MotionEvent.ACTION_DOWN){
				if(ptzFoucs == 4 && funFocus == 1 || allAbility == 0 && funFocus == 1){
					evmevexTiaojiaoIncrease.setVisibility(View.VISIBLE);
					imageView_video_control_yuntai_focus_adds.setBackgroundResource(R.drawable.cwholeally_btn_more_increase_press);
					CEvmevexYunTaiCtrl.yunTaiCtlFocusAdd(videoPlayer);
				}else{
					imageView_video_control_yuntai_focus_adds.setFocusable(false);
				}
				
			}else if(action == MotionEvent.ACTION_UP){
				if(ptzFoucs == 4 && funFocus == 1 || allAbility == 0 && funFocus == 1){
					evmevexTiaojiaoIncrease.setVisibility(View.GONE);
					imageView_video_control_yuntai_focus_adds.setBackgroundResource(R.drawable.cwholeally_btn_more_increase_normal);
					CEvmevexYunTaiCtrl.stopYunTaiCtl(videoPlayer);
				}else{
					toastInfo("监控设备不支持变焦功能");
				}	
				
			}
			break;
		}
		return true;
	}

	 
	/**
	 * Clicks become handler messages. The screenshot click posts CODE_SCREEN, which turns off the
	 * button before the capture thread starts. The failure icon posts 27 to reconnect.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView_VideoControlActivity_quality_horizon:
			Message msg1 = videoCtrlHandler.obtainMessage();
			msg1.what = CEvmevexVideoConstant.CODE_SHOW_QUALITY;
			videoCtrlHandler.sendMessage(msg1);
			break;

		case R.id.imageView_VideoControlActivity_quality_horizon_puqing:
			Message msg2 = videoCtrlHandler.obtainMessage();
			msg2.what = CEvmevexVideoConstant.CODE_SHOW_QUALITY;
			videoCtrlHandler.sendMessage(msg2);
			break;
		case R.id.imageView_VideoControlActivity_quality_horizon_gaoqing:
			Message msg3 = videoCtrlHandler.obtainMessage();
			msg3.what = CEvmevexVideoConstant.CODE_SHOW_QUALITY;
			videoCtrlHandler.sendMessage(msg3);
			break;

		case R.id.imageView_VideoControlActivity_quality_horizon_chaoqing:
			Message msg4 = videoCtrlHandler.obtainMessage();
			msg4.what = CEvmevexVideoConstant.CODE_SHOW_QUALITY;
			videoCtrlHandler.sendMessage(msg4);
			break;
		case R.id.imageView_VideoControlActivity_yuntai_horizon:
			Message msg5 = videoCtrlHandler.obtainMessage();
			msg5.what = CEvmevexVideoConstant.CODE_SHOW_YUNTAI;
			videoCtrlHandler.sendMessage(msg5);
			break;
		case R.id.imageView_VideoControlActivity_screenshot_horizon:
			Message msg6 = videoCtrlHandler.obtainMessage();
			msg6.what = CEvmevexVideoConstant.CODE_SCREEN;
			videoCtrlHandler.sendMessage(msg6);
			break;
		// The yuntai back arrow posts 35, which leaves yuntai mode and closes the more menu.
		case R.id.imageView_video_yun_left:
			sendMainUpdateUiHandler(35);
			break;			
		case R.id.imageView_video_yun_more:
			Message msg7 = videoCtrlHandler.obtainMessage();
			msg7.what = CEvmevexVideoConstant.CODE_YUNTAI_MORE;
			videoCtrlHandler.sendMessage(msg7);
			break;
		case R.id.progress_loading_image1_fail :
			// 加载失败后点击重新连接
			sendMainUpdateUiHandler(27);
			break;
		}
	}

	/**
	 * 点击截图按钮，执行的方法 method: clickScreenShot
	 */
	private void clickScreenShot(VideoPlayer videoPlayer) {
		// Capture and file write run off the main thread. The result comes back as message 33 or
		// 34, and both make the button clickable again.
		new ClickShotScreenThread(videoPlayer).start();
	}
	 
	/**
	 * Called from VideoPlayer.Close while the view still exists. It captures a frame, compresses
	 * it with comp3 and writes it as this channel's thumbnail, then tells orgnizationHandler (what
	 * 1) and videoHandler (what 2). A null player or a failed capture returns before any write or
	 * notice.
	 */
	private void saveScreenshot(VideoPlayer videoPlayer){
		if(videoPlayer == null){
			return;
		}
		
		Bitmap bmp = screenHot(videoPlayer);

		if (bmp == null) {
			return;
		}
		// Example: a saveDeviceID of 42 gives Second_PATH2 + "42.png". A later close of the same
		// channel replaces that file.
		String thumbnailPath = Second_PATH2 + saveDeviceID + ".png";
		// The storage permission check runs on every save, before the write.
		VerifyPermissions.verifyStoragePermissions(mActivity); //验证sdcard存储权限
		CEvmevexBitmapUtil.saveBitmap(mContext,CEvmevexBitmapUtil.comp3(bmp), thumbnailPath);
		
		if (orgnizationHandler != null) { // 通知首页更新列表图片信息
			Message msg_Thumbnail = orgnizationHandler.obtainMessage();
			msg_Thumbnail.what = 1;
			orgnizationHandler.sendMessage(msg_Thumbnail);
		}
		
		if (videoHandler != null) { // 通知首页更新列表图片信息
			Message msg_Thumbnail = videoHandler.obtainMessage();
			msg_Thumbnail.what = 2;
			videoHandler.sendMessage(msg_Thumbnail);
		}
		
		// The capture is recycled only after it has been compressed and written.
		if(!bmp.isRecycled()){
			bmp.recycle();//回收图片所占的内存
			System.gc();  //提醒系统及时回收
		}	
	}
	
	
 
	// surface播放器
	public void qyViewWatchVideo() {
		// Closes the current player first, which saves its thumbnail under the old saveDeviceID,
		// and only then copies deviceID into saveDeviceID. That way the thumbnail and the new
		// stream each get the right id. It then posts the spinner message for the chosen surface
		// and builds a player, which starts connecting in its constructor.
		if(videoPlayer != null){
			videoPlayer.Close();
			saveDeviceID = deviceID; //首先释放后一个再给前一个上连接	
		}
		if(surface_position == 0){
			sendMainUpdateUiHandler(10);
			if(surfaceView1 != null)
				videoPlayer = new VideoPlayer(saveDeviceID, surfaceView1);
		}
		else{
			sendMainUpdateUiHandler(8);
			if(surfaceView2 != null)
				videoPlayer = new VideoPlayer(saveDeviceID, surfaceView2);
		}
		
	}


	/**
	 * surface画面回调 method: drawCallBack
	 * 
	 * @param holder
	 */
	public synchronized void drawCallBack(SurfaceHolder holder) {
		try {			
			if (holder != null && videoBmpBackGround == null) {//解码结果暂不使用
				BitmapFactory.decodeResource(getResources(), R.drawable.cwholeally_loading_surface);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Finds deviceID's position in the id list for parentId. index defaults to the list size when
	 * there is no id list, and becomes -1 when deviceID is absent from it. Example: ids [a, b, c]
	 * with deviceID b give index 1, so the next swipe shows c; -1 or the size both lead OnShowNext
	 * to entry 0.
	 */
	private void initChannelList() {
		
		nodeList = CEvmevexApp.nodeMap.get(parentId);
		if (nodeList == null) {
			return;
		}
		System.out.println("===Atest_list_data===:" + nodeList.size());
		index = nodeList.size(); // 默认为size进行判断，如果下List中无则为该值
		List<String> idList = CEvmevexApp.indexMap.get(parentId);
		if (idList != null) {
			index = idList.indexOf(deviceID);
			System.out.println("=zwc=" + index);
		}
	}
	/**
	 * 获取视频播放View的画面截图
	 * 
	 * @return
	 */
	public Bitmap screenHot(VideoPlayer videoPlayer) {
		// Returns the view's Capture result, or null while there is no player or its CreateView
		// callback has not delivered a view yet.
		synchronized (this) {
			if (videoPlayer != null && videoPlayer.getQYView() != null) {
				return videoPlayer.getQYView().Capture();
			}
		}
		return null;
	}

	/**
	 * 获取视频播放View的画面截图
	 * 
	 * @return
	 */
	public Bitmap screen(VideoPlayer videoPlayer) {
		// Same as screenHot: it returns the view's Capture, or null without a player or view.
		synchronized (this) {
			if (videoPlayer != null && videoPlayer.getQYView() != null) {
				return videoPlayer.getQYView().Capture();
			}
		}
		return null;
	}

	/**
	 * 吐司显示 method: toastInfo
	 * 
	 * @param info
	 */
	public void toastInfo(String info) {
		// Callable from any thread because it only posts message 9. The text travels in msg.obj
		// and is shown for 1500.
		Message msg = mainUpdateUiHandler.obtainMessage();
		msg.what = 9;
		msg.obj = info;
		mainUpdateUiHandler.sendMessage(msg);
	}

	
	/**
	 * 设置缩略图保存后需要通知的handler
	 * @param
	 */
	public static void setFragmentHandler(Handler orgnizationHandlers) {
		// Static, so the handler stays set for later instances until this is called again.
		orgnizationHandler = orgnizationHandlers;
	}
	
	public static void setVideoHandler(Handler handler){
		videoHandler = handler;
	}

	private void sendMainUpdateUiHandler(int what) {
		// Posts a message that carries only its code. Every numeric case in initHandler's switch
		// arrives this way, except 9, which carries text, and 19 to 23, which OnShowView posts
		// itself.
		Message msg = mainUpdateUiHandler.obtainMessage();
		msg.what = what;
		mainUpdateUiHandler.sendMessage(msg);
	}
	
	/**
	 * Each value is tested against every band, so one array can set several fields. For [0, 3, 5],
	 * allAbility becomes 0, ptzZoom 3 and ptzTalk 5, while allPtz and ptzFoucs stay 100. Since the
	 * values are ints, the bands select exactly 1, 3, 4 and 5; a 2 matches none. Fields are only
	 * ever set, never returned to 100.
	 */
	public void flingAbility(int[] remoteAbility) {
		if (remoteAbility != null) {
			for (int i = 0; i < remoteAbility.length; i++) {
				if (remoteAbility[i] == 0) {
					allAbility = 0;
				}
				if (0 < remoteAbility[i] && remoteAbility[i] < 2) {
					allPtz = 1;
				}
				if (2 < remoteAbility[i] && remoteAbility[i] < 4) {
					ptzZoom = 3;
				}
				if (3 < remoteAbility[i] && remoteAbility[i] < 5) {
					ptzFoucs = 4;
				}
				if (4 < remoteAbility[i] && remoteAbility[i] < 6) {
					ptzTalk = 5;
				}
			}
		} else {
			allAbility = 0;
			allPtz = 1;
			ptzZoom = 3;
			ptzFoucs = 4;
			ptzTalk = 5;
		}
	}
	
	/**
	 * Runs on a swipe to the next channel. It moves surface_position to the other surface, moves
	 * index forward with wrap-around, asks for the new channel's quality and restarts playback
	 * there.
	 */
	@Override
	public void OnShowNext() {
		linear_videoctrl_tops.setVisibility(View.VISIBLE);
		bright_video_linear_layouts.setVisibility(View.VISIBLE);
		
		// Example: position 1 becomes 2, which is past the end, so it wraps to 0; position 0
		// becomes 1.
		if(++surface_position > 1){
			surface_position = 0;
		}

		index = index + 1;
		System.out.println("当前下标索引Index："+index);
		// Example: with 3 channels and index 2, index becomes 3, which is past the last entry 2,
		// so it wraps to 0.
		if(index > nodeList.size()-1){
			index = 0;
		}
		
		// nodeList must be non-empty here. onResume sets ONLYONE_STATE when the list has one entry
		// or fewer.
		deviceID = nodeList.get(index).getDeviceID();
		//拿到相应通道号的画质值；
		if(CEvmevexNetUtils.isAvailableNet(this)){
			mVideoCtrlManager.GetVideoQuality(deviceID);	
		}
		
		deviceName = nodeList.get(index).getName();
		textView_video_titlebar_storenames.setText(deviceName);
		synchronized (object2) {
			qyViewWatchVideo();
		}	 
		
	}


	/**
	 * Mirror of OnShowNext. surface_position and index both step back, with 0 wrapping to the last
	 * entry; for three channels that is 2.
	 */
	@Override
	public void OnShowPre() {
		//显示隐藏的控件信息
		linear_videoctrl_tops.setVisibility(View.VISIBLE);
		bright_video_linear_layouts.setVisibility(View.VISIBLE);
		
		if(--surface_position < 0){//确保只显示surfaceView1和surfaceView2
			surface_position = 1;
		}

		index = index - 1;
		System.out.println("当前下标索引Index："+index);
		if(index < 0){
			index = nodeList.size()-1;
		}
		
		deviceID = nodeList.get(index).getDeviceID();
		//拿到相应通道号的画质值；
		if(CEvmevexNetUtils.isAvailableNet(this)){
			mVideoCtrlManager.GetVideoQuality(deviceID);
		}
		
		deviceName = nodeList.get(index).getName();
		textView_video_titlebar_storenames.setText(deviceName);
		synchronized (object2) {
			qyViewWatchVideo();
		}
		
	}
	
	/**
	 * A tap is passed on as CODE_SURFACEVIEW_ONCLICK, which toggles the bars or, in yuntai mode,
	 * only shows a toast.
	 */
	@Override
	public void OnSingleClick() {
		Message msg = videoCtrlHandler.obtainMessage();
		msg.what = CEvmevexVideoConstant.CODE_SURFACEVIEW_ONCLICK;
		videoCtrlHandler.sendMessage(msg);
	}
 
	/**
	 * Builds the quality menu above the given view. Only levels found in quality_list (1 to 4) are
	 * made visible, and the height grows with the list size: three entries on a 1920-pixel screen
	 * give 1920*4/8 = 960 pixels. An empty list, or one longer than four, builds no new window
	 * here.
	 */
	private void showPopupWindow(final View view, ArrayList<Integer> quality_list) {
		
		// 一个自定义的布局，作为显示的内容
		View contentView = LayoutInflater.from(mContext).inflate(
				R.layout.cwholeally_popupwindow_layout, null);
		final TextView evmevexPuqing = contentView
				.findViewById(R.id.evmevex_quality_puqing);
		final TextView evmevexBiaoqing = contentView
				.findViewById(R.id.evmevex_quality_biaoqing);
		final TextView evmevexGaoqing = contentView
				.findViewById(R.id.evmevex_quality_gaoqing);
		final TextView evmevexChaoqing = contentView
				.findViewById(R.id.evmevex_quality_chaoqing);
		for (int i = 0; i < quality_list.size(); i++) {
			if (1 == quality_list.get(i)) {
				evmevexPuqing.setVisibility(View.VISIBLE);
			} else if (2 == quality_list.get(i)) {
				evmevexBiaoqing.setVisibility(View.VISIBLE);
			} else if (3 == quality_list.get(i)) {
				evmevexGaoqing.setVisibility(View.VISIBLE);
			} else if (4 == quality_list.get(i)) {
				evmevexChaoqing.setVisibility(View.VISIBLE);
			}
		}

		if (1 == quality_list.size()) {
			// 创建一个PopuWidow对象
			popupWindow = new PopupWindow(contentView, view.getWidth(),
					(screenHeight * 2) / 8);
		}else if (2 == quality_list.size()) {
			// 创建一个PopuWidow对象
			popupWindow = new PopupWindow(contentView, view.getWidth(),
					(screenHeight * 3) / 8);
		} else if (3 == quality_list.size()) {
			// 创建一个PopuWidow对象
			popupWindow = new PopupWindow(contentView, view.getWidth(),
					(screenHeight * 4) / 8);
		} else if (4 == quality_list.size()) {
			// 创建一个PopuWidow对象
			popupWindow = new PopupWindow(contentView, view.getWidth(),
					(screenHeight * 5) / 8);
		}
		if (popupWindow != null) {
			// 使其聚集
			popupWindow.setFocusable(true);
			// 设置允许在外点击消失
			popupWindow.setOutsideTouchable(true);
			// 设置允许触摸
			popupWindow.setTouchable(true);
			// 弹窗背景
			popupWindow.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.cwholeally_icon_popupwindwo_bg));

			// 获取视图在屏幕上的位置
			int[] position = new int[2];
			// The window's top is placed its own height above the view's top-left corner, so the
			// menu opens upward from the button.
			view.getLocationOnScreen(position);

			// 设置popupWindow的弹出位置：视图正上方
			popupWindow.showAtLocation(view, Gravity.NO_GRAVITY,
					position[0], position[1] - popupWindow.getHeight());
		}
		// Each item stores its level in module, asks the manager to switch this channel to that
		// level, and closes the menu.
		evmevexPuqing.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				module = 1;
				mVideoCtrlManager.setQuality(deviceID, 1);
				popupWindow.dismiss();
			}
		});

		evmevexBiaoqing.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				module = 2;
				mVideoCtrlManager.setQuality(deviceID, 2);
				popupWindow.dismiss();
			}
		});

		evmevexGaoqing.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				module = 3;
				mVideoCtrlManager.setQuality(deviceID, 3);
				popupWindow.dismiss();
			}
		});
		evmevexChaoqing.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				module = 4;
				mVideoCtrlManager.setQuality(deviceID, 4);
				popupWindow.dismiss();
			}
		});
	}
	
	// 点击更多按钮,显示布局
	@SuppressWarnings("deprecation")
	private void showPopuWindowMore() {
		// Inflates a fresh more menu each time and rebinds the six zoom, focus and aperture image
		// fields to its buttons, so onTouch always works on the menu now on screen.
		View view = LayoutInflater.from(this).inflate(R.layout.cwholeally_popuwindow_yuntai_more, null);
		ImageView evmevex_btn_left = view.findViewById(R.id.evmevex_btn_more_back);
		
		imageView_video_control_yuntai_zoom_reduces = view.findViewById(R.id.evmevex_bianbei_decrease_iv);
		imageView_video_control_yuntai_zoom_adds = view.findViewById(R.id.evmevex_bianbei_increase_iv);
		imageView_video_control_yuntai_focus_reduces = view.findViewById(R.id.evmevex_tiaojiao_decrease_iv);
		imageView_video_control_yuntai_focus_adds = view.findViewById(R.id.evmevex_tiaojiao_increase_iv);
		imageView_video_control_yuntai_aperture_reduces = view.findViewById(R.id.evmevex_guangquan_decrease_iv);
		imageView_video_control_yuntai_aperture_adds = view.findViewById(R.id.evmevex_guangquan_increase_iv);
		
		imageView_video_control_yuntai_zoom_reduces.setOnTouchListener(this);
		imageView_video_control_yuntai_zoom_adds.setOnTouchListener(this);
		imageView_video_control_yuntai_focus_reduces.setOnTouchListener(this);
		imageView_video_control_yuntai_focus_adds.setOnTouchListener(this);
		imageView_video_control_yuntai_aperture_reduces.setOnTouchListener(this);
		imageView_video_control_yuntai_aperture_adds.setOnTouchListener(this);
		
		//popupwindow弹出的宽高
		popupWindowMore = new PopupWindow(view,ViewGroup.LayoutParams.WRAP_CONTENT,
										ViewGroup.LayoutParams.MATCH_PARENT);
		// The window neither takes focus nor closes on outside touches. It is closed by its own
		// back button, by message 35, or by the back key in yuntai mode.
		if(popupWindowMore != null){
			// 不获取焦点
			popupWindowMore.setFocusable(false);
			// 不允许在外点击消失
			popupWindowMore.setOutsideTouchable(false);
			// 设置允许触摸
			popupWindowMore.setTouchable(true);
			
			popupWindowMore.setBackgroundDrawable(new BitmapDrawable());
			//设置popupWindow进出动画
			popupWindowMore.setAnimationStyle(R.style.AnimationTranlationMore);
			// Anchored to the right edge of the video area at full height, entering with the
			// AnimationTranlationMore style.
			popupWindowMore.showAtLocation(relative_bg_video, Gravity.RIGHT, 0, 0);
		}
		//返回按钮，取消显示
		evmevex_btn_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindowMore.dismiss();
				Message msg = videoCtrlHandler.obtainMessage();
				// Message CODE_MORE_DISMISS shows the "more" button again.
				msg.what = CEvmevexVideoConstant.CODE_MORE_DISMISS;
				videoCtrlHandler.sendMessage(msg);				
			}
		});
		
		
	}
	/**
	 * Maps flipper direction codes 1 to 5 onto main-handler messages 19 to 23; any other value is
	 * ignored. Example: 3 sends 21, which shows the top arrow and moves up.
	 */
	@Override
	public void OnShowView(int info) {
		if(info == 1){
			Message msg = mainUpdateUiHandler.obtainMessage();
			msg.what = 19;
			mainUpdateUiHandler.sendMessage(msg);
		}else if(info == 2){
			Message msg = mainUpdateUiHandler.obtainMessage();
			msg.what = 20;
			mainUpdateUiHandler.sendMessage(msg);
		}else if(info == 3){
			Message msg = mainUpdateUiHandler.obtainMessage();
			msg.what = 21;
			mainUpdateUiHandler.sendMessage(msg);
		}else if(info == 4){
			Message msg = mainUpdateUiHandler.obtainMessage();
			msg.what = 22;
			mainUpdateUiHandler.sendMessage(msg);
		}else if(info == 5){
			Message msg = mainUpdateUiHandler.obtainMessage();
			msg.what = 23;
			mainUpdateUiHandler.sendMessage(msg);
		}		
	}
	
	/**
	 * In yuntai mode, Back leaves that mode instead of closing the screen. The exit steps run
	 * here, the more menu closes, and 25 is posted to repeat them. Any other key, or Back outside
	 * yuntai mode, goes to the base class.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { 	
		 if (keyCode == KeyEvent.KEYCODE_BACK && true == isShowYunTai) {
			// 云台操控中按返回键，退出云台操控
			 if (true == isDefense) {
				textView_video_titlebar_titles.setVisibility(View.GONE);
				rlBuFang.setVisibility(View.VISIBLE);
			} else {
				textView_video_titlebar_titles.setVisibility(View.GONE);
			}
			
			if(popupWindowMore != null){//如果点击后视图消失
				popupWindowMore.dismiss();
			}
			mEvmevexBtnMore.setVisibility(View.GONE);
			
			isShowYunTai = false;
			CEvmevexConstants.FLAGVIDEO = false;
			CEvmevexVideoConstant.FLAG_YUN_CHANNEL = false;
			video_ctrl_surfaceFlipper.setSlideState(CEvmevexSurfaceFlipper.IListViewState.NORMAL_STATE);
			imageView_video_yun_lefts.setVisibility(View.GONE);
			imageView_video_titlebar_lefts.setVisibility(View.VISIBLE);
			bright_video_linear_layouts.setVisibility(View.VISIBLE);
			
			mEvmevexBtnMore.setVisibility(View.GONE);
			
			sendMainUpdateUiHandler(25);
			// Returning false without calling super keeps this Back press from finishing the
			// activity.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void OnAnimationEnd() { 
	}
	
	/**
	 * Closes the channel-name dialog when its countdown ends; onTick does nothing. isValidContext
	 * makes it leave the dialog alone once the activity is finishing or destroyed.
	 */
	private class DeviceDialogTimer extends CountDownTimer {

		private long millisInFuture;
		private long countDownInterval;

		/**
		 * @param millisInFuture
		 *            The number of millis in the future from the call to
		 *            {@link #start()} until the countdown is done and
		 *            {@link #onFinish()} is called.
		 * @param countDownInterval
		 *            The interval along the way to receive
		 *            {@link #onTick(long)} callbacks.
		 */
		public DeviceDialogTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
			this.millisInFuture = millisInFuture;
			this.countDownInterval = countDownInterval;
		}

		@Override
		public void onFinish() {
			// Dismiss is called only if the dialog is showing, so it is skipped when message 11
			// could not show it.
			if(isValidContext(mContext) && deviceDialog.isShowing()) {
				deviceDialog.dismiss();
			}
			if(deviceDialogTimer != null){
				deviceDialogTimer.cancel();
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {

		}
	}
	// 处理handler机制
	static class VideoCtrlHandler extends Handler {
		/**
		 * Holds the activity weakly, so queued messages do not keep a closed screen in memory.
		 * Every case reads and writes the activity's fields through the reference taken when the
		 * message is handled.
		 */
		WeakReference<CEvmevexVideoControlActivity> mActivity;

		public VideoCtrlHandler(CEvmevexVideoControlActivity activity) {
			mActivity = new WeakReference<CEvmevexVideoControlActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			final CEvmevexVideoControlActivity activity = mActivity.get();
			switch (msg.what) {
			case CEvmevexVideoConstant.CODE_SHOW_QUALITY:// 画质按钮
				// The menu opens only after the channel-ability reply sets funVenc to 1. Until
				// then funVenc is 100, and the not-supported toast shows instead.
				if(1 == activity.funVenc)
				{
					activity.showPopupWindow(activity.evmevex_relative_qualitys, activity.quality_list);
				}else 
				{
					activity.imageView_VideoControlActivity_quality_horizons.setFocusable(false);
					activity.toastInfo("监控设备不支持画质功能");
				}
				break;
			case CEvmevexVideoConstant.CODE_GET_DEFENSE_STATE:// 布防状态
				// The defense flag is true only for the exact string "1". Any other value, null
				// included, makes it false.
				activity.isDefense = "1".equals(msg.obj);
				break;
			case CEvmevexVideoConstant.CODE_GET_CHANNEL_ABILITY:// 通道能力信息
				try {
					// The reply is a semicolon list read by position: 0 venc, 1 flip, 2 talk, 3
					// ptz, 4 focus, 5 zoom, 6 aperture, 7 replay, 9 warn plan, 10 rec plan, 11
					// video, 12 audio. Position 8 is not read. Example: a reply starting "1;0;..."
					// sets funVenc to 1 and funFlip to 0.
					String qualityStr = msg.obj.toString();
					if (qualityStr != null && !"".equals(qualityStr)) {
						String[] qualityStrArray = qualityStr.split(";");
						activity.funVenc = Integer.valueOf(qualityStrArray[0]);
						activity.funFlip = Integer.valueOf(qualityStrArray[1]);
						activity.funTalk = Integer.valueOf(qualityStrArray[2]);
						activity.funPtz = Integer.valueOf(qualityStrArray[3]);
						activity.funFocus = Integer.valueOf(qualityStrArray[4]);
						activity.funZoom = Integer.valueOf(qualityStrArray[5]);
						activity.funAperture = Integer
								.valueOf(qualityStrArray[6]);
						activity.funReplay = Integer.valueOf(qualityStrArray[7]);

						activity.funWarnPlan = Integer
								.valueOf(qualityStrArray[9]);
						activity.funRecPlan = Integer.valueOf(qualityStrArray[10]);
						activity.funVideo = Integer.valueOf(qualityStrArray[11]);
						activity.funAudio = Integer.valueOf(qualityStrArray[12]);
					}

				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				break;
				
			case CEvmevexVideoConstant.CODE_GET_QUALITY:// 画质列表及当前画质
				try {					
					String msgStr = msg.obj.toString();
					Log.e("zwc", msgStr);
					// The list is cleared before parsing, so it holds only the levels of the
					// latest reply, even if the parse then stops on a bad number.
					if (activity.quality_list !=null) {
						activity.quality_list.clear();					
					}										
					if (msgStr != null) {
						// The reply has the form "current:q;q;...". For example, "3:1;2;3" gives
						// current 3 and quality_list [1, 2, 3]; "3:" or "3" leaves the list empty.
						String[] existAbility = msgStr.split(":");
						for (int i = 0; i < existAbility.length; i++) {
							Log.e("zwc",
									"=z=w=c=" + existAbility[i]);
						}
						activity.current = Integer.valueOf(existAbility[0]);
						// Both branches of the isChangeQuality setting show the single image
						// matching current 1 to 4. A current outside that range leaves the images
						// as they were.
						if(!CEvmevexConfigUtil.getBooleanFromProperties(activity.mContext,"setting.properties","isChangeQuality")){
							// 画质获取当前点到的位置
							if(activity.current == 1){
								activity.imageView_VideoControlActivity_quality_horizons_puqing.setVisibility(View.VISIBLE);		
								activity.imageView_VideoControlActivity_quality_horizons.setVisibility(View.GONE);
								activity.imageView_VideoControlActivity_quality_horizons_gaoqing.setVisibility(View.GONE);
								activity.imageView_VideoControlActivity_quality_horizons_chaoqing.setVisibility(View.GONE);
							}else if(activity.current == 2){
								activity.imageView_VideoControlActivity_quality_horizons_puqing.setVisibility(View.GONE);
								activity.imageView_VideoControlActivity_quality_horizons.setVisibility(View.VISIBLE);
								activity.imageView_VideoControlActivity_quality_horizons_gaoqing.setVisibility(View.GONE);
								activity.imageView_VideoControlActivity_quality_horizons_chaoqing.setVisibility(View.GONE);
							}else if(activity.current == 3){
								activity.imageView_VideoControlActivity_quality_horizons_puqing.setVisibility(View.GONE);
								activity.imageView_VideoControlActivity_quality_horizons.setVisibility(View.GONE);
								activity.imageView_VideoControlActivity_quality_horizons_gaoqing.setVisibility(View.VISIBLE);
								activity.imageView_VideoControlActivity_quality_horizons_chaoqing.setVisibility(View.GONE);
							}else if(activity.current == 4){
								activity.imageView_VideoControlActivity_quality_horizons_puqing.setVisibility(View.GONE);
								activity.imageView_VideoControlActivity_quality_horizons.setVisibility(View.GONE);
								activity.imageView_VideoControlActivity_quality_horizons_gaoqing.setVisibility(View.GONE);
								activity.imageView_VideoControlActivity_quality_horizons_chaoqing.setVisibility(View.VISIBLE);
							}
						}else{
							// 画质获取当前点到的位置							
							if(activity.current == 1){
								activity.imageView_VideoControlActivity_quality_horizons_puqing.setVisibility(View.VISIBLE);		
								activity.imageView_VideoControlActivity_quality_horizons.setVisibility(View.GONE);
								activity.imageView_VideoControlActivity_quality_horizons_gaoqing.setVisibility(View.GONE);
								activity.imageView_VideoControlActivity_quality_horizons_chaoqing.setVisibility(View.GONE);
							}else if(activity.current == 2){
								activity.imageView_VideoControlActivity_quality_horizons_puqing.setVisibility(View.GONE);
								activity.imageView_VideoControlActivity_quality_horizons.setVisibility(View.VISIBLE);
								activity.imageView_VideoControlActivity_quality_horizons_gaoqing.setVisibility(View.GONE);
								activity.imageView_VideoControlActivity_quality_horizons_chaoqing.setVisibility(View.GONE);
							}else if(activity.current == 3){
								activity.imageView_VideoControlActivity_quality_horizons_puqing.setVisibility(View.GONE);
								activity.imageView_VideoControlActivity_quality_horizons.setVisibility(View.GONE);
								activity.imageView_VideoControlActivity_quality_horizons_gaoqing.setVisibility(View.VISIBLE);
								activity.imageView_VideoControlActivity_quality_horizons_chaoqing.setVisibility(View.GONE);
							}else if(activity.current == 4){
								activity.imageView_VideoControlActivity_quality_horizons_puqing.setVisibility(View.GONE);
								activity.imageView_VideoControlActivity_quality_horizons.setVisibility(View.GONE);
								activity.imageView_VideoControlActivity_quality_horizons_gaoqing.setVisibility(View.GONE);
								activity.imageView_VideoControlActivity_quality_horizons_chaoqing.setVisibility(View.VISIBLE);
							}
						}
						// 设置当前点所拥有的画质列表
						if(existAbility.length > 1){
							String[] qualityStr = existAbility[1].split(";");
							for (String str : qualityStr) {
								activity.quality_list.add(Integer.valueOf(str));
							}
						}
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				break;
			// Entering needs the bars to be showing, and funPtz 1 together with either allPtz 1 or
			// allAbility 0. It hides the bottom bar, the flow title and the back arrow, shows the
			// more button and the yuntai back arrow, and shows controlTitleImage for
			// controlTimer's 2000 ms.
			case CEvmevexVideoConstant.CODE_SHOW_YUNTAI:// 云台按钮
				if (true == activity.isShowSurface) {
					if(1 == activity.funPtz && activity.allPtz == 1 || activity.funPtz == 1 && activity.allAbility == 0){
						// YUNTAI_STATE is used while in PTZ mode. Every exit path sets it back to
						// NORMAL_STATE.
						activity.video_ctrl_surfaceFlipper.setSlideState(CEvmevexSurfaceFlipper.IListViewState.YUNTAI_STATE); 
						activity.bright_video_linear_layouts.setVisibility(View.GONE);//底部菜单
						activity.textView_video_titlebar_titles.setVisibility(View.GONE);//流量显示
						activity.imageView_video_titlebar_lefts.setVisibility(View.GONE);//返回的按钮设置隐藏
						activity.mEvmevexBtnMore.setVisibility(View.VISIBLE);//更多按钮
						activity.imageView_video_yun_lefts.setVisibility(View.VISIBLE);
						if (true == activity.isDefense) {
							activity.rlBuFang.setVisibility(View.GONE);
						}
						activity.isShowYunTai = true;
						CEvmevexVideoConstant.FLAG_YUN_CHANNEL = true;
						activity.controlTitleImage.setVisibility(View.VISIBLE);
						controlTimer.start();
					}else{
						activity.imageView_VideoControlActivity_yuntai_horizons.setFocusable(false);
						activity.toastInfo("监控设备不支持云台功能");						
					}
				}
				break;
				
			case CEvmevexVideoConstant.CODE_SCREEN:
				// 截图
				activity.imageView_VideoControlActivity_screenshot_horizons
				.setClickable(false);
				activity.clickScreenShot(activity.videoPlayer);			
				break;
				
			// Each hidden button adds one to evmevexRoleAbilityCount before the count is set to 5.
			// Only "0" and "1" change a button; a null or other value keeps the layout default.
			case CEvmevexVideoConstant.CODE_ROLE_ABILITY:
				//更新权限信息
				if("0".equals(activity.yunTaiS)){
					activity.evmevexRelativiYunTai.setVisibility(View.GONE);
					activity.evmevexRoleAbilityCount = activity.evmevexRoleAbilityCount +1;
				}else if("1".equals(activity.yunTaiS)){
					activity.evmevexRelativiYunTai.setVisibility(View.VISIBLE);
				}
				if("0".equals(activity.qualityHuaZhi)){
					activity.evmevexRelativiHuazhi.setVisibility(View.GONE);
					activity.evmevexRoleAbilityCount = activity.evmevexRoleAbilityCount +1;
				}else if("1".equals(activity.qualityHuaZhi)){
					activity.evmevexRelativiHuazhi.setVisibility(View.VISIBLE);
				}
				if("0".equals(activity.jieTuS)){
					activity.evmevexRelativiCamera.setVisibility(View.GONE);
					activity.evmevexRoleAbilityCount = activity.evmevexRoleAbilityCount +1;
				}else if("1".equals(activity.jieTuS)){
					activity.evmevexRelativiCamera.setVisibility(View.VISIBLE);
				}	
				// 固定补充5个占位布局
				activity.evmevexRoleAbilityCount = 5;
				for(int i = 0 ; i < activity.evmevexRoleAbilityCount ; i ++){
					// Each placeholder is an empty RelativeLayout with weight 2, so together they
					// take space in the bottom bar beside the real buttons.
					LinearLayout.LayoutParams brights = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 2.0f);
					RelativeLayout bright = new RelativeLayout(activity);
					bright.setBackgroundDrawable(new BitmapDrawable());
					bright.setLayoutParams(brights);
					activity.bright_video_linear_layouts.addView(bright);
				}		
				break;
			// Sent by onVideoSizeChange. Each of the four cases shows exactly one quality image.
			// The unsuffixed quality image stands for level 2 and widths of 640 to 1279 pixels.
			case CEvmevexVideoConstant.CODE_PUQING:// 视频宽度小于640
				
				activity.imageView_VideoControlActivity_quality_horizons_puqing
						.setVisibility(View.VISIBLE);
				
				activity.imageView_VideoControlActivity_quality_horizons
						.setVisibility(View.GONE);
				activity.imageView_VideoControlActivity_quality_horizons_gaoqing
						.setVisibility(View.GONE);
				activity.imageView_VideoControlActivity_quality_horizons_chaoqing
						.setVisibility(View.GONE);
				
				break;
			case CEvmevexVideoConstant.CODE_BIAOQING:// 视频宽度640到1280
				activity.imageView_VideoControlActivity_quality_horizons_puqing
						.setVisibility(View.GONE);

				activity.imageView_VideoControlActivity_quality_horizons
						.setVisibility(View.VISIBLE);
				activity.imageView_VideoControlActivity_quality_horizons_gaoqing
						.setVisibility(View.GONE);
				activity.imageView_VideoControlActivity_quality_horizons_chaoqing
						.setVisibility(View.GONE);
				break;
			case CEvmevexVideoConstant.CODE_GAOQING:// 视频宽度1280到1920
				
				activity.imageView_VideoControlActivity_quality_horizons_puqing
						.setVisibility(View.GONE);

				activity.imageView_VideoControlActivity_quality_horizons
						.setVisibility(View.GONE);
				activity.imageView_VideoControlActivity_quality_horizons_gaoqing
						.setVisibility(View.VISIBLE);
				activity.imageView_VideoControlActivity_quality_horizons_chaoqing
						.setVisibility(View.GONE);
				break;
			case CEvmevexVideoConstant.CODE_CHAOQING:// 视频宽度不小于1920
				
				activity.imageView_VideoControlActivity_quality_horizons_puqing
				.setVisibility(View.GONE);				
				activity.imageView_VideoControlActivity_quality_horizons
						.setVisibility(View.GONE);
				activity.imageView_VideoControlActivity_quality_horizons_gaoqing
						.setVisibility(View.GONE);
				activity.imageView_VideoControlActivity_quality_horizons_chaoqing
						.setVisibility(View.VISIBLE);
				break;
			// msg.obj holds the new level as text, or -1 on failure. On success, the matching
			// image shows, a toast names the level, current is updated and any resolution adapter
			// is refreshed. On -1, only a failure toast shows.
			case CEvmevexVideoConstant.CODE_SET_QUALITY:// 画质切换结果
				try {
					String quality = null;
					int current = Integer.valueOf(msg.obj.toString()); // 利用它进行判断显示清晰度
					if (current != -1) {

						if(!CEvmevexConfigUtil.getBooleanFromProperties(activity.mContext,"setting.properties","isChangeQuality")){
							if (current == 1) {
								activity.imageView_VideoControlActivity_quality_horizons_puqing
										.setVisibility(View.VISIBLE);
								activity.imageView_VideoControlActivity_quality_horizons
										.setVisibility(View.GONE);
								activity.imageView_VideoControlActivity_quality_horizons_gaoqing
										.setVisibility(View.GONE);
								activity.imageView_VideoControlActivity_quality_horizons_chaoqing
										.setVisibility(View.GONE);
								quality = "普清";
							} else if (current == 2) {
								activity.imageView_VideoControlActivity_quality_horizons_puqing
										.setVisibility(View.GONE);
								activity.imageView_VideoControlActivity_quality_horizons
										.setVisibility(View.VISIBLE);
								activity.imageView_VideoControlActivity_quality_horizons_gaoqing
										.setVisibility(View.GONE);
								activity.imageView_VideoControlActivity_quality_horizons_chaoqing
										.setVisibility(View.GONE);
								quality = "标清";
							} else if (current == 3) {
								activity.imageView_VideoControlActivity_quality_horizons_puqing
										.setVisibility(View.GONE);
								activity.imageView_VideoControlActivity_quality_horizons
										.setVisibility(View.GONE);
								activity.imageView_VideoControlActivity_quality_horizons_gaoqing
										.setVisibility(View.VISIBLE);
								activity.imageView_VideoControlActivity_quality_horizons_chaoqing
										.setVisibility(View.GONE);
								quality = "高清";
							} else if (current == 4) {
								activity.imageView_VideoControlActivity_quality_horizons_puqing
										.setVisibility(View.GONE);
								activity.imageView_VideoControlActivity_quality_horizons
										.setVisibility(View.GONE);
								activity.imageView_VideoControlActivity_quality_horizons_gaoqing
										.setVisibility(View.GONE);
								activity.imageView_VideoControlActivity_quality_horizons_chaoqing
										.setVisibility(View.VISIBLE);
								quality = "超清";
							}
						}else{

							if (current == 1) {
								activity.imageView_VideoControlActivity_quality_horizons_puqing
										.setVisibility(View.VISIBLE);
								activity.imageView_VideoControlActivity_quality_horizons
										.setVisibility(View.GONE);
								activity.imageView_VideoControlActivity_quality_horizons_gaoqing
										.setVisibility(View.GONE);
								activity.imageView_VideoControlActivity_quality_horizons_chaoqing
										.setVisibility(View.GONE);
								quality = "普清";
							} else if (current == 2) {
								activity.imageView_VideoControlActivity_quality_horizons_puqing
										.setVisibility(View.GONE);
								activity.imageView_VideoControlActivity_quality_horizons
										.setVisibility(View.VISIBLE);
								activity.imageView_VideoControlActivity_quality_horizons_gaoqing
										.setVisibility(View.GONE);
								activity.imageView_VideoControlActivity_quality_horizons_chaoqing
										.setVisibility(View.GONE);
								quality = "标清";
							} else if (current == 3) {
								activity.imageView_VideoControlActivity_quality_horizons_puqing
										.setVisibility(View.GONE);
								activity.imageView_VideoControlActivity_quality_horizons
										.setVisibility(View.GONE);
								activity.imageView_VideoControlActivity_quality_horizons_gaoqing
										.setVisibility(View.VISIBLE);
								activity.imageView_VideoControlActivity_quality_horizons_chaoqing
										.setVisibility(View.GONE);
								quality = "高清";
							} else if (current == 4) {
								activity.imageView_VideoControlActivity_quality_horizons_puqing
										.setVisibility(View.GONE);
								activity.imageView_VideoControlActivity_quality_horizons
										.setVisibility(View.GONE);
								activity.imageView_VideoControlActivity_quality_horizons_gaoqing
										.setVisibility(View.GONE);
								activity.imageView_VideoControlActivity_quality_horizons_chaoqing
										.setVisibility(View.VISIBLE);
								quality = "超清";
							}
						
						}


						// The toast is laid out in the activity's toast_layout view and names the
						// level chosen above.
						toastMessage.ToastShow(activity,
								activity.findViewById(R.id.toast_layout),
								"画质切换完成", "当前画质  【  " + quality + "  】 ");
						
						
						activity.current = current;
						// 画质获取当前点到的位置
						if(activity.resolutionAdapter != null){
							activity.resolutionAdapter.notifyDataSetChanged();
						}
					} else {
						activity.toastInfo("画质设置失败");
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}

				break;
			// Outside yuntai mode, a tap toggles the top and bottom bars and stores the result in
			// isShowSurface. If the direction arrows or the talk bar are showing, the bottom bar
			// is hidden again afterwards and isShowSurface becomes false.
			case CEvmevexVideoConstant.CODE_SURFACEVIEW_ONCLICK:// 单击画面
				if(activity.isShowYunTai){
					toastMessage.ToastSingleShow(activity, null, "云台操控中");
				}else {
					if (activity.linear_videoctrl_tops.getVisibility() == View.VISIBLE) {
						activity.linear_videoctrl_tops
						.setVisibility(View.GONE);
						activity.bright_video_linear_layouts.setVisibility(View.GONE);
						
						if (true == activity.isConnectDevice) {
							if (true == activity.isDefense) {
								activity.textView_video_titlebar_titles
								.setVisibility(View.GONE);
								activity.rlBuFang.setVisibility(View.VISIBLE);
							} else {
								activity.textView_video_titlebar_titles
								.setVisibility(View.GONE);
								activity.rlBuFang.setVisibility(View.GONE);
							}
						} else {
							activity.rlBuFang.setVisibility(View.GONE);
							activity.textView_video_titlebar_titles.setVisibility(View.GONE);
						}
						
						// isShowSurface records whether the bars are visible. Message
						// CODE_SHOW_YUNTAI opens PTZ only when it is true.
						activity.isShowSurface = false;
					} else {
						activity.linear_videoctrl_tops.setVisibility(View.VISIBLE);
						activity.bright_video_linear_layouts.setVisibility(View.VISIBLE);
						activity.bright_video_linear_layouts.setVisibility(View.VISIBLE);
						
						if (true == activity.isConnectDevice) {
							if (true == activity.isDefense) {
								activity.textView_video_titlebar_titles
								.setVisibility(View.GONE);
								activity.rlBuFang.setVisibility(View.VISIBLE);
							} else {
								activity.textView_video_titlebar_titles
								.setVisibility(View.GONE);
							}
						} else {
							activity.textView_video_titlebar_titles.setVisibility(View.GONE);
							activity.rlBuFang.setVisibility(View.GONE);
						}
						
						activity.isShowSurface = true;
					} 
					if(activity.yuntai_layout_visibilitys.getVisibility() == View.VISIBLE 
							|| activity.relative_bottom_talk.getVisibility() == View.VISIBLE){
						activity.bright_video_linear_layouts.setVisibility(View.GONE);
						activity.isShowSurface = false;
					}
				}
				
				break;
				case CEvmevexVideoConstant.CODE_YUNTAI_MORE:// 显示更多菜单
					// The more button is hidden while the menu is open. The menu's back button
					// posts CODE_MORE_DISMISS to show it again.
					activity.mEvmevexBtnMore.setVisibility(View.GONE);
					activity.showPopuWindowMore();	
					break;
				case CEvmevexVideoConstant.CODE_MORE_DISMISS:// 关闭更多菜单
					activity.mEvmevexBtnMore.setVisibility(View.VISIBLE);
					break;
			}
		}
	}
	 
	/**
	 * Hides the yuntai hint image controlTitleImage when its countdown ends. It is started on
	 * entering yuntai mode and by message 24.
	 */
	class ControlTitleTimer extends CountDownTimer {

		private long millisInFuture;
		private long countDownInterval;

		/**
		 * @param millisInFuture
		 *            The number of millis in the future from the call to
		 *            {@link #start()} until the countdown is done and
		 *            {@link #onFinish()} is called.
		 * @param countDownInterval
		 *            The interval along the way to receive
		 *            {@link #onTick(long)} callbacks.
		 */
		public ControlTitleTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
			this.millisInFuture = millisInFuture;
			this.countDownInterval = countDownInterval;
		}

		@Override
		public void onFinish() {
			controlTitleImage.setVisibility(View.GONE);
			controlTimer.cancel();
		}

		@Override
		public void onTick(long millisUntilFinished) {

		}
	};
	
	/**
	 * Hides the zoom-out highlight when its one-second countdown ends; onTick does nothing.
	 */
	class MoreBgTimer extends CountDownTimer {

		private long millisInFuture;
		private long countDownInterval;

		/**
		 * @param millisInFuture
		 *            The number of millis in the future from the call to
		 *            {@link #start()} until the countdown is done and
		 *            {@link #onFinish()} is called.
		 * @param countDownInterval
		 *            The interval along the way to receive
		 *            {@link #onTick(long)} callbacks.
		 */
		public MoreBgTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
			this.millisInFuture = millisInFuture;
			this.countDownInterval = countDownInterval;
		}

		@Override
		public void onFinish() {
			evmevexBianbeiDecrease.setVisibility(View.GONE);
			moreBgTimer.cancel();
		}

		@Override
		public void onTick(long millisUntilFinished) {

		}
	};
	 
	/**
	 * 视频播放器，负责创建、连接和释放QYView
	 * 
	 */
	public class VideoPlayer {
		/**
		 * Each player owns one QYView for one channel id and one surface holder. Construction
		 * starts the asynchronous CreateView at once, and the view only exists after that callback
		 * runs.
		 */
		private String deviceID;
		private QYView qyView = null;
		private SurfaceHolder holder = null;
		/**
		 * Close can run before CreateView calls back. isClose is read under the player's lock and
		 * tells the callback to release a late view instead of keeping it.
		 */
		private boolean isClose = false;

		/**
		 * Keeps the surface holder for SetCanvas and starts playback. getQYView returns null until
		 * CreateView has called back.
		 */
		public VideoPlayer(String deviceID, SurfaceView surfaceView) {
			this.deviceID = deviceID;
			holder = surfaceView.getHolder();
			drawCallBack(holder);
			Play();
		}

		/**
		 * Marks the player closed and, if a view exists, saves the thumbnail before Relase, so the
		 * capture still has a live view. Both steps hold the player's lock, the same lock the
		 * CreateView callback takes.
		 */
		public void Close() {
			synchronized (this) {
				isClose = true;
				if (qyView != null) {
					// 先保存缩略图再释放
					saveScreenshot(this);
					qyView.Relase();
				}
			}
		}

		public QYView getQYView() {
			return qyView;
		}

		private void Play() {
			// Needs the shared MainActivity.session; without one, failure message 18 is posted at
			// once. CreateView takes the id as a long, so deviceID has to parse with Long.valueOf.
			if (MainActivity.session != null) {
				MainActivity.session.CreateView(Long.valueOf(deviceID),
						new QYSession.OnCreateView() {
							@Override
							public void on(int code, QYView createdView) {
								// Message 36 turns the buttons back on for every callback,
								// whatever the code, and even when this player has already been
								// closed.
								sendMainUpdateUiHandler(36);
								synchronized (VideoPlayer.this) {
									if (isClose) {
										createdView.Relase();
										return;
									}

									qyView = createdView;

									// A code of 0 or more means the view was created. It is then
									// bound to the surface and starts connecting, and that connect
									// posts 11 on success or 18 on failure. The event delegate
									// further down is attached in both cases.
									if (code >= 0) {
										qyView.SetCanvas(holder);
										
										qyView.StartConnect(new QYView.OnStartConnect() {
											@Override
											public void on(int code) {
												if (code >= 0)
												{
													isConnectDevice = true;
													sendMainUpdateUiHandler(11);
												}												
												else
												{
													isConnectDevice = false;
													sendMainUpdateUiHandler(18);
												}
											}
										});
									} else {
										isConnectDevice = false;
										sendMainUpdateUiHandler(18);
									}
									
									// Of the delegate's callbacks, only onVideoSizeChange acts: it
									// reports the frame-width band to videoCtrlHandler.
									qyView.SetEventDelegate(new QYViewDelegate() {

										@Override
										public void onReplayTimeChange(long timestamp) {
										}

										@Override
										public void onDisConnect(
												QYDisconnectReason reason) {
											switch (reason) {
											default:
												break;
											}
										}

										@Override
										public void onRecordStatus(
												QYRecordStatus status) {
											switch (status) {
											default:
												break;
											}
										}

										@Override
										public void onVideoSizeChange(int width,
												int heigth) {
											Message msg = videoCtrlHandler.obtainMessage();
											// The width bands are: below 640 gives CODE_PUQING,
											// 640 to 1279 gives CODE_BIAOQING, 1280 to 1919 gives
											// CODE_GAOQING, and 1920 or more gives CODE_CHAOQING.
											// For example, a 1280-pixel-wide frame sends
											// CODE_GAOQING.
											if(width < 640){
												msg.what = CEvmevexVideoConstant.CODE_PUQING;
											}else if(640 <= width && width < 1280){
												msg.what = CEvmevexVideoConstant.CODE_BIAOQING;
											}else if(1280 <= width && width < 1920){
												msg.what = CEvmevexVideoConstant.CODE_GAOQING;
											}else if(1920 <= width){
												msg.what = CEvmevexVideoConstant.CODE_CHAOQING;
											}
											videoCtrlHandler.sendMessage(msg);
										}

										@Override
										public void onVolumeChange(double db) {
										}
									});
								}
							}
						});
			} else {
				// 会话不存在，显示加载失败
				sendMainUpdateUiHandler(18);
			}
		}
	}
	
	/**
	 * Turns off clicks for the screenshot, yuntai and four quality images. initBottom and message
	 * 26 call it, and message 36 undoes it through openAllFocus.
	 */
	private void closeAllFocus(){//禁用截图、云台和画质按钮
		imageView_VideoControlActivity_screenshot_horizons.setClickable(false);
		imageView_VideoControlActivity_yuntai_horizons.setClickable(false);
		imageView_VideoControlActivity_quality_horizons.setClickable(false);
		imageView_VideoControlActivity_quality_horizons_puqing.setClickable(false);
		imageView_VideoControlActivity_quality_horizons_gaoqing.setClickable(false);
		imageView_VideoControlActivity_quality_horizons_chaoqing.setClickable(false);
		
	}
	private void openAllFocus(){//启用截图、云台和画质按钮
		imageView_VideoControlActivity_screenshot_horizons.setClickable(true);
		imageView_VideoControlActivity_yuntai_horizons.setClickable(true);
		imageView_VideoControlActivity_quality_horizons.setClickable(true);
		imageView_VideoControlActivity_quality_horizons_puqing.setClickable(true);
		imageView_VideoControlActivity_quality_horizons_gaoqing.setClickable(true);
		imageView_VideoControlActivity_quality_horizons_chaoqing.setClickable(true);
	}

	/**--------------------上下文是否合法判断------------------**/
	/**
	 * 上下文是否合法
	 * @param context
	 * @return
	 */
	private boolean isValidContext(Context context){
		// The cast expects an Activity. The only caller, DeviceDialogTimer, passes mContext, which
		// onCreate sets to this activity.
		Activity activity = (Activity) context;
		
		if(!activity.isDestroyed() && !activity.isFinishing()){
			return true;
		} else {
			Log.e("zwc", "Activity is invalid. isDestoryed-->" + activity.isDestroyed() + " isFinishing-->" + activity.isFinishing());
			return false;
		}
	}

	/**
	 * Builds the timer and task only when they are missing, and schedules only while isLoading is
	 * false. Repeated calls, such as several taps on the failure icon, therefore keep a single
	 * poll. The poll ends when FLAG_SESSION becomes true or when onPause calls stopLoadTimer.
	 */
	private void startLoadTimer(){
		if(loadingTimer == null){
			loadingTimer = new Timer();
		}
		if(loadingTimerTask == null){
			loadingTimerTask = new TimerTask() {
				@Override
				public void run() {
					// Runs on the Timer thread. Once the session flag is set, it stops the timer
					// and starts playback again on the main thread, where the player is changed.
					if(CEvmevexApp.getApplication().FLAG_SESSION == true){
						stopLoadTimer();
						runOnUiThread(new Runnable() {
							public void run() {
								qyViewWatchVideo();
							}
						});
					}
				}
			};
		}
		if(loadingTimer !=null && loadingTimerTask !=null){
			if(!isLoading) {
				// The task first runs immediately, then every 5 s. The flag is set first, so the
				// task's stopLoadTimer cannot clear it before it is set.
				isLoading = true;
				loadingTimer.schedule(loadingTimerTask, 0,5*1000);
			}
		}
	}
	
	/**
	 * 停止加载定时器
	 */
	private void stopLoadTimer(){
		// A cancelled Timer or TimerTask cannot be scheduled again, so both are set to null and
		// the next startLoadTimer builds new ones.
		if(loadingTimer != null){
			loadingTimer.cancel();
			loadingTimer = null;
		}
		if(loadingTimerTask != null){
			loadingTimerTask.cancel();
			loadingTimerTask = null;
		}
		// Cleared last, so startLoadTimer can schedule again right after this returns.
		isLoading = false;
	}

	
	//截图线程
	public class ClickShotScreenThread extends Thread {
		/**
		 * Keeps the player that was current when the capture was requested, so a later swipe does
		 * not change which view this thread reads.
		 */
		private VideoPlayer videoPlayer;

		public ClickShotScreenThread(VideoPlayer videoPlayer) {
			this.videoPlayer = videoPlayer;
		}

		/**
		 * Has CaptureString write the image under Second_PATH with a name built from deviceName,
		 * and stores the returned path for message 33 to decode. A null path posts 34 instead.
		 */
		public void run() {
			// 单击拍照
			Log.e("单击拍照", "单击拍照 ");

			synchronized (this) {
				if (videoPlayer != null && videoPlayer.getQYView() != null) {
					// screenshotPath is written on this thread and read later on the main thread
					// by message 33, after the post.
					screenshotPath = videoPlayer.getQYView().CaptureString(mContext, Second_PATH, deviceName);
					System.out.println("======ret_path===:" + screenshotPath);
					if (screenshotPath != null) {
						sendMainUpdateUiHandler(33);
					} else {
						sendMainUpdateUiHandler(34);
					}
				}
			}
		}
	}
}
