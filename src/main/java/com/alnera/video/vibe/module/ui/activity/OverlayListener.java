/*
 * Defines callbacks for an overlay being shown and hidden; ContentActivity implements both methods
 * and gives their parameters different names.
 */
package com.alnera.video.vibe.module.ui.activity;

public interface OverlayListener {

    void onOverlayShown(double timestamp, boolean ignoreAspectRatio, float ratio, boolean paused, long frameTimestamp);

    void onOverlayHidden( int timestamp, boolean isFinished, int position, int ratio, double rate, int fps, boolean posY, float width, double height );

}
