/*
 * Declares five callbacks for start, stop, configuration, progress and metrics events; the
 * interface enforces no call order.
 */
package com.alnera.video.vibe.demo;

public interface EventSink {
    void onStart();

    void onConfigure(float v, String s, boolean flag, float v1, float v2, String s1, double v3, boolean flag1, int numOfLevels);

    void onProgress(double v, int current, int total, long v1, long v2, String s);

    void onStop();

    void onMetrics(double v, int numOfLevels, long v1, double v2, double v3, double v4, boolean flag);

}
