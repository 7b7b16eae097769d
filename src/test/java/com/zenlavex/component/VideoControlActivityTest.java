/*
 * Drives the video screen end to end under Robolectric: each test launches MainActivity with
 * channel extras, follows the activity it starts, then taps, swipes and reads views, toasts,
 * dialogs and popups. What reached the video session is read back from the log lines under the
 * QYSDK tag, filtered by channel id. The screen's static state (session, node and index maps, the
 * FLAG_YUN flags, FLAGVIDEO, the two handlers) is reset before each test and the activity is taken
 * down after it, so no test sees another's leftovers.
 */
package com.zenlavex.component;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evmevex.app.CEvmevexApp;
import com.evmevex.qysdk.QYAlarmConfig;
import com.evmevex.qysdk.QYSDK;
import com.istrong.xsd.MainActivity;
import com.istrong.xsd.R;
import com.istrong.xsd.Screen;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class VideoControlActivityTest {

	/**
	 * The title bar's four quality icons in order; icons() reports which of them show, as
	 * positions 1 to 4.
	 */
	private static final int[] ICONS = { R.id.imageView_VideoControlActivity_quality_horizon_puqing, R.id.imageView_VideoControlActivity_quality_horizon,
			R.id.imageView_VideoControlActivity_quality_horizon_gaoqing, R.id.imageView_VideoControlActivity_quality_horizon_chaoqing };
	/**
	 * The quality popup's four rows, in the same order as ICONS.
	 */
	private static final int[] ROWS = { R.id.evmevex_quality_puqing, R.id.evmevex_quality_biaoqing, R.id.evmevex_quality_gaoqing, R.id.evmevex_quality_chaoqing };
	private final Application app = RuntimeEnvironment.getApplication();
	private ActivityController<CEvmevexVideoControlActivity> c;
	private CEvmevexVideoControlActivity a;

	/**
	 * Static fields outlive a test in the same JVM, so each is put back here; mounted storage lets
	 * screenshot and thumbnail writes reach the disk.
	 */
	@Before
	public void reset() {
		MainActivity.session = null;
		CEvmevexApp.nodeMap.clear();
		CEvmevexApp.indexMap.clear();
		CEvmevexVideoConstant.FLAG_YUN_BOTTOM = CEvmevexVideoConstant.FLAG_YUN_LEFT = CEvmevexVideoConstant.FLAG_YUN_RIGHT = false;
		CEvmevexVideoConstant.FLAG_YUN_TOP = CEvmevexVideoConstant.FLAG_YUN_CHANNEL = CEvmevexVideoConstant.FLAG_YUN_CLICK = false;
		CEvmevexConstants.FLAGVIDEO = false;
		CEvmevexVideoControlActivity.setFragmentHandler(null);
		CEvmevexVideoControlActivity.setVideoHandler(null);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void close() {
		// c stays null in tests that never open the screen, such as
		// defenceAndFlipThroughTheManager.
		if (c != null) {
			c.pause().stop().destroy();
		}
	}

	/**
	 * MainActivity copies these extras onto the intent it starts, so the next started activity is
	 * the video screen with the same extras; remote goes under remoteInfo and is null in most
	 * tests.
	 */
	private void open(String id, String parent, int[] remote) {
		Intent launch = new Intent(app, MainActivity.class).putExtra("deviceId", id).putExtra("deviceName", "Cam" + id).putExtra("parentID", parent)
				.putExtra("huazhi", "1").putExtra("yuntai", "1").putExtra("jietu", "1").putExtra("remoteInfo", remote);
		Robolectric.buildActivity(MainActivity.class, launch).setup();
		c = Robolectric.buildActivity(CEvmevexVideoControlActivity.class, shadowOf(app).getNextStartedActivity()).setup();
		a = c.get();
		// Gives the screen's background work and posted messages time to run before a test looks
		// at it.
		Screen.run(300);
	}

	/**
	 * Registers ids as the online channels of parent, in the order swipes walk them; each node is
	 * named "N" plus its id, which tells a channel reached by swipe ("N910") from the launched one
	 * ("Cam" plus id).
	 */
	private void channels(String parent, String... ids) {
		List<CEvmevexNodeInfo> nodes = new ArrayList<>();
		for (String id : ids) {
			nodes.add(new CEvmevexNodeInfo(id, "N" + id));
		}
		CEvmevexApp.nodeMap.put(parent, nodes);
		CEvmevexApp.indexMap.put(parent, Arrays.asList(ids));
	}

	private View v(int id) {
		return a.findViewById(id);
	}

	private boolean shown(int id) {
		return v(id).getVisibility() == View.VISIBLE;
	}

	private String text(int id) {
		return ((TextView) v(id)).getText().toString();
	}

	/**
	 * For example "2" when only the second icon shows; two visible icons would give "23".
	 */
	private String icons() {
		String s = "";
		for (int i = 0; i < 4; i++) {
			s += shown(ICONS[i]) ? i + 1 : "";
		}
		return s;
	}

	/**
	 * Down and up share time 0, so the pair reads as a tap unless x differs between them.
	 */
	private static void touch(View v, int action, float x, float y) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/**
	 * Equal from and to is a tap; 250 to 50 moves left, which the tests show goes to the next
	 * channel, and 50 to 250 to the previous one.
	 */
	private void swipe(float from, float to) {
		touch(v(R.id.video_ctrl_surfaceFlipper), ACTION_DOWN, from, 100);
		touch(v(R.id.video_ctrl_surfaceFlipper), ACTION_UP, to, 100);
		Screen.run(800);
	}

	/**
	 * Raw touches rather than performClick, for controls that act on the touch itself.
	 */
	private void press(View v) {
		touch(v, ACTION_DOWN, 5, 5);
		touch(v, ACTION_UP, 5, 5);
	}

	private static String toast() {
		Toast t = ShadowToast.getLatestToast();
		// Empty when no toast; a toast with its own view gives its lines joined with "|", as in
		// the expected values below.
		return t == null ? "" : t.getView() != null ? String.join("|", Screen.texts(t.getView())) : ShadowToast.getTextOfLatestToast();
	}

	private static String ptz(String id) {
		String s = "";
		// The space after the id keeps channel 93 from matching 930; the greedy replace keeps only
		// what follows the last " cmd=", giving the commands in log order.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("QYSDK")) {
			s += item.msg.startsWith("CtrlPTZ chan=" + id + " ") ? item.msg.replaceAll(".* cmd=", "") + " " : "";
		}
		return s.trim();
	}

	/**
	 * Counts the channel's CtrlAudio log lines, which these tests compare as the number of
	 * connections made.
	 */
	private static int connects(String id) {
		int n = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("QYSDK")) {
			n += item.msg.startsWith("CtrlAudio chan=" + id + " ") ? 1 : 0;
		}
		return n;
	}

	private static File shots() {
		// The screenshot folder lives beside Second_PATH2, under the same parent.
		return new File(new File(CEvmevexVideoControlActivity.Second_PATH2).getParentFile(), "千眼一平台");
	}

	private static int count(File dir) {
		String[] names = dir.list();
		// list() gives null for a missing folder, counted as 0.
		return names == null ? 0 : names.length;
	}

	@Test
	public void openingAChannelShowsItsNameAndRateAndATapTogglesTheBars() {
		open("901", null, null);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(Arrays.asList("当前通道为", "Cam901"), Screen.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
		assertEquals("Cam901", text(R.id.textView_video_titlebar_storename));
		// After 1.1 s the channel dialog has closed.
		Screen.run(1100);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// The rate must start with a non-zero digit and have one decimal, for example "12.5KB/S".
		assertTrue(Screen.waitFor(() -> text(R.id.textView_video_titlebar_title).matches("[1-9]\\d*\\.\\dKB/S")));
		assertEquals(text(R.id.textView_video_titlebar_title), text(R.id.evmevex_tv_flow_bufang));
		// Two taps on the video hide both bars and then show them again.
		swipe(100, 100);
		assertFalse(shown(R.id.linear_videoctrl_top) || shown(R.id.bright_video_linear_layout));
		swipe(100, 100);
		assertTrue(shown(R.id.linear_videoctrl_top) && shown(R.id.bright_video_linear_layout));
	}

	@Test
	public void aFailingChannelShowsTheFailureAndEachTapOnItRetries() {
		// Channel -1 fails to connect; each tap on the failure icon must lead back to the same
		// failure text.
		open("-1", null, null);
		assertEquals("视频播放加载失败", text(R.id.text_progress1));
		assertTrue(shown(R.id.progress_loading_image1_fail));
		for (int i = 0; i < 2; i++) {
			v(R.id.progress_loading_image1_fail).performClick();
			assertTrue("retry " + i, Screen.waitFor(() -> "视频播放加载失败".equals(text(R.id.text_progress1))));
		}
	}

	@Test
	public void swipesGoToTheNextAndPreviousChannelAndWrapBothWays() {
		// 912 is last in the list, so a left swipe wraps to 910; leaving 912 writes its thumbnail
		// while 910 has none yet. Right swipes then wrap from 910 to 912 and go on to 911, so 912
		// connects twice and the others once.
		channels("p10", "910", "911", "912");
		File left = new File(CEvmevexVideoControlActivity.Second_PATH2, "912.png"), entered = new File(CEvmevexVideoControlActivity.Second_PATH2, "910.png");
		left.delete();
		entered.delete();
		open("912", "p10", null);
		swipe(250, 50);
		assertEquals("N910", text(R.id.textView_video_titlebar_storename));
		assertTrue(left.isFile() && !entered.exists());
		swipe(50, 250);
		assertEquals("N912", text(R.id.textView_video_titlebar_storename));
		swipe(50, 250);
		assertEquals("N911", text(R.id.textView_video_titlebar_storename));
		assertEquals(Arrays.asList(1, 2, 1), Arrays.asList(connects("910"), connects("912"), connects("911")));
	}

	@Test
	public void withOneChannelASwipeIsRefusedWithAToast() {
		// With one channel the swipe only toasts: the launch name stays and no second connection
		// is made.
		channels("p11", "915");
		open("915", "p11", null);
		swipe(250, 50);
		assertEquals("亲,当前只有此在线通道可观看", toast());
		assertEquals("Cam915", text(R.id.textView_video_titlebar_storename));
		assertEquals(1, connects("915"));
	}

	@Test
	public void theQualityPopupOffersTheChannelsQualitiesAndAChoiceSwitchesIt() {
		// The screen starts with icon 2; picking the gaoqing row closes the popup, toasts and
		// moves to icon 3.
		open("920", null, null);
		assertEquals("2", icons());
		v(R.id.imageView_VideoControlActivity_quality_horizon).performClick();
		Screen.run(50);
		View popup = shadowOf(app).getLatestPopupWindow().getContentView();
		for (int row : ROWS) {
			assertEquals(View.VISIBLE, popup.findViewById(row).getVisibility());
		}
		popup.findViewById(R.id.evmevex_quality_gaoqing).performClick();
		Screen.run(200);
		assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());
		assertEquals("画质切换完成|当前画质  【  高清  】 ", toast());
		assertEquals("3", icons());
		Handler replies = ReflectionHelpers.getField(a, "videoCtrlHandler");
		// A reply of "2" posted straight to the screen's handler shows icon 2 again, so the reply
		// outweighs the choice just made.
		replies.obtainMessage(CEvmevexVideoConstant.CODE_GET_QUALITY, "2").sendToTarget();
		Screen.run(50);
		assertEquals("2", icons());
	}

	@Test
	public void theQualityIconFollowsTheFrameWidth() {
		open("925", null, null);
		// Setting quality q on channel 925 from another session must show icon q; 2 is skipped
		// because the screen starts there.
		for (int q : new int[] { 1, 3, 4 }) {
			QYSDK.CreateSession(app).SetVideoQuality(925, q, e -> {
			});
			assertTrue("quality " + q, Screen.waitFor(() -> icons().equals("" + q)));
		}
	}

	@Test
	public void ptzModeDragsStopsMovesTheLensAndBackLeavesIt() {
		channels("p13", "930", "936");
		open("930", "p13", null);
		// PTZ mode shows the lens controls and hides the right bar.
		v(R.id.imageView_VideoControlActivity_yuntai_horizon).performClick();
		Screen.run(50);
		assertTrue(shown(R.id.imageView_video_yun_left) && shown(R.id.imageView_video_yun_more));
		assertFalse(shown(R.id.bright_video_linear_layout));
		View flipper = v(R.id.video_ctrl_surfaceFlipper);
		// A drag from 200 to 40 shows the left arrow while held and hides it on release; the
		// channel does not change.
		touch(flipper, ACTION_DOWN, 200, 100);
		touch(flipper, ACTION_MOVE, 40, 100);
		Screen.run(50);
		assertTrue(shown(R.id.evmevex_yuntai_left));
		touch(flipper, ACTION_UP, 40, 100);
		Screen.run(50);
		assertFalse(shown(R.id.evmevex_yuntai_left));
		assertEquals("Cam930", text(R.id.textView_video_titlebar_storename));
		v(R.id.imageView_video_yun_more).performClick();
		Screen.run(50);
		View menu = shadowOf(app).getLatestPopupWindow().getContentView();
		for (int id : new int[] { R.id.evmevex_bianbei_decrease_iv, R.id.evmevex_bianbei_increase_iv, R.id.evmevex_tiaojiao_decrease_iv,
				R.id.evmevex_tiaojiao_increase_iv, R.id.evmevex_guangquan_decrease_iv, R.id.evmevex_guangquan_increase_iv }) {
			press(menu.findViewById(id));
		}
		Screen.run(50);
		// Each command is followed by 14: the drag gives 8 14, and the six buttons, decrease
		// before increase in each pair, give 1, 0, 5, 4, 3 and 2.
		assertEquals("8 14 1 14 0 14 5 14 4 14 3 14 2 14", ptz("930"));
		// Back in PTZ mode leaves the mode and closes the menu instead of finishing the screen.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Screen.run(50);
		assertFalse(a.isFinishing() || shown(R.id.imageView_video_yun_left) || shown(R.id.imageView_video_yun_more));
		assertTrue(shown(R.id.bright_video_linear_layout));
		assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());
	}

	@Test
	public void ptzRightsLimitTheMenuAndTheBackArrowLeaves() {
		// With remoteInfo {1, 3, 4}, a tap in PTZ mode only toasts, the bianbei press reaches the
		// session and the guangquan press is refused with a toast.
		open("931", null, new int[] { 1, 3, 4 });
		v(R.id.imageView_VideoControlActivity_yuntai_horizon).performClick();
		Screen.run(50);
		swipe(100, 100);
		assertEquals("云台操控中", toast());
		assertTrue(shown(R.id.imageView_video_yun_left));
		v(R.id.imageView_video_yun_more).performClick();
		Screen.run(50);
		View menu = shadowOf(app).getLatestPopupWindow().getContentView();
		press(menu.findViewById(R.id.evmevex_bianbei_increase_iv));
		press(menu.findViewById(R.id.evmevex_guangquan_increase_iv));
		Screen.run(50);
		assertEquals("监控设备不支持光圈功能", toast());
		assertEquals("14 0 14", ptz("931"));
		// The back arrow leaves PTZ mode, closing the menu and bringing the right bar back.
		v(R.id.imageView_video_yun_left).performClick();
		Screen.run(50);
		assertFalse(shown(R.id.imageView_video_yun_left) || shadowOf(app).getLatestPopupWindow().isShowing());
		assertTrue(shown(R.id.bright_video_linear_layout));
	}

	@Test
	public void aPtzDragOnAFailedChannelSendsNothing() {
		// Channel -2 fails, so a drag shows no arrow and sends nothing.
		open("-2", null, null);
		v(R.id.imageView_VideoControlActivity_yuntai_horizon).performClick();
		Screen.run(50);
		touch(v(R.id.video_ctrl_surfaceFlipper), ACTION_DOWN, 200, 100);
		touch(v(R.id.video_ctrl_surfaceFlipper), ACTION_MOVE, 100, 100);
		Screen.run(50);
		assertFalse(shown(R.id.yuntai_layout_visibility) || shown(R.id.evmevex_yuntai_left));
		assertEquals("", ptz("-2"));
	}

	@Test
	public void ptzIsRefusedWithoutTheRight() {
		// With remoteInfo {2} the PTZ icon only toasts and the right bar stays.
		open("932", null, new int[] { 2 });
		v(R.id.imageView_VideoControlActivity_yuntai_horizon).performClick();
		Screen.run(50);
		assertEquals("监控设备不支持云台功能", toast());
		assertFalse(shown(R.id.imageView_video_yun_left));
		assertTrue(shown(R.id.bright_video_linear_layout));
	}

	@Test
	public void aScreenshotIsSavedAndCopiedToTheAlbumAndClosingSavesTheThumbnail() {
		// The folder must exist beforehand, since aScreenshotWithoutItsFolderFails shows the shot
		// fails without it; the album count taken first shows one file added.
		shots().mkdirs();
		File album = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
		int inAlbum = count(album);
		open("950", null, null);
		v(R.id.imageView_VideoControlActivity_screenshot_horizon).performClick();
		assertTrue(Screen.waitFor(() -> toast().equals("截图成功|已保存至系统相册")));
		assertEquals(1, shots().listFiles((d, n) -> n.startsWith("Cam950_") && n.endsWith(".jpg")).length);
		assertEquals(inAlbum + 1, count(album));
		List<Integer> got = new ArrayList<>();
		// Both handlers write to one list, so the check also fixes their order on pause: what 1
		// before what 2.
		CEvmevexVideoControlActivity.setFragmentHandler(new Handler(Looper.getMainLooper(), m -> got.add(m.what)));
		CEvmevexVideoControlActivity.setVideoHandler(new Handler(Looper.getMainLooper(), m -> got.add(m.what)));
		File thumb = new File(CEvmevexVideoControlActivity.Second_PATH2, "950.png");
		thumb.delete();
		// Pausing writes the channel's thumbnail.
		c.pause();
		Screen.run(50);
		assertTrue(thumb.length() > 0);
		assertEquals(Arrays.asList(1, 2), got);
	}

	@Test
	public void aSecondScreenshotByTouchIsTakenToo() {
		shots().mkdirs();
		open("952", null, null);
		// Each shot is waited for by file count, with 1.1 s between shots before the next press.
		for (int i = 1; i <= 2; i++) {
			press(v(R.id.imageView_VideoControlActivity_screenshot_horizon));
			int n = i;
			assertTrue("shot " + i, Screen.waitFor(() -> shots().list((d, name) -> name.startsWith("Cam952_")).length == n));
			Screen.run(1100);
		}
	}

	@Test
	public void anArmedChannelShowsTheDefenceBar() {
		// Arming channel 960 through a separate session before opening is enough for the screen to
		// show the defence bar.
		QYAlarmConfig armed = new QYAlarmConfig();
		armed.setEnable(1);
		QYSDK.CreateSession(app).SetAlarmConfig(960, 0, armed, e -> {
		});
		open("960", null, null);
		assertTrue(shown(R.id.evmevex_top_bufang));
	}

	@Test
	public void thePtzIconWorksWhenASwipeHasBroughtTheBarsBack() {
		channels("p12", "933", "934");
		open("933", "p12", null);
		// A tap hides the bars and the swipe to 934 brings them back; the PTZ icon must still work
		// after that.
		swipe(100, 100);
		swipe(250, 50);
		assertTrue(shown(R.id.bright_video_linear_layout));
		v(R.id.imageView_VideoControlActivity_yuntai_horizon).performClick();
		Screen.run(50);
		assertTrue(shown(R.id.imageView_video_yun_left));
	}

	@Test
	public void aScreenshotWithoutItsFolderFails() {
		open("951", null, null);
		// Removed after opening so the screen has no chance to make it again.
		CEvmevexFileUtil.DeleteFile(shots());
		v(R.id.imageView_VideoControlActivity_screenshot_horizon).performClick();
		assertTrue(Screen.waitFor(() -> toast().equals("截图失败,请重新截图")));
	}

	@Test
	public void aNetworkChangeReachesTheScreenAndOfflineShowsTheError() {
		open("940", null, null);
		// MainActivity started this service; it is created here so it receives the broadcast.
		ServiceController<CEvmevexNetworkStateService> service = Robolectric.buildService(CEvmevexNetworkStateService.class, shadowOf(app).getNextStartedService()).create();
		ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
		NetworkInfo online = cm.getActiveNetworkInfo();
		// No active network plus the broadcast reads as offline; pause and resume make the screen
		// act on it.
		shadowOf(cm).setActiveNetworkInfo(null);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		Screen.run(50);
		c.pause().resume();
		Screen.run(300);
		assertEquals("网络状态异常", text(R.id.text_progress1));
		assertTrue(shown(R.id.progress_loading_image1_fail));
		shadowOf(cm).setActiveNetworkInfo(online);
		v(R.id.progress_loading_image1_fail).performClick();
		// Each tap on the failure icon makes one more connection, even when the icon has just been
		// hidden.
		assertTrue(Screen.waitFor(() -> connects("940") == 3));
		assertFalse(shown(R.id.progress_loading_image1_fail));
		v(R.id.progress_loading_image1_fail).performClick();
		assertTrue("second reconnect", Screen.waitFor(() -> connects("940") == 4));
		service.destroy();
	}

	@Test
	public void aReconnectStillWaitingForTheSessionEndsWhenTheScreenPauses() {
		open("941", null, null);
		// With FLAG_SESSION false the reconnect waits; pausing during the wait must end it, so
		// after 5.3 s the count is still 1. The finally block restores the shared flag even if an
		// assert fails.
		CEvmevexApp.getApplication().FLAG_SESSION = false;
		try {
			v(R.id.progress_loading_image1_fail).performClick();
			Screen.run(50);
			c.pause();
			CEvmevexApp.getApplication().FLAG_SESSION = true;
			Screen.run(5300);
			assertEquals(1, connects("941"));
			c.resume();
		} finally {
			CEvmevexApp.getApplication().FLAG_SESSION = true;
		}
	}

	@Test
	public void defenceAndFlipThroughTheManager() {
		MainActivity.session = QYSDK.CreateSession(app);
		List<String> got = new ArrayList<>();
		// Messages are recorded as hex what, "=", obj.
		CEvmevexVideoCtrlManager m = new CEvmevexVideoCtrlManager(app, new Handler(Looper.getMainLooper(), msg -> got.add(Integer.toHexString(msg.what) + "=" + msg.obj)),
				CEvmevexToastMessage.createToastConfig());
		m.getProtectState("970");
		m.setDefenseState("970", 1);
		m.getProtectState("970");
		m.setFlip("970", 1);
		Screen.run(10);
		// Protect state is 0 before and 1 after the set, and the set answers 1008=1.
		assertEquals(Arrays.asList("1003=0", "1008=1", "1003=1"), got);
		assertEquals("翻转成功", toast());
		MainActivity.session.GetVideoOrientation(970, (e, o) -> got.add("flip=" + o.getOrientation()));
		m.setDefenseState("-1", 1);
		m.setFlip("-1", 1);
		Screen.run(10);
		// Channel -1 leaves 970 flipped to 1; its set answers 1008=-1 and the flip toasts failure.
		assertEquals(Arrays.asList("flip=1", "1008=-1"), got.subList(3, 5));
		assertEquals("翻转失败", toast());
		MainActivity.session = null;
		// Without a session neither call posts a message, so the list stays at five.
		CEvmevexVideoCtrlManager none = new CEvmevexVideoCtrlManager(app, new Handler(Looper.getMainLooper(), msg -> got.add("" + msg.what)),
				CEvmevexToastMessage.createToastConfig());
		none.setDefenseState("970", 1);
		none.setQuality("970", 2);
		Screen.run(10);
		assertEquals(5, got.size());
	}
}
