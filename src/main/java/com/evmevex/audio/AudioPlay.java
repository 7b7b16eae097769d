/*
 * Plays a stream of byte frames through one Android AudioTrack on a background thread. Callers use
 * the singleton: start() launches the thread, play() queues frames while playing, and stop()
 * clears the flag so the thread drains the queue and releases the track. For each frame the thread
 * first reads its header in checkAudioTrack, rebuilding the track and buffers when the format
 * changes, and then playAudio copies the payload into blockBuff and writes it. The frame kind is
 * chosen by total length alone (167, 647 or 655 bytes), and other lengths are ignored. The track,
 * blockBuff and adpcmBuff are replaced under the AudioPlay monitor.
 */
package com.evmevex.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.util.concurrent.ConcurrentLinkedQueue;

public class AudioPlay {

    /**
     * Eagerly built singleton; the constructor is private, so getInstance is the only way to reach
     * it.
     */
    private static AudioPlay audioPlayIns = new AudioPlay();

    private AudioTrack audioTrack;

    /**
     * Volatile so that stop() called from another thread ends the playback loop; it also gates
     * play().
     */
    private volatile boolean isPlaying = false;

    private Thread playThread;

    private int audioTime = -1;

    /**
     * The format fields start at -1, which no header can decode to because every field is masked
     * to 0..255 or 0..65535, so the first frame always rebuilds the track.
     */
    private int audioType = -1;

    private int audioSampleRate = -1;

    private int audioBit = -1;

    private int audioChannel = -1;

    /**
     * Payload byte count from the last header; it sizes blockBuff, and a quarter of it sizes
     * adpcmBuff.
     */
    private int audioBlock = -1;

    /**
     * Lock-free queue, so play() callers can offer and the playback thread can poll without
     * locking.
     */
    private ConcurrentLinkedQueue<byte[]> audioData = new ConcurrentLinkedQueue<byte[]>();

    private static Object sendDevLoginLock = new Object();

    /**
     * blockBuff holds the bytes written to the track; adpcmBuff holds a 167-byte frame's payload
     * before it is decoded into blockBuff.
     */
    private byte[] blockBuff;

    private byte[] adpcmBuff;

    private Adpcm adpcm = new Adpcm();

    private AudioPlay() {

    }

    public static AudioPlay getInstance() {
        return audioPlayIns;
    }

    public boolean isPlay() {
        return this.isPlaying;
    }

    public void play(byte[] buf) {

        // Frames that arrive before start() or after stop() are dropped, not buffered.
        if (!isPlaying) {
            return;
        }

        audioData.offer(buf);

    }

    /**
     * A second call while already playing does nothing, and a call after stop waits for the old
     * playback thread to end, so only one playback thread runs at a time.
     */
    public void start() {

        if (!isPlaying) {
            if (playThread != null) {
                try {
                    // Waiting for the old thread also means it has released its track before the
                    // new thread can open another.
                    playThread.join();
                } catch (InterruptedException ex) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
            isPlaying = true;
            playThread = new Thread(playRunnable);
            playThread.start();
        }

    }

    public void stop() {

        // Only clears the flag; the playback thread sees it on its next loop check and then
        // empties the queue and releases the track, so this returns before playback has ended.
        isPlaying = false;

    }

    Runnable playRunnable = new Runnable() {

        @Override
        public void run() {

            while (isPlaying) {

                byte[] buf = audioData.poll();

                if (buf == null) {
                    // With an empty queue the thread waits up to 1 ms on the monitor and polls
                    // once more, so an idle loop pauses briefly instead of spinning.
                    synchronized (AudioPlay.this) {
                        try {
                            AudioPlay.this.wait(1);
                        } catch (InterruptedException ex) {
                            // An interrupt just restarts the loop, which rechecks isPlaying.
                            continue;
                        }
                    }

                    buf = audioData.poll();

                }

                if (buf != null) {

                    try {
                        // The header is read before the payload so that the track and buffers
                        // match this frame's format when playAudio runs.
                        checkAudioTrack(buf);
                    } catch (IllegalArgumentException ex) {
                        // A sample rate the device cannot play leaves no track, so the frames of
                        // that header are dropped and the thread goes on.
                    }

                    playAudio(buf);

                }

            }

            // Runs once the loop exits; leftover frames are discarded so a later start() does not
            // play stale audio.
            audioData.clear();

            synchronized (AudioPlay.this) {
                if (audioTrack != null) {
                    audioTrack.stop();
                    audioTrack.release();
                    audioTrack = null;
                }
            }

        }

        // Copies one frame's payload into blockBuff and writes it to the track. Each branch checks
        // that audioBlock fits both the frame and the buffer and returns silently otherwise,
        // because a header can announce a size the frame cannot hold.
        private void playAudio(byte[] buf) {

            if (isPlaying && audioTrack != null) {

                if (167 == buf.length) {
                    // Example: audioBlock 640 gives 160 encoded bytes, and 167 - 7 = 160, so the
                    // frame holds exactly that much after its 7-byte header; any larger audioBlock
                    // is rejected.
                    if (adpcmBuff == null || audioBlock / 4 > buf.length - 7
                            || audioBlock / 4 > adpcmBuff.length) {
                        return;
                    }
                    System.arraycopy(buf, 7, adpcmBuff, 0, audioBlock / 4);

                    // The decoder's return value is taken as the byte count and used only when it
                    // is positive and fits in blockBuff.
                    int decodeLength = adpcm.decoder(adpcmBuff, blockBuff);

                    synchronized (AudioPlay.this) {
                        if (audioTrack != null && decodeLength > 0
                                && decodeLength <= blockBuff.length) {
                            audioTrack.write(blockBuff, 0, decodeLength);
                            audioTrack.flush();
                        }
                    }
                } else if (655 == buf.length) {
                    // For this length only audioType 2 is played; frames of any other type still
                    // reset the track in checkAudioTrack but are not written.
                    if (2 == AudioPlay.this.audioType) {
                        // The header sits at bytes 8..14 and the payload starts at 15, so
                        // audioBlock may be at most 655 - 15 = 640.
                        if (blockBuff == null || audioBlock > buf.length - 15
                                || audioBlock > blockBuff.length) {
                            return;
                        }
                        System.arraycopy(buf, 15, blockBuff, 0, audioBlock);
                        synchronized (AudioPlay.this) {
                            if (audioTrack != null) {
                                audioTrack.write(blockBuff, 0, audioBlock);
                                audioTrack.flush();
                            }
                        }
                    }
                } else if (647 == buf.length) {
                    // Same 7-byte header as the 167-byte frame, but the payload is written as is;
                    // 647 - 7 = 640 bytes at most.
                    if (blockBuff == null || audioBlock > buf.length - 7
                            || audioBlock > blockBuff.length) {
                        return;
                    }
                    System.arraycopy(buf, 7, blockBuff, 0, audioBlock);
                    synchronized (AudioPlay.this) {
                        if (audioTrack != null) {
                            audioTrack.write(blockBuff, 0, audioBlock);
                            audioTrack.flush();
                        }
                    }
                }

            }

        }

        // Parses one frame's header. When type, sample rate, bit or channel differ from the last
        // seen values, or no track exists, it releases the old track and opens a new one; a change
        // in audioBlock alone only resizes the buffers.
        private void checkAudioTrack(byte[] buf) {

            if (167 == buf.length) {
                int audioType = (buf[0] & 0xFF);
                // Two big-endian bytes; for example, 0x1F and 0x40 give a sample rate of 8000.
                int audioSampleRate = ((buf[1] & 0xFF) << 8)
                        | (buf[2] & 0xFF);
                int audioBit = (buf[3] & 0xFF);
                int audioChannel = (buf[4] & 0xFF);
                int audioBlock = ((buf[5] & 0xFF) << 8)
                        | (buf[6] & 0xFF);

                if (audioType != AudioPlay.this.audioType
                        || audioSampleRate != AudioPlay.this.audioSampleRate
                        || audioBit != AudioPlay.this.audioBit
                        || audioChannel != AudioPlay.this.audioChannel
                        || AudioPlay.this.audioTrack == null) {

                    // The fields are stored before the track is built; if the constructor throws,
                    // audioTrack is left null, so the next frame with the same header still
                    // rebuilds.
                    AudioPlay.this.audioType = audioType;
                    AudioPlay.this.audioSampleRate = audioSampleRate;
                    AudioPlay.this.audioBit = audioBit;
                    AudioPlay.this.audioChannel = audioChannel;

                    synchronized (AudioPlay.this) {
                        if (AudioPlay.this.audioTrack != null) {
                            AudioPlay.this.audioTrack.stop();
                            AudioPlay.this.audioTrack.release();
                            AudioPlay.this.audioTrack = null;
                        }

                        // The bit and channel fields only trigger a rebuild; the track is always
                        // opened as 16-bit PCM on the default channel mask with a 40000-byte
                        // stream buffer.
                        AudioPlay.this.audioTrack = new AudioTrack(
                                AudioManager.STREAM_MUSIC, AudioPlay.this.audioSampleRate,
                                AudioFormat.CHANNEL_OUT_DEFAULT,
                                AudioFormat.ENCODING_PCM_16BIT, 40000,
                                AudioTrack.MODE_STREAM);
                        AudioPlay.this.audioTrack.play();
                    }

                }

                AudioPlay.this.audioBlock = audioBlock;

                synchronized (AudioPlay.this) {
                    // Buffers are reallocated only when the size changes, keeping adpcmBuff at a
                    // quarter of blockBuff; for audioBlock 640 that is 640 and 160 bytes.
                    if (AudioPlay.this.blockBuff == null
                            || AudioPlay.this.blockBuff.length != AudioPlay.this.audioBlock) {
                        AudioPlay.this.blockBuff = new byte[AudioPlay.this.audioBlock];
                        AudioPlay.this.adpcmBuff = new byte[AudioPlay.this.audioBlock / 4];
                    }
                }
            }

            // Parsed exactly like the 167-byte frame, with the header at offset 0.
            if (647 == buf.length) {
                int audioType = (buf[0] & 0xFF);
                int audioSampleRate = ((buf[1] & 0xFF) << 8)
                        | (buf[2] & 0xFF);
                int audioBit = (buf[3] & 0xFF);
                int audioChannel = (buf[4] & 0xFF);
                int audioBlock = ((buf[5] & 0xFF) << 8)
                        | (buf[6] & 0xFF);

                if (audioType != AudioPlay.this.audioType
                        || audioSampleRate != AudioPlay.this.audioSampleRate
                        || audioBit != AudioPlay.this.audioBit
                        || audioChannel != AudioPlay.this.audioChannel
                        || AudioPlay.this.audioTrack == null) {

                    AudioPlay.this.audioType = audioType;
                    AudioPlay.this.audioSampleRate = audioSampleRate;
                    AudioPlay.this.audioBit = audioBit;
                    AudioPlay.this.audioChannel = audioChannel;

                    synchronized (AudioPlay.this) {
                        if (AudioPlay.this.audioTrack != null) {
                            AudioPlay.this.audioTrack.stop();
                            AudioPlay.this.audioTrack.release();
                            AudioPlay.this.audioTrack = null;
                        }

                        AudioPlay.this.audioTrack = new AudioTrack(
                                AudioManager.STREAM_MUSIC, AudioPlay.this.audioSampleRate,
                                AudioFormat.CHANNEL_OUT_DEFAULT,
                                AudioFormat.ENCODING_PCM_16BIT, 40000,
                                AudioTrack.MODE_STREAM);
                        AudioPlay.this.audioTrack.play();
                    } // end synchronized

                } // end if

                AudioPlay.this.audioBlock = audioBlock;

                synchronized (AudioPlay.this) {
                    if (AudioPlay.this.blockBuff == null
                            || AudioPlay.this.blockBuff.length != AudioPlay.this.audioBlock) {
                        AudioPlay.this.blockBuff = new byte[AudioPlay.this.audioBlock];
                        AudioPlay.this.adpcmBuff = new byte[AudioPlay.this.audioBlock / 4];
                    }
                }

            }

            // In this frame kind the header is shifted to bytes 8..14, and the first eight bytes
            // are not read.
            if (655 == buf.length) {
                int audioType = (buf[8] & 0xFF);
                int audioSampleRate = ((buf[9] & 0xFF) << 8)
                        | (buf[10] & 0xFF);
                int audioBit = (buf[11] & 0xFF);
                int audioChannel = (buf[12] & 0xFF);
                int audioBlock = ((buf[13] & 0xFF) << 8)
                        | (buf[14] & 0xFF);

                if (audioType != AudioPlay.this.audioType
                        || audioSampleRate != AudioPlay.this.audioSampleRate
                        || audioBit != AudioPlay.this.audioBit
                        || audioChannel != AudioPlay.this.audioChannel
                        || AudioPlay.this.audioTrack == null) {

                    AudioPlay.this.audioType = audioType;
                    AudioPlay.this.audioSampleRate = audioSampleRate;
                    AudioPlay.this.audioBit = audioBit;
                    AudioPlay.this.audioChannel = audioChannel;
                    AudioPlay.this.audioBlock = audioBlock;

                    synchronized (AudioPlay.this) {
                        if (AudioPlay.this.audioTrack != null) {
                            AudioPlay.this.audioTrack.stop();
                            AudioPlay.this.audioTrack.release();
                            AudioPlay.this.audioTrack = null;
                        }

                        AudioPlay.this.audioTrack = new AudioTrack(
                                AudioManager.STREAM_MUSIC, AudioPlay.this.audioSampleRate,
                                AudioFormat.CHANNEL_OUT_DEFAULT,
                                AudioFormat.ENCODING_PCM_16BIT, 40000,
                                AudioTrack.MODE_STREAM);
                        AudioPlay.this.audioTrack.play();
                    }

                }

                AudioPlay.this.audioBlock = audioBlock;

                synchronized (AudioPlay.this) {
                    if (AudioPlay.this.blockBuff == null
                            || AudioPlay.this.blockBuff.length != AudioPlay.this.audioBlock) {
                        AudioPlay.this.blockBuff = new byte[AudioPlay.this.audioBlock];
                        AudioPlay.this.adpcmBuff = new byte[AudioPlay.this.audioBlock / 4];
                    }
                } // end synchronized

            } // end if

        }

    };

}
