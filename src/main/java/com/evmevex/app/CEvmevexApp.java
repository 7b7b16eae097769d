/*
 * Android Application subclass that records itself in a static field when constructed, so any code
 * can reach the application object and its Context without being passed one; it also carries a
 * shared QYSession and two static maps.
 */
package com.evmevex.app;

import android.app.Application;
import android.content.Context;

import com.zenlavex.component.CEvmevexNodeInfo;
import com.evmevex.qysdk.QYSession;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CEvmevexApp extends Application {

    public	QYSession	qySession;
    public boolean FLAG_SESSION = true;
    public static Map<String, List<CEvmevexNodeInfo>> nodeMap =new HashMap<String, List<CEvmevexNodeInfo>>();
    public static Map<String, List<String>> indexMap =new HashMap<String, List<String>>();
	@Override
	public void onCreate()
	{
		super.onCreate();
	}

	public CEvmevexApp()
	{
		// Until the system constructs the application, every getter below returns null.
		instance = this;
	}

	private static CEvmevexApp instance;

	@SuppressWarnings("static-access")
	public static CEvmevexApp getApplication()
	{
		return instance;
	}

	@SuppressWarnings("static-access")
	public static Context getContext()
	{
		return instance;
	}

	public static CEvmevexApp getInstance() {
		return instance;
	}
}
