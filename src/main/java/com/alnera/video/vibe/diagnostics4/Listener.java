/*
 * Declares seven callbacks: elapsed, progress, record, range, event and status reports carrying
 * numeric, flag or label values, plus onComplete with no arguments.
 */
package com.alnera.video.vibe.diagnostics4;

public interface Listener {

    void onElapsed(double ratio, long limit);

    void onProgress(long limit, float weight);

    void onRecord(int factor, double level, long timestamp);

    void onRange(double level, double ratio, boolean isEnabled);

    void onEvent(double key, float ratio, String label, int factor);

    void onStatus(boolean isValid, double level, int factor, String label);

    void onComplete();
}
