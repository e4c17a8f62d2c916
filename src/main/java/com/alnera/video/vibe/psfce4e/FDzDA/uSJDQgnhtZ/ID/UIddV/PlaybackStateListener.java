/*
 * Callback contract for playback start and for network changes that carry signal, cell, speed,
 * quality and latency values.
 */
package com.alnera.video.vibe.psfce4e.FDzDA.uSJDQgnhtZ.ID.UIddV;

public interface PlaybackStateListener {

    void onPlaybackStarted();

    void onNetworkChanged(int networkType, float signalStrength, String cellId,
                          double downloadSpeed, int connectionQuality, long estimatedLatency);
}
