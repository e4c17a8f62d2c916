/*
 * Declares one callback that takes eight readings; ContentActivity implements it under its own
 * parameter names, which bind by position.
 */
package com.alnera.video.vibe.extra.ui.content.activity;

public interface MetricsListener {

    void onMetricsUpdate(double metricA,
                         boolean flag,
                         long timestamp,
                         float scaleFactor,
                         long metricB,
                         long metricC,
                         boolean status,
                         float performanceRating);
}
