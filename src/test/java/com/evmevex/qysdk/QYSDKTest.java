/*
 * Exercises the QYSDK static entry points: the log callback, which is static state and so is
 * cleared after each test, and the factories whose sessions answer queries through callbacks.
 */
package com.evmevex.qysdk;

import static org.junit.Assert.*;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QYSDKTest
{
	@After
	public void tearDown()
	{
		QYSDK.SetLogCallBack(null);
	}

	@Test
	public void nativeLogLinesReachTheCallbackUntilItIsCleared()
	{
		List<String> lines = new ArrayList<>();
		// The callback gets a message and a level. Init with mode 3 and uninit each log one line
		// at level 0.
		QYSDK.SetLogCallBack((msg, level) -> lines.add(msg + "/" + level));
		QYSDK.InitSDK(3);
		QYSDK.UninitSDK();
		assertEquals(Arrays.asList("qysdk init, mode 3/0", "qysdk uninit/0"), lines);
		// Once the callback is cleared, later init and uninit calls add nothing.
		QYSDK.SetLogCallBack(null);
		QYSDK.InitSDK(1);
		QYSDK.UninitSDK();
		assertEquals(2, lines.size());
	}

	@Test
	public void factoriesGiveWorkingSessions()
	{
		Context app = RuntimeEnvironment.getApplication();
		List<Object> got = new ArrayList<>();
		// The assertion follows with no looper idling, so each callback must have run by then, and
		// each reports code 0.
		QYSDK.CreateSession(app).GetVideoQuality(801, (code, q, all) -> got.add(code + " " + all));
		QYSDK.CreateQYSessionEx(app).GetChanelAbility(802, (code, a) -> got.add(code + " " + a.getPtz()));
		((QYSessionEx) QYSDK.CreateQYMind(app)).GetChanelAbility(803, (code, a) -> got.add(code + " " + a.getPtz()));
		assertEquals(Arrays.asList("0 [1, 2, 3, 4]", "0 1", "0 1"), got);
		assertNotNull(QYSDK.CreateQYDeviceSession(app));
		// The allocation URL points at loopback port 1; the test checks only that a session comes
		// back.
		assertNotNull(QYSDK.CreateQYDeviceSessionSjcj(app, "http://127.0.0.1:1/alloc"));
	}
}
