/*
 * Declares nine void callback methods with no default bodies, so any implementing class must
 * supply all nine. Their parameters mix primitives and strings.
 */
package com.alnera.video.vibe.diagnostics4;

public interface EventSink {
    void onToggle(boolean flag, float ratio, String token, boolean flagB);
    void onConfigChanged(String token, String token2, String token3, double amount, int index, float ratio, double amount2, double amount3);
    void onTick(long millis);
    void onScaleChanged(double amount, boolean flag);
    void onRecordSaved(long millis, double amount, float ratio, String token, double amount2, boolean flag, String token2, long millis2, float ratio2);
    /**
     * The third parameter is a long, unlike the String parameters named token elsewhere in this
     * interface.
     */
    void onBatchReady(long millis, double amount, long token, int index, long millis2, String token2);
    void onRangeSet(boolean flag, int index, long millis, float ratio, float ratio2);
    void onNameSelected(String token);
    void onTransform(double amount, float ratio, double amount2, float ratio2, float ratio3, float ratio4);
}
