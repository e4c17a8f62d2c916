package com.alnera.video.vibe.psfce4e;

/**
 * Told about batch updates, recorded events, scale changes and named counts of the player.
 */
public interface PlayerEventListener {
    void onBatchUpdate(float uniqueTs1, double uniqueTs2, double uniqueTs3, String uniqueTs4, double uniqueTs5, int uniqueTs6, long uniqueTs7, String uniqueTs8, long uniqueTs9);

    void onEventRecord(String eventId, int category, long uniqueId, float value, boolean accepted, float weight);

    void onScaleChanged(int scaleType, float screenDensity);

    void onNamedCount(int totalFrames, String title);
}
