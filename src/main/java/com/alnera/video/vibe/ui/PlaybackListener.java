/*
 * Callback contract for playback events: frame progress, segment starts, buffering, media
 * selection, content info, errors and volume changes. Each method receives plain values and
 * returns nothing, and WidgetsActivity implements every one of them.
 */
package com.alnera.video.vibe.ui;

public interface PlaybackListener {
    /**
     * Arguments are passed by position, so an implementer may rename parameters but must keep this
     * order and these types.
     */
    void onFrameUpdate(long sequence, double bitrate, double progress, int totalSamples,
                       long position, boolean stereo);

    void onSegmentStart(float duration, boolean interspersed, long idStart,
                        long idEnd, String sceneId, String sceneDesc, String playlistId);

    void onBufferUpdate(boolean buffering, float percent, long bytesBuffered);

    void onMediaSelected(String trackId, String artistName, boolean isLocal,
                         double selectionTime, String trackName, boolean markerActive);

    void onContentInfo(int sessionId, float duration, String contentType,
                       float segmentStart, String title, long playlistOffset,
                       String colorTag, long dateCount);

    void onErrorReported(int code, boolean fatal, String streamUuid, long timeout);

    void onVolumeChanged(float originalVol, int newDec, boolean scaled,
                         int effectCount, float gainDb, boolean mono);
}
