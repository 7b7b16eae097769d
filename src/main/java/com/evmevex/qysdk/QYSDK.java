/*
 * Loads the native qysdk library when the class is first used, exposes native init and uninit
 * calls, forwards log lines to one registered callback, and builds session objects through static
 * factories.
 */
package com.evmevex.qysdk;

import android.content.Context;

import com.evmevex.qysdk.implement.QYDeviceSessionImplement;
import com.evmevex.qysdk.implement.QYSessionImplement;

public class QYSDK
{
	public static final  String SDKLIB =	"qysdk";
	public static native void InitSDK(int nMode);
	public static native void UninitSDK();

	static
	{
		System.loadLibrary(SDKLIB);
	}
	private static OnLogs onLogs;
	/**
	 * Drops the message when no callback is registered; SetLogCallBack replaces any earlier
	 * callback, so only the latest one receives logs.
	 */
	private static void _onPrintLog(String sLog, int level)
	{
		if(null==onLogs)
			return;

		onLogs.on(sLog, level);
	}

	public static void SetLogCallBack(OnLogs _onLogs)
	{
		onLogs = _onLogs;
	}

	/**
	 * 创建QYSession的实例
	 */
	public static QYSession  CreateSession(Context context)
	{
		return new QYSessionImplement(context);
	}
	/**
	 * CreateSession, CreateQYMind and CreateQYSessionEx each return a new QYSessionImplement,
	 * typed as the interface the caller asked for.
	 */
	public static QYMind CreateQYMind(Context context)
	{
		return new QYSessionImplement(context);
	}

	/**
	 * 创建QYSessionEx的实例
	 */
	public static QYSessionEx   CreateQYSessionEx(Context context)
	{
		return new QYSessionImplement(context);
	}

	/**
	 * 创建QYDeviceSession的实例
	 */
	public static QYDeviceSession   CreateQYDeviceSession(Context context)
	{
		return new QYDeviceSessionImplement(context);
	}

	/**
	 * 创建QYDeviceSession的实例
	 */
	public static QYDeviceSession   CreateQYDeviceSessionSjcj(Context context, String DevAllocServerUrl)
	{
		return new QYDeviceSessionImplement(context, DevAllocServerUrl);
	}

	public interface OnLogs
	{
		public void on(String msg, int level);
	}


}
