/*
 * Drives CEvmevexSurfaceFlipper with synthetic touches over two pages and records each listener
 * callback as a string. Swipes flip pages unless the video flag or a slide state blocks them, and
 * a small move counts as a tap. In PTZ mode a drag reports a direction code instead. The PTZ and
 * video flags are static, so tearDown clears them for the next test.
 */
package com.zenlavex.component;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.istrong.xsd.Screen;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CEvmevexSurfaceFlipperTest
{
	private final List<String> calls = new ArrayList<>();
	private CEvmevexSurfaceFlipper flipper;

	@Before
	public void setUp()
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		flipper = new CEvmevexSurfaceFlipper(activity);
		flipper.addView(new View(activity));
		flipper.addView(new View(activity));
		activity.setContentView(flipper);
		shadowOf(Looper.getMainLooper()).idle();
		// Layout must have run and given the flipper more than 200 px of width before any touch is
		// sent.
		assertTrue(flipper.getWidth() > 200);
		flipper.setOnSurfaceFlipperListener(new CEvmevexSurfaceFlipper.IOnSurfaceFlipperListener()
		{
			public void OnShowNext() { calls.add("next"); }
			public void OnShowPre() { calls.add("pre"); }
			public void OnSingleClick() { calls.add("click"); }
			// OnShowView records its id as text, for example "2".
			public void OnShowView(int id) { calls.add("" + id); }
			public void OnAnimationEnd() { calls.add("end"); }
		});
	}

	@After
	public void tearDown()
	{
		CEvmevexVideoConstant.FLAG_YUN_CHANNEL = CEvmevexVideoConstant.FLAG_YUN_CLICK = false;
		CEvmevexVideoConstant.FLAG_YUN_LEFT = CEvmevexVideoConstant.FLAG_YUN_RIGHT = false;
		CEvmevexVideoConstant.FLAG_YUN_TOP = CEvmevexVideoConstant.FLAG_YUN_BOTTOM = false;
		CEvmevexConstants.FLAGVIDEO = false;
	}

	private void touch(int action, float x, float y)
	{
		long now = SystemClock.uptimeMillis();
		// The down time and event time are both now, so each event is a single instant touch.
		flipper.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	private void swipe(float x0, float y0, float x1, float y1)
	{
		touch(MotionEvent.ACTION_DOWN, x0, y0);
		// In PTZ mode the gesture gets two moves, the second a quarter of the drag past the end
		// point. For example, a drag from 200 to 260 moves to 260 and then to 275.
		if (CEvmevexVideoConstant.FLAG_YUN_CHANNEL)
		{
			touch(MotionEvent.ACTION_MOVE, x1, y1);
			touch(MotionEvent.ACTION_MOVE, x1 + (x1 - x0) / 4, y1 + (y1 - y0) / 4);
		}
		touch(MotionEvent.ACTION_UP, x1, y1);
		// One second of looper time lets flip animations finish and their end callbacks fire
		// before the next check.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void swipesFlipPagesAndATapClicks()
	{
		// A 5 px move counts as a tap. The 150 px leftward drag that follows flips to page 1 and
		// leaves the first child two widths to the left.
		swipe(200, 100, 205, 105);
		swipe(300, 100, 150, 100);
		assertEquals(-2f * flipper.getWidth(), flipper.getChildAt(0).getX(), 0.5f);
		assertEquals(0f, flipper.getChildAt(1).getX(), 0.5f);
		swipe(100, 100, 250, 100);
		assertEquals(0, flipper.getPageCurrent());
		// With FLAGVIDEO set, the leftward swipe adds no callback.
		CEvmevexConstants.FLAGVIDEO = true;
		swipe(300, 100, 100, 100);
		assertEquals(Arrays.asList("click", "next", "end", "pre", "end"), calls);
	}

	@Test
	public void aResizeKeepsTheCurrentPageInView()
	{
		swipe(300, 100, 150, 100);
		assertEquals(1, flipper.getPageCurrent());
		// Halving the width must re-place the children so that page 1 stays at x 0.
		flipper.layout(0, 0, flipper.getWidth() / 2, flipper.getHeight());
		assertEquals(0f, flipper.getChildAt(1).getX(), 0.5f);
		assertNotEquals(0f, flipper.getChildAt(0).getX(), 0.5f);
	}

	@Test
	public void ptzModeReportsEachDirectionOnceThenFive()
	{
		CEvmevexVideoConstant.FLAG_YUN_CHANNEL = true;
		// Right, left, down and up drags report 2, 1, 4 and 3, each followed by 5. A 10 px drag
		// reports 5 and then a click.
		swipe(200, 150, 260, 150);
		swipe(200, 150, 140, 150);
		swipe(200, 150, 200, 210);
		swipe(200, 150, 200, 90);
		swipe(200, 150, 210, 155);
		assertEquals(Arrays.asList("2", "5", "1", "5", "4", "5", "3", "5", "5", "click"), calls);
	}

	@Test
	public void refusedStatesToastWhyOnce()
	{
		// The four reasons: close the intercom first, close the PTZ first, no switching while
		// watching an alarm, and only this online channel can be watched.
		String[] why = {"亲,请先关闭对讲,再切换通道", "亲,请先关闭云台,再切换通道", "当前为观看报警状态，不可切换通道",
				"亲,当前只有此在线通道可观看"};
		for (int state = 1; state <= 4; state++)
		{
			flipper.setSlideState(state);
			// Odd states swipe leftward and even states rightward, so refusal is checked in both
			// directions. Each refused swipe must toast its own reason once and call no listener.
			float from = state % 2 == 1 ? 300 : 100;
			swipe(from, 100, 400 - from, 100);
			assertEquals(Arrays.asList(why[state - 1]), Screen.texts(ShadowToast.getLatestToast().getView()));
		}
		assertTrue(calls.isEmpty());
		assertEquals(4, ShadowToast.shownToastCount());
	}

	@Test
	public void aTapBeforePtzModeIsNotReportedAgainOnAPtzDrag()
	{
		swipe(200, 100, 205, 105);
		CEvmevexVideoConstant.FLAG_YUN_CHANNEL = true;
		// The tap made before PTZ mode must not be reported again when the PTZ drag is released.
		swipe(200, 150, 260, 150);
		assertEquals(Arrays.asList("click", "2", "5"), calls);
	}
}
