/*
 * Declares an empty marker interface; implementing it adds no methods.
 */
package com.alnera.video.vibe.diagnostics.ui;

public interface TrackMarker {}
