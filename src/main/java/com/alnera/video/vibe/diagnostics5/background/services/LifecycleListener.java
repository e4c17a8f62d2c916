/*
 * Callback contract for start, resize, incoming data, init and event notifications; it fixes no
 * order between these calls.
 */
package com.alnera.video.vibe.diagnostics5.background.services;

public interface LifecycleListener {

    void onStart(long forwardDuration);

    void onResize(float scaleFactor, float focusX);

    void onData(String filename, long bufferIndex, double playbackSpeed, long startTime, String format, long bitrate);

    void onInit();

    void onEvent(float rotationX, long eventId, long eventTime, String multiTouchTracker);

}
