/*
 * Defines callbacks for panel open and close, gestures, touch movement, zoom and text entry.
 * ContentActivity implements all six, and the parameter names declared here differ from the ones
 * it uses.
 */
package com.alnera.video.vibe.module.ui.activity;

public interface PanelListener {

    void onPanelOpened( long opened, double width, float speed, double height, String position, int offset, int duration );

    void onPanelClosed( boolean finished, boolean collapsed, int pending );

    void onGestureDetected( long tag, long position, long timestamp, long width, int duration, int durationMs, int velocity );

    void onTouchMoved( double dx, float x, String edited, boolean last );

    void onZoomChanged( double percent, double width, double height, int dx, String dy, float position, float x, boolean velocity );

    void onTextEntered( String text, boolean sending );

}
