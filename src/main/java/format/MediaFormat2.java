package format;

import audio.AudioFormat;
import video.VideoFormatSpec;

import java.util.Objects;

/**
 * The format one pin of the media pipeline offers or accepts: the major type (audio or video),
 * the sub type (how the data travels: PCM bytes, encoded bytes, a texture, a surface), the audio
 * layout for audio formats, the frame layout for video formats and an extra object some sub
 * types need (the codec's android MediaFormat, the GL context holder, a ListenerEntry). Pins
 * compare formats with equals before they reuse a buffer pool.
 */
public final class MediaFormat2 {

    /** Major type. Constants are in order of first use. */
    public enum MediaType2 {
        AUDIO,
        VIDEO
    }

    /**
     * How the data travels between pins. Constants are in order of first use: PCM bytes, a
     * surface to render into, encoded bytes, external and normal GL textures (each also as fed by
     * a live stream) and H.264 access units.
     */
    public enum MediaSubType {
        PCM_DATA,
        SURFACE_WINDOW,
        BINARY_DATA,
        TEXTURE_EXTERNAL,
        TEXTURE_EXTERNAL_BY_LIVE_STREAM,
        TEXTURE_NORMAL,
        TEXTURE_NORMAL_BY_LIVE_STREAM,
        H264
    }

    public MediaType2 type;
    public MediaSubType subType;
    /** The PCM layout; null when the offer leaves it open. */
    public AudioFormat audioFormat;
    /** The frame layout; never null, left at 0 x 0 until a pin fills it in. */
    public VideoFormatSpec format;
    /** Sub-type specific data, or null. */
    public Object extra;

    /** A format with an unset frame layout, which video pins fill in after building it. */
    public MediaFormat2(MediaType2 type, MediaSubType subType, AudioFormat audioFormat, Object extra) {
        this(type, subType, audioFormat, new VideoFormatSpec(), extra);
    }

    public MediaFormat2(MediaType2 type, MediaSubType subType, AudioFormat audioFormat,
                        VideoFormatSpec format, Object extra) {
        this.type = type;
        this.subType = subType;
        this.audioFormat = audioFormat;
        this.format = format != null ? format : new VideoFormatSpec();
        this.extra = extra;
    }

    /**
     * A copy of other whose audio and frame layouts are separate objects, so a pin may change the
     * copy's sample format or size without changing the format it was copied from. The extra
     * object is shared.
     */
    public MediaFormat2(MediaFormat2 other) {
        this(other.type, other.subType,
                other.audioFormat != null ? new AudioFormat(other.audioFormat) : null,
                new VideoFormatSpec(other.format), other.extra);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MediaFormat2)) return false;
        MediaFormat2 other = (MediaFormat2) o;
        return type == other.type && subType == other.subType
                && Objects.equals(audioFormat, other.audioFormat)
                && Objects.equals(format, other.format)
                && Objects.equals(extra, other.extra);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, subType, audioFormat, format, extra);
    }

    @Override
    public String toString() {
        return "MediaFormat2{" + type + "/" + subType + ", " + audioFormat + ", " + format + ", extra=" + extra + "}";
    }
}
