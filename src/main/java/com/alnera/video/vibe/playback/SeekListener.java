/*
 * Single callback for seek progress, carrying both timestamps as strings and a fromUser flag.
 */
package com.alnera.video.vibe.playback;

public interface SeekListener {
    void onSeekChanged(float progress, boolean isDragging, String currentTimestamp, String totalTimestamp, boolean fromUser);
}
