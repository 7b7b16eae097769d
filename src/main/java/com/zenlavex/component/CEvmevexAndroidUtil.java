/*
 * Keeps a reference to an activity and uses it to open the system network settings screen.
 */
package com.zenlavex.component;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

public class CEvmevexAndroidUtil {

	private Activity activity;

	public CEvmevexAndroidUtil(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Opens the system's network settings.
	 */
	public void showNetworkSetting() {
		activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}
}
