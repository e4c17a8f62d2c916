/*
 * Declares a packet around a ByteBuffer with a settable length, start and end Timestamps, a
 * duration and a BufferState. It can be bound to a MediaFormatHolder, reports a MediaFormat2 and a
 * Sink, and is given up through release().
 */
package flow;

import app.media4.MediaFormatHolder;
import buffer.BufferState;
import app.time.Timestamp;
import format.MediaFormat2;

import java.nio.ByteBuffer;

public interface Packet {
    ByteBuffer getBuffer();

    Timestamp header();

    void setLength(int i);

    int length();

    void setBufferState(BufferState bufferState);

    void setEnd(Timestamp timestamp);

    void release();

    Timestamp getDuration();

    void bind(MediaFormatHolder mediaFormatHolder);

    MediaFormat2 source();

    Sink codec();

    int size();

    BufferState bufferState();

    void setStart(Timestamp timestamp);
}
