package com.zenlavex.component;

import android.media.MediaRecorder;
import android.os.Environment;

import java.io.IOException;

/**
 * 录音功能的工具类
 * 
 * 
 */
public class CEvmevexSoundMeter {

	static final private double EMA_FILTER = 0.6;
	/* 设置声音的检测 */
	private MediaRecorder mRecorder = null;

	private double mEMA = 0.0;

	/**
	 * 开始录音
	 * 
	 * @param name 输出的文件名字
	 */
	public void start(String name) {
		// With no mounted storage, returns and leaves any earlier recorder untouched.
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return;
		}
		// Release the old recorder so two never hold the microphone at once.
		if (mRecorder != null) {
			mRecorder.release();
			mRecorder = null;
		}
		mRecorder = new MediaRecorder(); // 获取录音机对象
		// MediaRecorder needs this order: source, then format, then encoder and output file, then
		// prepare.
		mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);// 设置录音机使用的声音来源
		mRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);// 使用3gpp录音文件
		mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);// 音频编码
		mRecorder.setOutputFile(name); // 输出的文件名字
		// A failure is printed and the recorder released, so later calls find no recorder.
		try {
			mRecorder.prepare();
			mRecorder.start();// 开始录音
		} catch (IllegalStateException e) {
			e.printStackTrace();
			stop();
		} catch (IOException e) {
			e.printStackTrace();
			stop();
		} catch (Exception e) {
			e.printStackTrace();
			stop();
		}
	}

	/**
	 * 停止录制
	 */
	public void stop() {

		if (mRecorder != null) {
			// 停止录音
			mRecorder.release();
			mRecorder = null;
		}
	}

	/**
	 * 暂停录制
	 */
	public void pause() {

		if (mRecorder != null) {
			// Paused, not stopped, so start() can resume the same recording.
			mRecorder.pause();
		}
	}

	/**
	 * 开始录音: resumes a recording that pause() paused.
	 */
	public void start() {
		if (mRecorder != null) {
			mRecorder.resume();
		}
	}

	/**
	 * 获取声音的值
	 * 
	 * 
	 * @return int
	 */
	public int getAmplitudes() {
		if (mRecorder != null) {
			// Each getMaxAmplitude call returns the peak since the previous call, so tmp is read
			// first.
			int tmp = mRecorder.getMaxAmplitude();
			System.out.println("===音量03:" + mRecorder.getMaxAmplitude());
			return tmp;
		} else {
			// 没有录音机时不能读取音量
			System.out.println("===音量04:0");
			change_voice = 0;
			return 0;
		}
	}
	
	/**
	 * Static, so it is shared by all instances.
	 */
	public static int change_voice;//用于显示改变音量
	

}
