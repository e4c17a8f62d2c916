package video;

import java.util.Objects;

/**
 * The frame layout of a video stream in the media pipeline: width and height in pixels, frame
 * rate (frames per second), the pixel format code and the rotation in degrees (texture nodes carry
 * it from their input format to their output format; frame.FrameSize's). MediaFormat2 carries one for video formats;
 * decoders build it from the codec's size and frame rate, and texture nodes fill in the pixel
 * format once the connected format is known.
 */
public final class VideoFormatSpec {
    public int width;
    public int height;
    public int frameRate;
    public int pixelFormat;
    public int rotation;

    /** An unset spec (0 x 0), filled in when a format is negotiated. */
    public VideoFormatSpec() {
    }

    public VideoFormatSpec(int width, int height, int frameRate) {
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
    }

    /** A separate copy of other. */
    public VideoFormatSpec(VideoFormatSpec other) {
        this(other.width, other.height, other.frameRate);
        this.pixelFormat = other.pixelFormat;
        this.rotation = other.rotation;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof VideoFormatSpec)) return false;
        VideoFormatSpec other = (VideoFormatSpec) o;
        return width == other.width && height == other.height && frameRate == other.frameRate
                && pixelFormat == other.pixelFormat;
    }

    @Override
    public int hashCode() {
        return Objects.hash(width, height, frameRate, pixelFormat);
    }

    @Override
    public String toString() {
        return "VideoFormatSpec{" + width + "x" + height + ", " + frameRate + " fps, pixelFormat " + pixelFormat + "}";
    }
}
