/*
 * Callback contract for media readiness, generic media events and data changes, implemented here
 * by PlaybackActivity alongside its other listener interfaces.
 */
package com.alnera.video.vibe.diagnostics2.media.playback.events.sink;

public interface PlaybackEventListener {

    void mediaNotReady(float percent);

    void onMediaEvent(long id, String video, int playerVersion, float time, double lng, long duration, String overlayPathUrl, boolean stylesheet, int style);

    void onDataChanged(boolean enabled, int newLng, String number, String label, double edition, float start, float end);
}
