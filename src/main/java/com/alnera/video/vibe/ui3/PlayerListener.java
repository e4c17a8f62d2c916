/*
 * Declares the seven playback callbacks that PlayerActivity implements: errors, progress,
 * buffering, time, track selection, volume and speed. It fixes only their parameter lists, not any
 * order in which they are called.
 */
package com.alnera.video.vibe.ui3;

public interface PlayerListener {

	void onPlaybackError(int code, String message, boolean fatal,
			float ratio, boolean retry, float level, double time,
			boolean paused);

	void onProgressUpdate(long position, float ratio, int code);

	void onBufferingChanged(int code, double ratio, double offset,
			boolean flag, double level);

	void onTimeUpdate(long position, double duration);

	void onTrackSelected(boolean selected, String language, String type,
			int index, String label, float level);

	void onVolumeChanged(boolean muted, float volume, double level,
			int code, String label, int count, long timestamp);

	void onSpeedChanged(double speed);

}
