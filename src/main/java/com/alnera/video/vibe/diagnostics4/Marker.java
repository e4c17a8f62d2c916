package com.alnera.video.vibe.diagnostics4;

/**
 * Marks a class of this sample package; it declares no members.
 */
public interface Marker {
}
