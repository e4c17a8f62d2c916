package app.decode.async;

import java.nio.ByteBuffer;

import app.time.Timestamp;

/**
 * The node an AsyncMediaDecoder decodes for (app.audio.pipeline.SurfaceDecoder): it is told of
 * each decoded output buffer and decides what becomes of it, is asked (on the codec thread)
 * whether a new segment at a time can start, and is asked to feed the codec. Worked out from
 * AsyncMediaDecoder's calls (handleOutput, renderAt) and SurfaceDecoder's overrides.
 */
public interface FrameRenderer {

    /** What becomes of a decoded output buffer. */
    enum RenderDecision {
        /** Released to the output surface now. */
        RENDER,
        /** Released without rendering. */
        DROP,
        /** Held by the decoder until the renderer asks for it to be released. */
        RETAIN
    }

    /**
     * What goes into the codec's next input buffer: whether data was copied into it (ready) and
     * how many bytes at which time, and whether the input ended there (pending: the buffer is
     * queued with the end-of-stream flag).
     */
    final class InputDecision {
        public boolean ready;
        public boolean pending;
        public int size;
        public final Timestamp timestamp = new Timestamp(0L);
    }

    /** A decoded buffer (size bytes at offset, MediaCodec flags) came out for the given time. */
    RenderDecision handleOutput(ByteBuffer data, int offset, int size, int flags, Timestamp timestamp);

    /** A new segment starts at the time; true when the renderer took it. */
    boolean renderAt(Timestamp timestamp);

    /** Asks for the codec's free input buffers to be fed now. */
    void pump();
}
