/*
 * Callbacks for session changes: applied settings, a seek from an old to a new position, rate
 * changes and source loading. Each receives positional primitive and string values, and
 * WidgetsActivity implements all four.
 */
package com.alnera.video.vibe.ui;

public interface SessionListener {
    void onSettingsApplied(boolean uuidEnabled, int mode, float delay,
                          String uuid, double ratePhase, boolean reversed,
                          double sampleSize, double squarePct, float density);

    void onTimeSeek(long oldPos, long newPos, boolean dragging);

    void onRateChanged(double speed, double pitch, boolean disabled, long startTimeMs,
                       double initialSpeed, String bitsType, String remixerName);

    void onSourceLoaded(long size, String channel, boolean codecAvailable,
                        boolean buffering, double frameRate, long outputFd,
                        double trimUs);
}
