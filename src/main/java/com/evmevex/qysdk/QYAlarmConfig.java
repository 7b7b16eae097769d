package com.evmevex.qysdk;

/** The alarm (defence) settings of a channel: enable 0 is off, any other value on. */
public class QYAlarmConfig
{
	private int enable;

	public int getEnable()
	{
		return enable;
	}

	public void setEnable(int enable)
	{
		this.enable = enable;
	}
}
