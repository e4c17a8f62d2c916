/*
 * Declares playback callbacks for track, quality, subtitle and volume events. PlaybackActivity
 * implements it, and each of its implementations runs local helpers without reading the arguments.
 */
package com.alnera.video.vibe.diagnostics.playback;

public interface MediaEventListener {
    void onTrackEvent(String key, int type, long duration);

    void onQualityChange(double bitrate, long time, int width, float fps, boolean drop, int height, float dropRatio, long totalDrop);

    void onPlaybackEvent(double lat, float long_val, boolean altitude, boolean speed, String accuracy, boolean heading, int proximity, String unit, int date);

    void onSubtitleUpdate(String text, float fontSize, boolean style, boolean color, boolean position);

    void onVolumeChange(double total);

}
