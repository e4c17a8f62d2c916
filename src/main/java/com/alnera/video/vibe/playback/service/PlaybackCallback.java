/*
 * Declares the playback lifecycle callbacks that an implementer receives: release, buffer
 * progress, reset, a periodic tick and video size changes with canvas and shader details.
 */
package com.alnera.video.vibe.playback.service;

public interface PlaybackCallback {
    void onRelease();

    void onBufferUpdate(float buffered, double currentCapacity, int bufferedMode, float percentLoaded, String videoId, boolean isPreloadSuccess, int index, long bufferedPlayback, long totalPlayback);

    void onReset();

    void onTick(double repeatMode);

    void onVideoSizeChanged(float width, float height, boolean isUnlockSwitch, double canvasScale, long canvasIndex, String shaderPath, int surfaceWidth, String shaderName);
}
