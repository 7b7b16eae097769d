/*
 * Drives CEvmevexNetUtils against Robolectric's shadow ConnectivityManager. Availability follows
 * the active network, and getInfo builds a line from the per-type Wi-Fi and mobile entries. An
 * offline check shows a dialog whose button opens the wireless settings. JUnit makes a fresh
 * instance for each test, so each test gets its own activity and shadow.
 */
package com.zenlavex.component;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CEvmevexNetUtilsTest
{
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final ShadowConnectivityManager cm = shadowOf(
			(ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE));

	/**
	 * Builds a connected NetworkInfo of the given type and subtype; available is the flag that
	 * getInfo reports on.
	 */
	private static NetworkInfo info(int type, int subtype, boolean available)
	{
		return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, available,
				NetworkInfo.State.CONNECTED);
	}

	@Test
	public void onlineAndInfoLine()
	{
		cm.setActiveNetworkInfo(info(ConnectivityManager.TYPE_WIFI, 0, true));
		CEvmevexNetUtils net = new CEvmevexNetUtils(activity);
		assertTrue(net.isAvailable());
		assertTrue(CEvmevexNetUtils.isAvailableNet(activity));
		// With a network up, checkNetConnection returns true and shows no dialog.
		assertTrue(net.checkNetConnection());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		cm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, info(ConnectivityManager.TYPE_WIFI, 0, false));
		NetworkInfo mobile = info(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true);
		// The subtype name is set directly on the field, because the factory takes no name.
		ReflectionHelpers.setField(mobile, "mSubtypeName", "LTE");
		cm.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
		// The line reads Wi-Fi unavailable, followed by the mobile subtype name twice.
		assertEquals("WIFI unavailable,LTE,LTE", net.getInfo());
		cm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, info(ConnectivityManager.TYPE_WIFI, 0, true));
		cm.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, info(ConnectivityManager.TYPE_MOBILE, 1, false));
		// An unavailable mobile entry adds nothing after the comma.
		assertEquals("WIFI available,", net.getInfo());
	}

	@Test
	public void offlineShowsTheDialogWhoseSettingButtonOpensNetworkSettings()
	{
		// With no active network, every check returns false.
		cm.setActiveNetworkInfo(null);
		CEvmevexNetUtils net = new CEvmevexNetUtils(activity);
		assertFalse(net.isAvailable());
		assertFalse(CEvmevexNetUtils.isAvailableNet(activity));
		assertFalse(net.checkNetConnection());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// The message asks whether to set up the network, and the positive button reads 设置
		// (settings).
		assertEquals("网络不可用，是否设置网络？", shadowOf(dialog).getMessage().toString());
		assertEquals("设置", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// AlertDialog delivers button clicks through a posted message, so the main looper is idled
		// before the started intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
	}
}
