/*
 * Defines nine playback callbacks for progress, buffering, timeline, volume, quality, track, seek,
 * scale and size. ContentActivity implements all of them, and each implementation runs fixed
 * helper calls whatever arguments it receives.
 */
package com.alnera.video.vibe.module.ui.activity;

public interface PlaybackListener {

    void onProgressTick(long position, int percent);

    /**
     * The six values are passed in this order: position, duration, start, end, width, height.
     */
    void onBufferUpdate(long position, long duration, int start, int end, int width, int height);

    void onTimelineUpdate(long start, long end, float speed, double duration, int width, long monotonic, double unix, long pos);

    void onVolumeChanged(double level, boolean isLow, String label);

    void onQualityChanged(int index, int total, String label, String codec, boolean hasData, float speed, double quality);

    void onTrackChanged(int position, String how, double speed, int quality);

    void onSeekComplete(double duration, float speed, boolean isSmooth, float width, double position, int end);

    void onScaleChanged(double level, double scale);

    void onSizeMeasured(float start, boolean end);

}
