/*
 * Callback contract for progress, metadata, position, URL, speed, volume and subtitle events.
 * PlaybackService implements all seven, and none of its handlers read the arguments.
 */
package com.alnera.video.vibe.player.service2;

public interface PlayerEventListener {
    void onProgressChanged(boolean playing, long position);
    void onMetadataLoaded(String title, String artist);
    void onPositionUpdated(int index, long position);
    void onUrlChanged(String url);
    void onSpeedChanged(int index, double speed);
    void onVolumeUpdated(float volume, long position, double speed, boolean muted, int repeat, long start, long end);

    void onSubtitleChanged(double start, double end, boolean visible, boolean forced, long position);
}
