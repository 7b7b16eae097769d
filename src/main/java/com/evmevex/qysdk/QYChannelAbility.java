/*
 * Holds one int per channel function, as reported for a channel. The values never change after
 * construction, and each is read through its own getter.
 */
package com.evmevex.qysdk;

/** What a channel can do: 1 for each function it offers. */
public class QYChannelAbility
{
	private final int venc, flip, talk, ptz, focus, zoom, aperture, replay, errorNo, warnPlan, recPlan, video, audio;

	/**
	 * All thirteen parameters are ints, so the compiler cannot catch two of them passed in the
	 * wrong order. Callers must keep to this declaration order exactly.
	 */
	public QYChannelAbility(int venc, int flip, int talk, int ptz, int focus, int zoom, int aperture,
			int replay, int errorNo, int warnPlan, int recPlan, int video, int audio)
	{
		this.venc = venc;
		this.flip = flip;
		this.talk = talk;
		this.ptz = ptz;
		this.focus = focus;
		this.zoom = zoom;
		this.aperture = aperture;
		this.replay = replay;
		this.errorNo = errorNo;
		this.warnPlan = warnPlan;
		this.recPlan = recPlan;
		this.video = video;
		this.audio = audio;
	}

	public int getVenc() { return venc; }
	public int getFlip() { return flip; }
	public int getTalk() { return talk; }
	public int getPtz() { return ptz; }
	public int getFocus() { return focus; }
	public int getZoom() { return zoom; }
	public int getAperture() { return aperture; }
	public int getReplay() { return replay; }
	public int getErrorNo() { return errorNo; }
	public int getWarnPlan() { return warnPlan; }
	public int getRecPlan() { return recPlan; }
	public int getVideo() { return video; }
	public int getAudio() { return audio; }
}
