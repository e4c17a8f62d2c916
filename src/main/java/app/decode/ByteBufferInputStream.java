/*
 * Exposes the bytes between a ByteBuffer's position and its limit as an InputStream, advancing the
 * position as they are read.
 */
package app.decode;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ByteBufferInputStream extends InputStream {

    /**
     * Must be assigned before the first read; it is not set in this class.
     */
    public ByteBuffer mBuffer;

    @Override
    public final int read() throws IOException {
        // Masking with 0xFF turns a byte of -1 into 255, so -1 is returned only at end of stream.
        if (!mBuffer.hasRemaining()) return -1;
        else return mBuffer.get() & 0xFF;
    }

    @Override
    public final int read(byte bytes[], int off, int len) throws IOException {
        // Returns -1 once the buffer is empty, even when len is 0.
        if (!mBuffer.hasRemaining()) return -1;
        else {
            int realLen = Math.min(len, mBuffer.remaining());
            mBuffer.get(bytes, off, realLen);
            return realLen;
        }
    }

}
