/*
 * Each channel operation takes a channel id and a callback object. Its result comes back through
 * that callback's single on method, together with an error code. The setters' callbacks get only
 * the code, while the getters' callbacks also get the value that was read. GetSesionEx is the one
 * call here that returns directly, and it gives access to further per-channel queries.
 */
package com.evmevex.qysdk;

import java.util.ArrayList;

/**
 * A session with the video platform: views of channels and the channels' settings. Results come
 * back through the callbacks; a negative code means failure.
 */
public interface QYSession
{
	public void CreateView(long chanId, OnCreateView onCreateView);

	public QYSessionEx GetSesionEx();

	public void GetAlarmConfig(long chanId, int index, OnGetAlarmConfig onGetAlarmConfig);

	public void SetAlarmConfig(long chanId, int index, QYAlarmConfig alarmConfig, OnSetAlarmConfig onSetAlarmConfig);

	public void GetVideoQuality(long chanId, OnGetVideoQuality onGetVideoQuality);

	public void SetVideoQuality(long chanId, int quality, OnSetVideoQuality onSetVideoQuality);

	public void GetVideoOrientation(long chanId, OnGetVideoOrientation onGetVideoOrientation);

	public void SetVideoOrientation(long chanId, int nOrientation, OnSetVideoOrientation onSetVideoOrientation);

	/**
	 * The new view arrives only through this callback, so any work with it must start inside on.
	 */
	public interface OnCreateView
	{
		public void on(int code, QYView view);
	}

	public interface OnGetAlarmConfig
	{
		public void on(int errorCode, QYAlarmConfig alarmConfig);
	}

	public interface OnSetAlarmConfig
	{
		public void on(int errorCode);
	}

	public interface OnGetVideoQuality
	{
		public void on(int errorCode, int nSwitch, ArrayList<Integer> nFnum);
	}

	public interface OnSetVideoQuality
	{
		public void on(int errorCode);
	}

	public interface OnGetVideoOrientation
	{
		public void on(int errorCode, QYVideoOrientation videoOrientation);
	}

	public interface OnSetVideoOrientation
	{
		public void on(int errorCode);
	}
}
