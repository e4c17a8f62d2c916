package app.media3;

import android.media.MediaFormat;

import app.status.ResultCode;
import app.time.Timestamp;

import java.nio.ByteBuffer;

/**
 * A source of media samples, track by track: MediaSampleSource (over android.media.MediaExtractor),
 * WavSource (plain WAV files) and Bento4MediaExtractor (MP4 through Bento4) implement it.
 * prepare opens the path; the track and sample getters and read/seek then work on the track index.
 */
public interface SampleExtractor {

    ResultCode prepare(String path);

    int getTrackCount();

    MediaFormat getTrackMediaFormat(int trackIndex);

    Timestamp getSampleTime(int trackIndex);

    int getSampleFlags(int trackIndex);

    Timestamp getSampleDuration(int trackIndex);

    int read(int trackIndex, ByteBuffer buffer, int offset);

    boolean seek(int trackIndex, Timestamp time, int seekMode);

    void release();

    boolean setOffset(Timestamp offset);
}
