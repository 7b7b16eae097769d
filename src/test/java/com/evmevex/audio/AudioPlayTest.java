/*
 * Feeds framed audio into the AudioPlay singleton and watches what its playback thread writes to
 * Robolectric's shadow AudioTrack. Each frame carries a 7-byte header: a type, two rate bytes, two
 * fixed bytes and a big-endian block length. Type-1 frames here put the header at offset 0, and
 * the type-2 frame puts it after 8 leading bytes. Every test shares one player, so tearDown stops
 * it and waits for its track field to clear before the next test starts.
 */
package com.evmevex.audio;

import static org.junit.Assert.*;

import com.istrong.xsd.Screen;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AudioPlayTest {

    /**
     * The playback thread adds to these lists while the test thread reads them, hence the
     * copy-on-write lists.
     */
    private final List<byte[]> written = new CopyOnWriteArrayList<>();
    private final List<Integer> rates = new CopyOnWriteArrayList<>();
    private final ShadowAudioTrack.OnAudioDataWrittenListener listener = (track, data, format) -> {
        written.add(data);
        rates.add(format.getSampleRate());
    };
    private final AudioPlay player = AudioPlay.getInstance();

    @Before
    public void setUp() {
        ShadowAudioTrack.addAudioDataListener(listener);
    }

    @After
    public void tearDown() {
        player.stop();
        assertTrue(Screen.waitFor(() -> ReflectionHelpers.getField(player, "audioTrack") == null));
        ShadowAudioTrack.removeAudioDataListener(listener);
    }

    /**
     * A fill of -1 gives a varied ramp (i*7), so copied payloads can be told apart; any other fill
     * repeats that byte. The header is then written over bytes at to at+6.
     */
    private static byte[] frame(int length, int at, int type, int block, int fill) {
        byte[] f = new byte[length];
        for (int i = 0; i < length; i++) {
            f[i] = (byte) (fill < 0 ? i * 7 : fill);
        }
        byte[] h = {(byte) type, 0x1F, 0x40, 16, 1, (byte) (block >> 8), (byte) block};
        System.arraycopy(h, 0, f, at, 7);
        return f;
    }

    @Test
    public void playsTheThreeFrameKindsAndDropsTheRest() {
        // Of the seven frames only three reach the track. The others are dropped: the frame sent
        // before start, the 100 zero bytes, the type-1 frame with its header at offset 8, and the
        // frame whose block length of 768 does not match its 640-byte payload.
        player.play(frame(647, 0, 1, 640, -1));
        player.start();
        player.play(new byte[100]);
        player.play(frame(655, 8, 1, 640, -1));
        player.play(frame(647, 0, 1, 768, -1));
        // A 167-byte type-1 frame has 160 payload bytes, which decode to 640 bytes of PCM and so
        // match its block length. Its 0x77 payload ends clamped at 32767.
        player.play(frame(167, 0, 1, 640, 0x77));
        byte[] pcm = frame(647, 0, 1, 640, -1);
        player.play(pcm);
        byte[] type2 = frame(655, 8, 2, 640, -1);
        player.play(type2);
        assertTrue(Screen.waitFor(() -> written.size() >= 3));
        // Waiting a further 200 ms checks that no fourth write arrives late.
        Screen.run(200);
        assertEquals(3, written.size());
        byte[] adpcm = written.get(0);
        assertEquals(640, adpcm.length);
        assertEquals(32767, (short) ((adpcm[638] & 0xFF) | (adpcm[639] << 8)));
        assertArrayEquals(Arrays.copyOfRange(pcm, 7, 647), written.get(1));
        assertArrayEquals(Arrays.copyOfRange(type2, 15, 655), written.get(2));
        assertEquals(Arrays.asList(8000, 8000, 8000), rates);
        // After stop, a valid frame is no longer played.
        player.stop();
        player.play(pcm);
        Screen.run(100);
        assertEquals(3, written.size());
    }

    /**
     * Counts live threads whose stack holds a frame of AudioPlay's first anonymous class, which
     * this test treats as the playback thread.
     */
    private static long playbackThreads() {
        return Thread.getAllStackTraces().entrySet().stream().filter(e -> e.getKey().isAlive()
                && Arrays.stream(e.getValue()).anyMatch(f -> f.getClassName().equals(AudioPlay.class.getName() + "$1"))).count();
    }

    @Test
    public void aStartRightAfterStopLeavesOnePlaybackThread() {
        // Twenty quick start/stop pairs followed by one start must leave exactly one playback
        // thread, with none left over from the earlier starts.
        for (int i = 0; i < 20; i++) {
            player.start();
            player.stop();
        }
        player.start();
        Screen.run(50);
        assertEquals(1, playbackThreads());
    }

    @Test
    public void aFrameWithAnUnplayableRateIsDroppedAndPlayingGoesOn() {
        player.start();
        byte[] slow = frame(647, 0, 1, 640, -1);
        // Bytes 1 and 2 of the header hold the rate. Changing them makes this frame unplayable,
        // and the next normal frame must still play at 8000 Hz.
        slow[1] = 0x03;
        slow[2] = (byte) 0xE8;
        player.play(slow);
        player.play(frame(647, 0, 1, 640, -1));
        assertTrue(Screen.waitFor(() -> written.size() == 1));
        assertEquals(Arrays.asList(8000), rates);
    }
}
