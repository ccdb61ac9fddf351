/*
 * Decodes fixed-width integers from the stream it inherits from JsonParser2. Each read method
 * fills a per-thread 4-byte scratch array through read and builds the value with shifts and masks.
 * checkMagic builds on readIntLE, while readIntBE and readShortBE use the same array in big-endian
 * order.
 */
package app.io;

import app.stream.JsonParser2;
import app.stream.LifecycleObserverListener;

import android.text.TextUtils;

import java.io.IOException;

public class LittleEndianReader extends JsonParser2 {
    /**
     * Static, so every reader on one thread shares one array; getScratch creates it lazily on the
     * thread's first read.
     */
    public static ThreadLocal<byte[]> scratch = new ThreadLocal<>();

    public LittleEndianReader(LifecycleObserverListener lifecycleObserverListener) {
        super(lifecycleObserverListener);
    }

    // Per-thread 4-byte buffer shared by the read methods.
    public static byte[] getScratch() {
        byte[] scratchBuffer = scratch.get();
        if (scratchBuffer != null) {
            return scratchBuffer;
        }
        byte[] newScratch = new byte[4];
        scratch.set(newScratch);
        return newScratch;
    }

    // Reads a little-endian int and compares its bytes with the four characters of the given tag.
    public boolean checkMagic(String magic) throws IOException {
        if (TextUtils.isEmpty(magic) || magic.length() != 4) {
            return false;
        }

        int magicValue = readIntLE();

        for (int i = 0; i < 4; i++) {
            // Byte i of the little-endian value is the i-th byte read, so the tag is matched in
            // stream order: bytes 41 42 43 44 match "ABCD".
            int value = (magicValue >> (i * 8)) & 0xFF;
            if (value != magic.charAt(i)) {
                return false;
            }
        }

        return true;
    }

    public int readIntLE() throws IOException {
        byte[] bScratch = getScratch();
        read(bScratch, 0, 4);
        // Bytes 01 02 03 04 read from the stream give 0x04030201.
        return (bScratch[0] & 255) | ((bScratch[1] & 255) << 8) | ((bScratch[2] & 255) << 16) | ((bScratch[3] & 255) << 24);
    }

    public int readIntBE() throws IOException {
        byte[] bScratch = getScratch();
        read(bScratch, 0, 4);
        // The same bytes 01 02 03 04 read here give 0x01020304.
        return ((bScratch[3] & 255) << 0) | ((bScratch[2] & 255) << 8) | ((bScratch[1] & 255) << 16) | ((bScratch[0] & 255) << 24);
    }

    public short readShortBE() throws IOException {
        byte[] bScratch = getScratch();
        read(bScratch, 0, 2);
        // Only the first two scratch bytes are used; bytes 80 00 give (short) 0x8000, which is
        // -32768.
        return (short) ((bScratch[1] & 255) | ((bScratch[0] & 255) << 8));
    }
}
