/*
 * Declares a single no-argument, no-result callback, onStatusChanged, which carries no status
 * data.
 */
package com.alnera.video.vibe.diagnostics;

public interface StatusListener {
    void onStatusChanged();
}
