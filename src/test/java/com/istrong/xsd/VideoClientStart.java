/*
 * Runs the launch activity with extras built from -D properties. It then builds the activity that
 * the launch activity started, as the video control screen, from the recorded intent, and prints
 * that screen twice.
 */
package com.istrong.xsd;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zenlavex.component.CEvmevexVideoControlActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import android.os.Environment;

/**
 * The video client's start (README): launches MainActivity with the channel extras given as
 * system properties, follows it to the video screen and prints that screen's texts.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoClientStart {

	@Test
	public void start() {
		// External storage is set to mounted before the launch.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Intent launch = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
		// Only properties that are set become string extras; an absent property leaves its extra
		// out.
		for (String name : new String[] { "deviceId", "deviceName", "parentID", "huazhi", "yuntai", "jietu" }) {
			if (System.getProperty(name) != null) {
				launch.putExtra(name, System.getProperty(name));
			}
		}
		if (System.getProperty("remoteInfo") != null) {
			// remoteInfo is a comma list of integers, with spaces allowed around each. For example
			// "1, 0,2" becomes {1, 0, 2}, and a non-number throws NumberFormatException.
			String[] parts = System.getProperty("remoteInfo").split(",");
			int[] remoteInfo = new int[parts.length];
			for (int i = 0; i < parts.length; i++) {
				remoteInfo[i] = Integer.parseInt(parts[i].trim());
			}
			launch.putExtra("remoteInfo", remoteInfo);
		}
		Robolectric.buildActivity(MainActivity.class, launch).setup();
		// Expects the launch activity to have started exactly one activity. Its intent carries the
		// extras on to the video screen.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		System.out.println("started: " + next.getComponent().getClassName());
		ActivityController<CEvmevexVideoControlActivity> video = Robolectric.buildActivity(CEvmevexVideoControlActivity.class, next).setup();
		// Real time and looper time advance together, so the two prints come at about 0.5 s and 2
		// s after setup.
		Screen.run(500);
		Screen.print("video screen", video.get());
		Screen.run(1500);
		Screen.print("video screen, 2 s later", video.get());
		// Takes the video screen through pause, stop and destroy, in lifecycle order.
		video.pause().stop().destroy();
	}
}
