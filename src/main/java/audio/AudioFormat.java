package audio;

import java.util.Objects;

/**
 * The PCM layout of an audio stream in the media pipeline: sample format, sample rate in Hz and
 * channel count. MediaFormat2 carries one for audio formats; nodes copy it into their buffer
 * queues with copyInto when a format is negotiated.
 */
public final class AudioFormat {

    /**
     * The width and kind of one sample. Constants are in order of width, float last; nothing
     * outside this class depends on their order.
     */
    public enum SampleFormat {
        PCM_8_BIT(1),
        PCM_16_BIT(2),
        PCM_24_BIT(3),
        PCM_32_BIT(4),
        PCM_64_BIT(8),
        PCM_FLOAT(4);

        private final int bytes;

        SampleFormat(int bytes) {
            this.bytes = bytes;
        }

        /** Bytes taken by one sample of one channel: 2 for PCM_16_BIT, 4 for PCM_FLOAT. */
        public int bytesPerSample() {
            return bytes;
        }
    }

    public SampleFormat sampleFormat;
    public int sampleRate;
    public int channels;

    /** An unset format: no sample format, rate 0 and no channels, filled in later by copyInto. */
    public AudioFormat() {
    }

    public AudioFormat(SampleFormat sampleFormat, int sampleRate, int channels) {
        this.sampleFormat = sampleFormat;
        this.sampleRate = sampleRate;
        this.channels = channels;
    }

    /** A separate copy of other, so changing one does not change the other. */
    public AudioFormat(AudioFormat other) {
        this(other.sampleFormat, other.sampleRate, other.channels);
    }

    /** Copies src's sample format, rate and channels into dst. */
    public static void copyInto(AudioFormat dst, AudioFormat src) {
        dst.sampleFormat = src.sampleFormat;
        dst.sampleRate = src.sampleRate;
        dst.channels = src.channels;
    }

    /**
     * The android.media.AudioFormat encoding a MediaCodec or AudioTrack takes for sampleFormat:
     * ENCODING_PCM_16BIT for PCM_16_BIT, ENCODING_PCM_FLOAT for PCM_FLOAT, and so on. 64-bit
     * samples and a null format have no android encoding and give ENCODING_INVALID.
     */
    public static int toPcmEncoding(SampleFormat sampleFormat) {
        if (sampleFormat == null) {
            return android.media.AudioFormat.ENCODING_INVALID;
        }
        switch (sampleFormat) {
            case PCM_8_BIT:
                return android.media.AudioFormat.ENCODING_PCM_8BIT;
            case PCM_16_BIT:
                return android.media.AudioFormat.ENCODING_PCM_16BIT;
            case PCM_24_BIT:
                return android.media.AudioFormat.ENCODING_PCM_24BIT_PACKED;
            case PCM_32_BIT:
                return android.media.AudioFormat.ENCODING_PCM_32BIT;
            case PCM_FLOAT:
                return android.media.AudioFormat.ENCODING_PCM_FLOAT;
            default:
                return android.media.AudioFormat.ENCODING_INVALID;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AudioFormat)) return false;
        AudioFormat other = (AudioFormat) o;
        return sampleFormat == other.sampleFormat && sampleRate == other.sampleRate && channels == other.channels;
    }

    @Override
    public int hashCode() {
        return Objects.hash(sampleFormat, sampleRate, channels);
    }

    @Override
    public String toString() {
        return "AudioFormat{" + sampleFormat + ", " + sampleRate + " Hz, " + channels + " ch}";
    }
}
