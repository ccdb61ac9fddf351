/*
 * Adds int writers that emit one byte at a time through writeByte, so the byte order comes from
 * the call order and not from the buffer's own order, which allocate sets to big-endian.
 */
package app.io;

import app.stream.ByteBufferWriter;

import java.nio.ByteOrder;

public class LittleEndianWriter extends ByteBufferWriter {
    @Override
    public void allocate(int i) {
        super.allocate(i);
        this.buffer.order(ByteOrder.BIG_ENDIAN);
    }

    public void writeIntLE(int i) {
        // Low byte first: 0x01020304 writes 04 03 02 01.
        writeByte((byte) ((i >> 0) & 255));
        writeByte((byte) ((i >> 8) & 255));
        writeByte((byte) ((i >> 16) & 255));
        writeByte((byte) ((i >> 24) & 255));
    }

    public void writeIntBE(int i) {
        // High byte first: 0x01020304 writes 01 02 03 04.
        writeByte((byte) ((i >> 24) & 255));
        writeByte((byte) ((i >> 16) & 255));
        writeByte((byte) ((i >> 8) & 255));
        writeByte((byte) ((i >> 0) & 255));
    }
}
