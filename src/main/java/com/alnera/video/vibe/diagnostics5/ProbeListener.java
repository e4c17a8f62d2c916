/*
 * Two void callbacks, so an implementer can only react to the values passed in.
 */
package com.alnera.video.vibe.diagnostics5;

public interface ProbeListener {

    void onSampleRecorded(double v, long v1, double v2, boolean v3, int v4, long v5);

    void onLabelUpdated(int v, String v1, long v2, float v3, boolean v4, String v5, boolean v6);
}
