package format;

import audio.AudioFormat;
import video.VideoFormatSpec;

import java.util.List;

/**
 * Compares two media formats the way pins decide whether they can connect. The checks run in the
 * order of FormatCheckResult's failure codes: major type, sub type, then for audio the sample
 * format (bit width), sample rate and channel count, and for video the frame size and pixel
 * format. A layout field left unset on either side (a null audio layout or sample format, a rate,
 * channel count, size or pixel format of 0) matches anything, so the comparison gives the same
 * result whichever format is passed first. FormatCheckResult.of maps each result onto the check
 * result of the same ending.
 */
public final class FormatMatcher {

    /** The first check that failed, or MEDIA_FORMAT_MATCHED. Constants are in check order. */
    public enum MatchResult {
        MEDIA_FORMAT_MATCHED,
        MEDIA_MAJOR_TYPE_NOT_MATCHED,
        MEDIA_SUB_TYPE_NOT_MATCHED,
        MEDIA_BIT_WIDTH_NOT_MATCHED,
        MEDIA_SAMPLE_RATE_NOT_MATCHED,
        MEDIA_CHANNEL_NOT_MATCHED,
        MEDIA_FORMAT_TYPE_NOT_MATCHED,
        MEDIA_FORMAT_TYPE_NOT_OFFER
    }

    private FormatMatcher() {
    }

    /** Compares a with b. A null format on either side is a format not offered. */
    public static MatchResult match(MediaFormat2 a, MediaFormat2 b) {
        if (a == null || b == null) {
            return MatchResult.MEDIA_FORMAT_TYPE_NOT_OFFER;
        }
        if (a.type != b.type) {
            return MatchResult.MEDIA_MAJOR_TYPE_NOT_MATCHED;
        }
        if (a.subType != b.subType) {
            return MatchResult.MEDIA_SUB_TYPE_NOT_MATCHED;
        }
        if (a.type == MediaFormat2.MediaType2.AUDIO) {
            return matchAudio(a.audioFormat, b.audioFormat);
        }
        return matchVideo(a.format, b.format);
    }

    /**
     * Compares format with each of formats in turn: MEDIA_FORMAT_MATCHED at the first that matches,
     * else the result of the last comparison. An empty list offers nothing to match.
     */
    public static MatchResult match(MediaFormat2 format, List<MediaFormat2> formats) {
        if (formats == null || formats.isEmpty()) {
            return MatchResult.MEDIA_FORMAT_TYPE_NOT_OFFER;
        }
        MatchResult result = MatchResult.MEDIA_FORMAT_TYPE_NOT_OFFER;
        for (MediaFormat2 each : formats) {
            result = match(format, each);
            if (result == MatchResult.MEDIA_FORMAT_MATCHED) {
                return result;
            }
        }
        return result;
    }

    private static MatchResult matchAudio(AudioFormat a, AudioFormat b) {
        if (a == null || b == null) {
            return MatchResult.MEDIA_FORMAT_MATCHED;
        }
        if (a.sampleFormat != null && b.sampleFormat != null && a.sampleFormat != b.sampleFormat) {
            return MatchResult.MEDIA_BIT_WIDTH_NOT_MATCHED;
        }
        if (a.sampleRate > 0 && b.sampleRate > 0 && a.sampleRate != b.sampleRate) {
            return MatchResult.MEDIA_SAMPLE_RATE_NOT_MATCHED;
        }
        if (a.channels > 0 && b.channels > 0 && a.channels != b.channels) {
            return MatchResult.MEDIA_CHANNEL_NOT_MATCHED;
        }
        return MatchResult.MEDIA_FORMAT_MATCHED;
    }

    private static MatchResult matchVideo(VideoFormatSpec a, VideoFormatSpec b) {
        if (a == null || b == null) {
            return MatchResult.MEDIA_FORMAT_MATCHED;
        }
        if (differs(a.width, b.width) || differs(a.height, b.height) || differs(a.pixelFormat, b.pixelFormat)) {
            return MatchResult.MEDIA_FORMAT_TYPE_NOT_MATCHED;
        }
        return MatchResult.MEDIA_FORMAT_MATCHED;
    }

    /** Both values set (above 0) and unequal. */
    private static boolean differs(int a, int b) {
        return a > 0 && b > 0 && a != b;
    }
}
