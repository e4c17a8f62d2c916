/*
 * Callback that reports playback progress along with position, rate, volume and speed.
 */
package com.alnera.video.vibe.ui2;

public interface ProgressListener {
    void onProgressUpdated(float progress, String label, long position, double rate, double volume, boolean flag, boolean muted, float speed);
}
