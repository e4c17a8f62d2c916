/*
 * Declares status callbacks for rate, position, stall, seek and error reports. PlaybackActivity
 * implements each one by calling its own helpers and never reads the values passed in.
 */
package com.alnera.video.vibe.diagnostics.playback;

public interface StatusReporter {

    void onRateChange(double volume, boolean status, float error, double drift, int status2, int error2);

    void onPositionUpdate(long total);

    void onPlaybackStalled();

    void onSeekComplete(long position, float speed, boolean isPlaying, int bufferHealth, float loadAvg, int dropped, float errorRate, double latency, double jitter);

    void onErrorReport(String label, int code, boolean active, int start, int end);

}
