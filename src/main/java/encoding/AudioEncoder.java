package encoding;

import java.nio.ByteBuffer;

import app.media4.MediaFormatHolder;
import app.time.Timestamp;

import audio.AudioFormat;

/**
 * A PCM-to-compressed audio encoder as the audio pipeline drives it (FdkAudioEncoder, the AAC
 * encoder AudioEncoderNode runs): prepare for a PCM format, encode frames, drain the encoded
 * data, flush and release. The int results are the encoder's status codes (0 is success; a
 * drain gives the number of bytes written).
 */
public interface AudioEncoder {

    int prepare(AudioFormat format);

    int encode(ByteBuffer frame, int bufferSize, ByteBuffer buffer);

    int drainEncodedData(ByteBuffer buffer);

    int flush();

    int release();

    /** The output format's codec-specific data, filled once prepare has run. */
    MediaFormatHolder getMediaFormatExternalData();

    /** The presentation time of the last drained data. */
    Timestamp getTimestamp();

    /** Starts a new segment at the given time; later timestamps count from it. */
    void newSegment(Timestamp start);
}
