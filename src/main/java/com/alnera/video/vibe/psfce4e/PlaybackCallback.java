/*
 * Callback contract with two methods that implementers must supply: onPlaybackConfigured, which
 * takes nine mixed-type values, and onPlaybackStopped, which takes none.
 */
package com.alnera.video.vibe.psfce4e;

public interface PlaybackCallback {
    void onPlaybackConfigured(double value, String label, boolean enabled, int count, String name, long startTime, float scale, long endTime, boolean visible);

    void onPlaybackStopped();
}
