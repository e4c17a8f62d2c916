/*
 * Callback contract with four notification methods; implementations receive values only as
 * parameters and return nothing.
 */
package com.alnera.video.vibe.demo;

public interface ProbeListener {
    void onThresholdChanged(double val, int lvl);

    void onEventRecorded(String name, long when, double val, String tag);

    void onConfigChanged(int max, float thr, long cd, boolean use, int burst, double lvl, long cd2, double odd);

    void onSampleReady(long duration, float val);
}
