/*
 * Callback interface with six notification methods, all void, so calls only push primitive and
 * String values into the implementer and get nothing back.
 */
package com.alnera.video.vibe.feshha2c;

public interface DataListener {

    void onRangeChanged(long start, long stop);

    /**
     * The first value is a long while the other four are doubles, so an int count passed last is
     * widened to double.
     */
    void onMeasurementsReady(long max,
                             double min,
                             double duration,
                             double distance,
                             double count);

    void handleDoubleText(double type,
                         String marker,
                         int min,
                         long max,
                         double track);

    void onSampleReady(double tX,
                       String index,
                       boolean trust,
                       float active,
                       float trade,
                       boolean post,
                       int count);

    void onLevelChanged(double window,
                        boolean on,
                        float auto);

    void onVolumeChange(int on);
}
