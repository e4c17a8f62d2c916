/*
 * Callback contract for receiving a measurement triple and a label string.
 */
package com.alnera.video.vibe.psfce4e;

public interface MeasureListener {

    public void onMeasure(int secsLeft, double hours, int l);

    public void onLabel(String checkCapacity);

}
