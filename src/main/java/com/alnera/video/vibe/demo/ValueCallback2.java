/*
 * Declares two value callbacks, changed and ready, with no enforced call order.
 */
package com.alnera.video.vibe.demo;

public interface ValueCallback2 {
    void onValueChanged(double v, float v1, int letterIndex, boolean isSilent, long duration);

    void onValueReady(int letterIndex, String id, boolean b, double v, double v1);

}
