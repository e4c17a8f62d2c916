package app.audio.pipeline;

import java.nio.ByteBuffer;

/**
 * Ring buffer of PCM bytes: buffer is the storage (null until one is given), offset the read
 * position in it, size how many bytes it holds from there (wrapping round past the end of the
 * storage). NoiseSuppressFilter unrolls it into its temp buffer when it rebuilds its suppressor.
 */
public final class PcmRingBuffer {
    public ByteBuffer buffer;
    public int offset;
    public int size;
}
