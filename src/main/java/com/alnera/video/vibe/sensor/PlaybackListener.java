/*
 * Declares eight playback callbacks that PlaybackActivity implements alongside DisplayListener.
 * onBufferReady and onSeekComplete take no arguments, while the rest pass values such as
 * positions, times and sources as primitives and strings.
 */
package com.alnera.video.vibe.sensor;

public interface PlaybackListener {

    void onTimerTick(long startTime, int index, float speed, int count, long duration, String source, String label, long position, String tag);

    void onBufferReady();

    void onPlaybackStalled(double progress, int index, int count, long startTime, long duration, String source, int code, long position);

    void onVolumeChanged(double level, float gain);

    void onTrackLoaded(String source, long startTime, long duration, String label);

    void onSeekComplete();

    void onRateChanged(double rate, long position, boolean paused);

    void onFrameDropped(int index, double progress, float x, float y, float scale, long position);

}
