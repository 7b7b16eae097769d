package com.evmevex.qysdk.implement;

import android.content.Context;

import com.evmevex.qysdk.QYDeviceSession;

/**
 * Stand-in for the native video SDK's device session. No caller uses any member, so it only
 * keeps what it was created with.
 */
public class QYDeviceSessionImplement implements QYDeviceSession
{
	private final Context context;
	private final String devAllocServerUrl;

	public QYDeviceSessionImplement(Context context)
	{
		this(context, null);
	}

	public QYDeviceSessionImplement(Context context, String devAllocServerUrl)
	{
		this.context = context;
		this.devAllocServerUrl = devAllocServerUrl;
	}
}
