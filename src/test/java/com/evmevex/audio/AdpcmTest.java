/*
 * Checks a decoder that turns each input byte into two 16-bit little-endian samples, low nibble
 * first, and keeps its predictor and step index in the instance between calls. The two helpers
 * fill an input with one byte value and read a signed sample back out.
 */
package com.evmevex.audio;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

public class AdpcmTest {

    /**
     * Each input byte yields two samples of two bytes each, so the decoder must report n*4 bytes
     * written. Reusing one instance across calls continues from its earlier state.
     */
    private static byte[] decode(Adpcm d, int value, int n) {
        byte[] in = new byte[n];
        Arrays.fill(in, (byte) value);
        byte[] out = new byte[n * 4];
        assertEquals(n * 4, d.decoder(in, out));
        return out;
    }

    private static int sample(byte[] out, int i) {
        // Sample i sits at bytes 2i and 2i+1, low byte first. The cast to short restores the sign,
        // so the bytes 0x00 0x80 read as -32768.
        return (short) ((out[2 * i] & 0xFF) | (out[2 * i + 1] << 8));
    }

    @Test
    public void decodesLowNibbleFirstToLittleEndianSamples() {
        // One byte 0x04 gives samples 7 then 8. Three bytes of 0x77 give six samples rising 11,
        // 41, 104, 240, 533, 1164.
        assertArrayEquals(new byte[] {7, 0, 8, 0}, decode(new Adpcm(), 0x04, 1));
        assertArrayEquals(new byte[] {11, 0, 41, 0, 104, 0, (byte) 240, 0, 0x15, 0x02, (byte) 0x8C, 0x04},
                decode(new Adpcm(), 0x77, 3));
    }

    @Test
    public void stateCarriesOverBetweenCalls() {
        Adpcm d = new Adpcm();
        assertArrayEquals(new byte[] {11, 0, 41, 0}, decode(d, 0x77, 1));
        assertArrayEquals(new byte[] {104, 0, (byte) 240, 0}, decode(d, 0x77, 1));
    }

    @Test
    public void sampleClampsAndStepIndexStaysInTable() {
        Adpcm d = new Adpcm();
        byte[] up = decode(d, 0x77, 100);
        // 200 nibbles of 7 drive the sample to the top by sample 150 and hold it there instead of
        // wrapping. The run of 0xFF that follows pins it at the bottom.
        assertEquals(32767, sample(up, 199));
        assertEquals(32767, sample(up, 150));
        byte[] down = decode(d, 0xFF, 100);
        assertEquals(-32768, sample(down, 199));
        assertEquals(-32768, sample(down, 150));
        // The long runs push the step index to both ends of its table. 200 zero nibbles then bring
        // it back to the low end, where nibble 1 moves the sample by exactly 1 each time.
        byte[] zeros = decode(d, 0x00, 100);
        byte[] small = decode(d, 0x11, 1);
        assertEquals(sample(zeros, 199) + 1, sample(small, 0));
        assertEquals(sample(zeros, 199) + 2, sample(small, 1));
    }
}
