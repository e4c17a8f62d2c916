/*
 * Declares three callbacks; the middle one receives nine values of mixed types.
 */
package com.alnera.video.vibe.psfce4e;

public interface ProbeListener {
    void onStarted();

    void onSampleReady(float v1, String v2, float v3, long v4, long v5, boolean v6, long v7, double v8, int v9);

    void onFinished();
}
