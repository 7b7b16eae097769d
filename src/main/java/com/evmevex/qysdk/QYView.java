package com.evmevex.qysdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.SurfaceHolder;

/**
 * The video of one channel. StartConnect and CtrlPTZ answer through their callbacks (a negative
 * code means failure); events after the connection go to the delegate.
 */
public interface QYView
{
	public void SetCanvas(SurfaceHolder holder);

	public void StartConnect(OnStartConnect onStartConnect);

	public void SetEventDelegate(QYViewDelegate delegate);

	public void CtrlPTZ(int channel, int command, OnCtrlPTZ onCtrlPTZ);

	public void CtrlAudio(boolean open);

	/** Bytes received since the last ResetVideoRate. */
	public long GetVideoRate();

	public void ResetVideoRate();

	public Bitmap Capture();

	/** Saves the current frame in folder under a file named from name; the file's path, or null. */
	public String CaptureString(Context context, String folder, String name);

	public void Relase();

	public interface OnStartConnect
	{
		public void on(int code);
	}

	public interface OnCtrlPTZ
	{
		public void on(int errorCode);
	}
}
