/*
 * Pairs a long system toast with a main-looper timer. show displays the toast and posts
 * hideRunnable to run duration milliseconds later. hide removes that pending run and cancels the
 * toast.
 */
package com.zenlavex.component;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * A toast that shows for the given number of milliseconds; hide() takes it away at once.
 */
public class CEvmevexCToast {

	private final Toast toast;
	private final int duration;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable hideRunnable = new Runnable() {
		@Override
		public void run() {
			hide();
		}
	};

	private CEvmevexCToast(Context context, String text, int duration) {
		// The long length is the most the system allows, so the timer can only cut the toast
		// short, never make it last longer.
		this.toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
		this.duration = duration;
	}

	public static CEvmevexCToast makeText(Context context, String text, int duration) {
		return new CEvmevexCToast(context, text, duration);
	}

	public void show() {
		toast.show();
		handler.postDelayed(hideRunnable, duration);
	}

	public void hide() {
		handler.removeCallbacks(hideRunnable);
		toast.cancel();
	}
}
