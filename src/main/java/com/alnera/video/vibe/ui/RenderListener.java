/*
 * Callbacks for view readiness, resizing by X and Y scale, and incoming messages; WidgetsActivity
 * implements all three.
 */
package com.alnera.video.vibe.ui;

public interface RenderListener {
    void onReady();

    void onViewResized(boolean relayout, double scaleX, double scaleY);

    void onMessageReceived(double incomingAlpha, String containerKind, boolean seenFlag,
                           int sizeValue, String typePayload);
}
