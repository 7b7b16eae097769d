/*
 * A started service that registers a connectivity receiver in onCreate and unregisters it in
 * onDestroy. The static handler, which any caller can set or replace, is the only place the change
 * messages go.
 */
package com.zenlavex.component;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.IBinder;

/**
 * While it runs, each change of the network sends message 27 to the handler that was set.
 */
public class CEvmevexNetworkStateService extends Service {

	private static Handler netConnetHandler;

	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The handler is read once into a local, so if it is set to null between the check and
			// the send, no NullPointerException can occur.
			Handler handler = netConnetHandler;
			if (handler != null) {
				handler.sendEmptyMessage(27);
			}
		}
	};

	public static void setNetConnetHandler(Handler handler) {
		netConnetHandler = handler;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is refused; the service can only be started.
		return null;
	}
}
