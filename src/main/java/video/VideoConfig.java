package video;

/**
 * The settings of a video encoding session (app.audio.pipeline.SurfaceSession): frame size in
 * pixels, bit rate in bits per second, frame rate, key-frame interval in seconds, and the
 * MediaCodec bit-rate mode (0 constant quality, 1 variable, 2 constant bit rate; any other value
 * leaves the codec's default). SurfaceSession builds its H.264 MediaFormat from them and sizes its
 * output packets by the frame size.
 */
public final class VideoConfig {
    public int width;
    public int height;
    public int bitRate;
    public int frameRate;
    public int iFrameInterval;
    public int bitrateMode;

    public VideoConfig(int width, int height, int bitRate, int frameRate, int iFrameInterval, int bitrateMode) {
        this.width = width;
        this.height = height;
        this.bitRate = bitRate;
        this.frameRate = frameRate;
        this.iFrameInterval = iFrameInterval;
        this.bitrateMode = bitrateMode;
    }
}
