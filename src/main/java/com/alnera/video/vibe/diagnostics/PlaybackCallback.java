/*
 * Declares the playback events a listener receives: discrete events, seek completion, buffer
 * updates, rendered frames, completion, errors and progress updates. Each event arrives as
 * primitive and string arguments, and no method returns a value.
 */
package com.alnera.video.vibe.diagnostics;

public interface PlaybackCallback {
    void onPlaybackEvent(String title, int event, long value, long data, boolean complete, double position, long duration);
    void onSeekCompleted(double position, long pos, double duration, boolean fromUser, boolean paused);
    void onBufferUpdate(long available, int status, boolean updating, boolean cleared, boolean repairing, boolean paused);
    void onFrameRendered(float scale, int width, int height, int rotation, int pixelFormat);
    void onCompletion();
    void onError(float what, String extra);
    void onProgressUpdate(double position, double duration, String title, boolean canSeekBack, int buffered, boolean canSeekForward, double progress, boolean isLive);
}
