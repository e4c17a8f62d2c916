/*
 * Callback contract for seek, track, duration, buffering, end, stop, repeat-mode, mute and
 * audio-level events. PlaybackService implements every method, answering each with fixed helper
 * calls.
 */
package com.alnera.video.vibe.player.service2;

public interface PlaybackStateListener {
    void onSeekRequested(double position, boolean fromUser);
    void onTrackChanged(int index, double duration, boolean shuffle, float volume, float speed, float pitch, long start, boolean loop, long end);
    void onDurationChanged(long duration);
    void onBufferingChanged(boolean buffering, int percent);
    void onPlaybackEnded();
    void onStopped();
    void onRepeatModeChanged(boolean repeat, String mode, double ratio, int count);
    void onMuteChanged(float volume, String tag);

    void onAudioLevel(float level, double left, double right);
}
