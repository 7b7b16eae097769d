package com.evmevex.qysdk.implement;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.SurfaceHolder;

import com.evmevex.qysdk.QYView;
import com.evmevex.qysdk.QYViewDelegate;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the native video SDK's view of one camera channel and its video (no real device
 * or renderer; nothing is drawn). While connected, a small thread stands for the camera's
 * stream: every 40 ms it "receives" a frame whose byte count grows with the channel's quality,
 * and it reports the frame size to the delegate whenever the size differs from the last one
 * reported, so the first size comes once the delegate is set and a new one after a quality
 * change. After Relase the view is dead and makes no more callbacks.
 */
public class QYViewImplement implements QYView
{
	private static final String TAG = "QYSDK";
	private static final int[][] SIZES = { { 352, 288 }, { 704, 576 }, { 1280, 720 }, { 1920, 1080 } };

	private final long chanId;
	private final QYSessionImplement.Channel channel;
	private final AtomicLong received = new AtomicLong();
	private SurfaceHolder holder;
	private QYViewDelegate delegate;
	private Thread stream;
	private int reportedQuality = 0;
	private volatile boolean connected = false;
	private volatile boolean dead;

	QYViewImplement(long chanId, QYSessionImplement.Channel channel)
	{
		this.chanId = chanId;
		this.channel = channel;
		this.dead = channel == null;
	}

	private static int[] size(int quality)
	{
		return SIZES[Math.max(1, Math.min(4, quality)) - 1];
	}

	@Override
	public synchronized void SetCanvas(SurfaceHolder holder)
	{
		this.holder = holder;
	}

	@Override
	public void StartConnect(OnStartConnect onStartConnect)
	{
		synchronized (this)
		{
			if (!dead && stream == null)
			{
				connected = true;
				stream = new Thread(this::receive, "QYSDK-stream-" + chanId);
				stream.setDaemon(true);
				stream.start();
			}
		}
		onStartConnect.on(connected ? 0 : QYSessionImplement.ERR_CHANNEL);
	}

	/** The camera's stream: runs until the view is released. */
	private void receive()
	{
		while (!dead)
		{
			int quality = channel.quality;
			synchronized (this)
			{
				if (!dead && delegate != null && reportedQuality != quality)
				{
					reportedQuality = quality;
					int[] s = size(quality);
					delegate.onVideoSizeChange(s[0], s[1]);
				}
			}
			received.addAndGet(quality * 1000L);
			try
			{
				Thread.sleep(40);
			}
			catch (InterruptedException e)
			{
				return;
			}
		}
	}

	@Override
	public synchronized void SetEventDelegate(QYViewDelegate delegate)
	{
		if (!dead)
			this.delegate = delegate;
	}

	@Override
	public void CtrlPTZ(int channel, int command, OnCtrlPTZ onCtrlPTZ)
	{
		Log.i(TAG, "CtrlPTZ chan=" + chanId + " cmd=" + command);
		if (!dead && onCtrlPTZ != null)
			onCtrlPTZ.on(0);
	}

	@Override
	public void CtrlAudio(boolean open)
	{
		Log.i(TAG, "CtrlAudio chan=" + chanId + " open=" + open);
	}

	@Override
	public long GetVideoRate()
	{
		return received.get();
	}

	@Override
	public void ResetVideoRate()
	{
		received.set(0);
	}

	@Override
	public Bitmap Capture()
	{
		if (dead || !connected)
			return null;
		int[] s = size(channel.quality);
		Bitmap bitmap = Bitmap.createBitmap(s[0], s[1], Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.DKGRAY);
		return bitmap;
	}

	@Override
	public String CaptureString(Context context, String folder, String name)
	{
		if (folder == null)
			return null;
		File dir = new File(folder);
		if (!dir.isDirectory() || !dir.canWrite())
			return null;
		Bitmap bitmap = Capture();
		if (bitmap == null)
			return null;
		File file = new File(dir, name + "_" + System.currentTimeMillis() + ".jpg");
		boolean ok;
		try (FileOutputStream out = new FileOutputStream(file))
		{
			ok = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		catch (IOException e)
		{
			ok = false;
		}
		bitmap.recycle();
		if (!ok)
		{
			file.delete();
			return null;
		}
		return file.getPath();
	}

	@Override
	public void Relase()
	{
		synchronized (this)
		{
			dead = true;
			connected = false;
			delegate = null;
			holder = null;
			if (stream != null)
				stream.interrupt();
			stream = null;
		}
	}
}
