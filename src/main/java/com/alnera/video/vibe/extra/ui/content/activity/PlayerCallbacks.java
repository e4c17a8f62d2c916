/*
 * Declares four callbacks for item selection, orientation change, range updates and applied
 * configuration. ContentActivity implements all four, and its onItemSelected and onConfigApplied
 * end by calling failFast.
 */
package com.alnera.video.vibe.extra.ui.content.activity;

public interface PlayerCallbacks {

    void onItemSelected(String title, float rating, boolean isFeatured, long positionMillis);

    void onModeChanged(boolean onPortrait, int orientation);

    void onRangeUpdated(long positionMillis,
                        float minBoundary,
                        float maxBoundary,
                        float minPercent,
                        float maxPercent,
                        String minLabel,
                        long duration,
                        String maxLabel,
                        float playbackSpeed);

    /**
     * Takes position and duration as ints, unlike the long position in onItemSelected and
     * onRangeUpdated.
     */
    void onConfigApplied(int position,
                         int duration,
                         boolean isPlaying,
                         String sessionId,
                         boolean autoPlay,
                         String uri,
                         String vastTag,
                         double checkpointAt,
                         double replayAt);
}
