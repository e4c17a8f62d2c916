package com.alnera.video.vibe.playback;

/**
 * Marker interface without members.
 */
public interface PlaybackTag {
}
