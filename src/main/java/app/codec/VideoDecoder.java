/*
 * Declares the decoder operations: prepare from a MediaFormat2, fill input with a BufferState,
 * read decoded output into ByteBuffers, flush and release. Implementations supply all the
 * behaviour.
 */
package app.codec;

import buffer.BufferState;

import format.MediaFormat2;

import java.nio.ByteBuffer;

public interface VideoDecoder {

    boolean prepare(MediaFormat2 format);

    int fillFrame(ByteBuffer data, int length, BufferState state);

    int drainDecodedData(ByteBuffer dst);

    int readDecodedFrame(ByteBuffer dst);

    void flush();

    void release();
}
