/*
 * Asks for a channel's abilities; the answer and an error code come back through
 * OnGetChanelAbility.
 */
package com.evmevex.qysdk;

public interface QYSessionEx
{
	public void GetChanelAbility(long chanId, OnGetChanelAbility onGetChanelAbility);

	public interface OnGetChanelAbility
	{
		public void on(int errorCode, QYChannelAbility channelAbility);
	}
}
