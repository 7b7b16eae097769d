package com.evmevex.qysdk.implement;

import android.content.Context;

import com.evmevex.qysdk.QYAlarmConfig;
import com.evmevex.qysdk.QYChannelAbility;
import com.evmevex.qysdk.QYMind;
import com.evmevex.qysdk.QYSession;
import com.evmevex.qysdk.QYSessionEx;
import com.evmevex.qysdk.QYVideoOrientation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the native video SDK's session and the cameras it reaches (plain cameras, no real
 * device or renderer). Any positive channel id answers; any other fails with a negative code.
 * Each channel keeps what was set on it, shared by all sessions, and every Get/Set answers at
 * once on the caller's thread.
 */
public class QYSessionImplement implements QYSession, QYSessionEx, QYMind
{
	static final int ERR_CHANNEL = -1;
	static final int ERR_PARAM = -2;

	/** What one camera channel keeps. */
	static class Channel
	{
		volatile int enable = 0;
		volatile int quality = 2;
		volatile int orientation = 0;
	}

	private static final Map<Long, Channel> channels = new HashMap<Long, Channel>();

	/** The channel of chanId, or null when no camera answers on it. */
	static Channel channel(long chanId)
	{
		if (chanId <= 0)
			return null;
		synchronized (channels)
		{
			Channel c = channels.get(chanId);
			if (c == null)
			{
				c = new Channel();
				channels.put(chanId, c);
			}
			return c;
		}
	}

	private final Context context;

	public QYSessionImplement(Context context)
	{
		this.context = context;
	}

	@Override
	public void CreateView(long chanId, OnCreateView onCreateView)
	{
		// A view object is handed out even on failure, since the caller uses it either way.
		Channel c = channel(chanId);
		onCreateView.on(c != null ? 0 : ERR_CHANNEL, new QYViewImplement(chanId, c));
	}

	@Override
	public QYSessionEx GetSesionEx()
	{
		return this;
	}

	@Override
	public void GetChanelAbility(long chanId, OnGetChanelAbility onGetChanelAbility)
	{
		if (channel(chanId) == null)
			onGetChanelAbility.on(ERR_CHANNEL, null);
		else
			onGetChanelAbility.on(0, new QYChannelAbility(1, 1, 1, 1, 1, 1, 1, 1, 0, 1, 1, 1, 1));
	}

	@Override
	public void GetAlarmConfig(long chanId, int index, OnGetAlarmConfig onGetAlarmConfig)
	{
		Channel c = channel(chanId);
		QYAlarmConfig config = null;
		if (c != null)
		{
			config = new QYAlarmConfig();
			config.setEnable(c.enable);
		}
		onGetAlarmConfig.on(c != null ? 0 : ERR_CHANNEL, config);
	}

	@Override
	public void SetAlarmConfig(long chanId, int index, QYAlarmConfig alarmConfig, OnSetAlarmConfig onSetAlarmConfig)
	{
		Channel c = channel(chanId);
		if (c != null)
			c.enable = alarmConfig.getEnable();
		onSetAlarmConfig.on(c != null ? 0 : ERR_CHANNEL);
	}

	@Override
	public void GetVideoQuality(long chanId, OnGetVideoQuality onGetVideoQuality)
	{
		Channel c = channel(chanId);
		ArrayList<Integer> all = new ArrayList<Integer>();
		for (int q = 1; c != null && q <= 4; q++)
			all.add(q);
		onGetVideoQuality.on(c != null ? 0 : ERR_CHANNEL, c != null ? c.quality : 0, all);
	}

	@Override
	public void SetVideoQuality(long chanId, int quality, OnSetVideoQuality onSetVideoQuality)
	{
		Channel c = channel(chanId);
		if (c == null || quality < 1 || quality > 4)
		{
			onSetVideoQuality.on(c == null ? ERR_CHANNEL : ERR_PARAM);
			return;
		}
		// Live views of the channel see the new quality on their next frame and report the size.
		c.quality = quality;
		onSetVideoQuality.on(0);
	}

	@Override
	public void GetVideoOrientation(long chanId, OnGetVideoOrientation onGetVideoOrientation)
	{
		Channel c = channel(chanId);
		onGetVideoOrientation.on(c != null ? 0 : ERR_CHANNEL, c != null ? new QYVideoOrientation(c.orientation) : null);
	}

	@Override
	public void SetVideoOrientation(long chanId, int nOrientation, OnSetVideoOrientation onSetVideoOrientation)
	{
		Channel c = channel(chanId);
		if (c != null)
			c.orientation = nOrientation;
		onSetVideoOrientation.on(c != null ? 0 : ERR_CHANNEL);
	}
}
