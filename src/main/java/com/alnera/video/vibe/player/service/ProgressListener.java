/*
 * Declares three callbacks, for position updates, volume changes and errors; PlaybackService
 * answers each with a fixed sequence of printing and logging helpers.
 */
package com.alnera.video.vibe.player.service;

public interface ProgressListener {
    void onPositionUpdate(long positionMs, boolean isPlaying);

    void onVolumeChanged(double playheadMs, boolean isBuffering, float bufferedBps, String playerTag, boolean isReleased, boolean isMuted, double solverSnap);

    void onErrorOccurred(String adTag, float musicVolume, int assetIndex, int positionCount, boolean isFatal, double rightDb, double solverDamping);
}
