/*
 * Declares a callback contract with three notification methods, each receiving a fixed mix of
 * text, numeric and boolean arguments.
 */
package com.alnera.video.vibe.diagnostics4;

public interface Callback2 {
    void onSample(String str, long eventId, float ratio, long scoreBoost, boolean flag, float ratio2);

    void onUpdate(String str, boolean z, int magicN, float ratio, double amount, long devSeed, String label);

    void onResult(String str, String str2, int count, int loopId, String str3, String h, double amount);
}
