package codec;

import android.media.MediaCodec;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

import app.audio.pipeline.MediaCodecDecoder;
import app.codec.CodecMarker;
import app.time.Timestamp;
import flow.Clock;
import flow.Packet;

/**
 * The MediaCodec of app.audio.pipeline.MediaCodecDecoder with the state its loops share. The node
 * creates, configures, starts, stops and releases {@link #codec} itself (under {@link #lock}); this
 * class feeds it (queueInput) and takes its output (drainOutput): each decoded buffer is copied
 * into a packet of the listener node's output allocator, timed through the node's timing queue
 * and delivered; the codec's end of stream sets {@link #outputEnded} and sends the end on.
 * Worked out from MediaCodecDecoder, its one user: decode queues each packet once and drains until
 * both calls report SUCCESS or END_OF_STREAM, flush queues an empty end-of-stream buffer (flag 4)
 * and drains until outputEnded, close sets interrupted and stopped to end those loops.
 */
public final class CodecWrapper {

    /** What one queueInput or drainOutput call came to. */
    public enum CodecResult {
        /** The buffer (an end-of-stream one too) was queued, or the output there was has been handed on. */
        SUCCESS,
        /** The codec's end of stream came out. */
        END_OF_STREAM,
        /** The codec had no free input buffer: try again. */
        TRY_AGAIN,
        /** No codec, no output packet, or the codec failed. */
        FAILURE
    }

    /** How long one dequeue waits for a codec buffer, in microseconds. */
    public static final long DEQUEUE_TIMEOUT_US = 10000L;

    public final Object lock = new Object();
    public MediaCodec codec;
    /** Set once the codec has given out its end of stream. */
    public final AtomicBoolean outputEnded = new AtomicBoolean(false);
    /** Set to end a running decode or flush loop at its next turn; each loop turn clears it. */
    public final AtomicBoolean interrupted = new AtomicBoolean(false);
    /** Set while the codec is stopped or released: packets then skip the codec. */
    public final AtomicBoolean stopped = new AtomicBoolean(false);
    public final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    /** The node whose output the decoded data goes to (MediaCodecDecoder sets itself in start). */
    public CodecMarker listener;

    /**
     * Drops what the codec holds (MediaCodec.flush) so that it takes a new stream, and forgets a
     * past end of stream.
     */
    public void reset() {
        synchronized (lock) {
            if (codec != null && !stopped.get()) {
                try {
                    codec.flush();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
            outputEnded.set(false);
            bufferInfo.set(0, 0, 0L, 0);
        }
    }

    /**
     * Queues length bytes of input (none for an end-of-stream buffer) with the MediaCodec buffer
     * flags (1 key frame, 2 codec config, 4 end of stream) at time (microseconds).
     */
    public CodecResult queueInput(ByteBuffer input, int length, int flags, Timestamp time) {
        synchronized (lock) {
            if (codec == null || stopped.get()) {
                return CodecResult.FAILURE;
            }
            try {
                int index = codec.dequeueInputBuffer(DEQUEUE_TIMEOUT_US);
                if (index < 0) {
                    return CodecResult.TRY_AGAIN;
                }
                int size = 0;
                if (input != null && length > 0) {
                    ByteBuffer target = codec.getInputBuffer(index);
                    target.clear();
                    ByteBuffer source = input.duplicate();
                    source.rewind();
                    source.limit(length);
                    target.put(source);
                    size = length;
                }
                codec.queueInputBuffer(index, 0, size, time.toMicros(), flags);
                return CodecResult.SUCCESS;
            } catch (IllegalStateException e) {
                e.printStackTrace();
                return CodecResult.FAILURE;
            }
        }
    }

    /**
     * Hands on what the codec has decoded so far: each output buffer is copied into a packet of
     * the listener's output allocator, timed and delivered. SUCCESS when nothing more is ready,
     * END_OF_STREAM once the codec's end came out (the end goes on downstream), FAILURE without a
     * codec or listener, without a free packet or when the codec fails.
     */
    public CodecResult drainOutput() {
        MediaCodecDecoder node = listener instanceof MediaCodecDecoder ? (MediaCodecDecoder) listener : null;
        if (node == null) {
            return CodecResult.FAILURE;
        }
        while (true) {
            int index;
            Packet packet = null;
            synchronized (lock) {
                if (codec == null || stopped.get()) {
                    return CodecResult.FAILURE;
                }
                try {
                    index = codec.dequeueOutputBuffer(bufferInfo, DEQUEUE_TIMEOUT_US);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    return CodecResult.FAILURE;
                }
                if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    return CodecResult.SUCCESS;
                }
                if (index < 0) {
                    // Output format or buffers changed: ask again.
                    continue;
                }
                if (bufferInfo.size > 0) {
                    packet = node.outputPort.allocator == null ? null : node.outputPort.allocator.get();
                    if (packet == null) {
                        codec.releaseOutputBuffer(index, false);
                        node.lastState = MediaCodecDecoder.DecoderStatus.allocatorError;
                        return CodecResult.FAILURE;
                    }
                    ByteBuffer source = codec.getOutputBuffer(index);
                    source.position(bufferInfo.offset);
                    source.limit(bufferInfo.offset + bufferInfo.size);
                    ByteBuffer target = packet.getBuffer();
                    target.clear();
                    int size = Math.min(bufferInfo.size, target.remaining());
                    source.limit(bufferInfo.offset + size);
                    target.put(source);
                    target.rewind();
                    target.limit(size);
                    packet.setLength(size);
                    codec.releaseOutputBuffer(index, false);
                } else {
                    codec.releaseOutputBuffer(index, false);
                }
            }
            // Delivered outside the lock, so that a close on another thread is not held up by
            // the nodes downstream.
            if (packet != null) {
                node.timing.push(packet);
                Clock result = node.outputPort.deliver(packet);
                node.lastState = result;
            }
            if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                outputEnded.set(true);
                node.outputPort.emit();
                return CodecResult.END_OF_STREAM;
            }
        }
    }
}
