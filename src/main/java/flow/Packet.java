package flow;

import app.media4.MediaFormatHolder;
import buffer.BufferState;
import app.time.Timestamp;
import format.MediaFormat2;

import java.nio.ByteBuffer;

/**
 * It exposes a ByteBuffer with offset and size, plus pts and duration as Timestamp values, and can
 * be released.
 */
public interface Packet {
    ByteBuffer getBuffer();

    Timestamp getPts();

    void setFlags(int i);

    int getSize();

    void setNewBufferAfterFilter(BufferState bufferState);

    void setPts(Timestamp timestamp);

    void release();

    Timestamp getDuration();

    void setFormatHolder(MediaFormatHolder mediaFormatHolder);

    MediaFormat2 getFormat();

    Sink getSink();

    int getOffset();

    BufferState getNewBufferAfterFilter();

    void setLastDecodedPts(Timestamp timestamp);
}
