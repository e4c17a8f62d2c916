/*
 * Callbacks for playback events: seek completion, buffering, track, volume and subtitle changes,
 * errors, stream info, progress ticks and a reset. Values arrive as primitives and strings in each
 * call. An implementer may rename the parameters, because only their order and types bind an
 * override.
 */
package com.alnera.video.vibe.player2;

public interface PlaybackListener {
	void onSeekCompleted(double position, int index, int duration, boolean isSeek, String seekTo);
    void onBufferUpdate(double position, double currentTime, double duration, int format,
    		 int bitrate, String errorType);
    void onTrackChanged(long trackId, int index, String newTrackName, int track, double videoWidth, long codec, double videoHeight, double frameRate, String profile);
    void onVolumeChanged(float volume, long duration, int curreunPosition, long progress,
			  int size, boolean currentRotation, long fps, boolean bufferedDuration, boolean position);
	void onError(String logPrefix, long sampleCount, long duration, float borderWidth);
	void onStreamInfo(String logPrefix, double sampleCount, int streamType, int eventCode, float borderWidth, int cropLeft, long fileSize, int streamIndex, String metadata);
	/**
	 * Carries no values, so a handler can react only to the reset itself and learns nothing about
	 * what was reset.
	 */
	void onPlaybackReset();
	void onSubtitleChanged(boolean useEthernet, double bandwidth, String networkType, float signalStrength,
				String operatorName, long downloadSpeed, String connectionType, double isConnected, String encryption);

	void onProgressUpdate(long position, int currentRotation, int inset, double borderWidth, double progress,
			float speed, float volume);

}
