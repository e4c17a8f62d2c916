/*
 * Declares five display-side callbacks that PlaybackActivity implements alongside
 * PlaybackListener. Every parameter is a primitive or a String, so each event carries its values
 * directly rather than through a shared object.
 */
package com.alnera.video.vibe.sensor;

public interface DisplayListener {

    void onZoomChanged(float scale, int width, int height, float ratio, int mode);

    void onScreenResized(boolean fullscreen, boolean landscape, float ratio, String label, long timestamp, float scale);

    void onPlayerError(int code, String message, long startTime, long duration, String source, long position, String label, long timestamp);

    void onOrientationChanged(float angle, int width, int height, boolean landscape, int rotation);

    void onBrightnessChanged(float level, boolean auto, int min, int max, float step, int mode);

}
