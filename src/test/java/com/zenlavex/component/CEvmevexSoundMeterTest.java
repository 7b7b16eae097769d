/*
 * Checks that CEvmevexSoundMeter records only when external storage is mounted. It records through
 * a MediaRecorder kept in its private mRecorder field, which the helper reads and wraps in
 * Robolectric's shadow.
 */
package com.zenlavex.component;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaRecorder;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CEvmevexSoundMeterTest
{
	private static ShadowMediaRecorder recorder(CEvmevexSoundMeter meter)
	{
		MediaRecorder r = ReflectionHelpers.getField(meter, "mRecorder");
		return r == null ? null : shadowOf(r);
	}

	@Test
	public void recordsPausesAndStopsWhenMounted()
	{
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		CEvmevexSoundMeter meter = new CEvmevexSoundMeter();
		meter.start("/sdcard/a.amr");
		ShadowMediaRecorder first = recorder(meter);
		// A second start with a new path releases the first recorder. It then opens a fresh one on
		// the new file, recording from the microphone in 3GPP format.
		meter.start("/sdcard/b.amr");
		ShadowMediaRecorder r = recorder(meter);
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, first.getState());
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, r.getState());
		assertEquals("/sdcard/b.amr", r.getOutputPath());
		assertEquals(MediaRecorder.AudioSource.MIC, r.getAudioSource());
		assertEquals(MediaRecorder.OutputFormat.THREE_GPP, r.getOutputFormat());
		// The meter reports an amplitude of 0 for the shadow recorder.
		assertEquals(0, meter.getAmplitudes());
		meter.pause();
		// pause must leave the recorder set up rather than reset, so that start() with no path
		// resumes it.
		assertNotEquals("paused, not stopped", ShadowMediaRecorder.STATE_INITIAL, r.getState());
		meter.start();
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, r.getState());
		meter.stop();
		// stop releases the recorder and sets the field back to null.
		assertEquals(ShadowMediaRecorder.STATE_RELEASED, r.getState());
		assertNull(recorder(meter));
	}

	@Test
	public void doesNothingWithoutStorage()
	{
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		CEvmevexSoundMeter meter = new CEvmevexSoundMeter();
		meter.start("/sdcard/a.amr");
		assertNull(recorder(meter));
		// With no recorder, getAmplitudes returns 0 and resets the static change_voice to 0.
		CEvmevexSoundMeter.change_voice = 5;
		assertEquals(0, meter.getAmplitudes());
		assertEquals(0, CEvmevexSoundMeter.change_voice);
		// pause and stop must not throw when there is no recorder.
		meter.pause();
		meter.stop();
	}
}
