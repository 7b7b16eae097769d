/*
 * Receives a view's events once it is connected. It is installed through QYView.SetEventDelegate.
 */
package com.evmevex.qysdk;

public interface QYViewDelegate
{
	public void onReplayTimeChange(long timestamp);

	public void onDisConnect(QYDisconnectReason reason);

	public void onRecordStatus(QYRecordStatus status);

	public void onVideoSizeChange(int width, int heigth);

	public void onVolumeChange(double db);
}
