package app.time;

import audio.AudioFormat;

/**
 * Converts between a stretch of PCM audio's byte count and its duration (nanoseconds, as
 * Timestamp holds it) for a given AudioFormat. Byte counts are whole frames (one sample of every
 * channel): 10 ms of 48 kHz 16-bit stereo is 480 frames, 1920 bytes. A format without a sample
 * format, channels or rate has no frame size and gives 0.
 */
public final class BufferUtils {

    private BufferUtils() {
    }

    /** The bytes that hold duration of audio in format, rounded down to whole frames. */
    public static long toBytes(Timestamp duration, AudioFormat format) {
        int frameSize = frameSize(format);
        if (frameSize == 0) {
            return 0L;
        }
        long frames = duration.value * format.sampleRate / 1000000000L;
        return frames * frameSize;
    }

    /** Writes into out how long bytes of audio in format last; a partial last frame is dropped. */
    public static void bytesToTime(long bytes, AudioFormat format, Timestamp out) {
        int frameSize = frameSize(format);
        if (frameSize == 0) {
            out.value = 0L;
            return;
        }
        out.value = bytes / frameSize * 1000000000L / format.sampleRate;
    }

    private static int frameSize(AudioFormat format) {
        if (format == null || format.sampleFormat == null || format.channels <= 0 || format.sampleRate <= 0) {
            return 0;
        }
        return format.sampleFormat.bytesPerSample() * format.channels;
    }
}
