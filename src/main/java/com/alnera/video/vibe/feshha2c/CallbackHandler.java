package com.alnera.video.vibe.feshha2c;

/**
 * Handles mixed values, playback changes, seek requests and codes.
 */
public interface CallbackHandler {
    void handleMixedValues(String text, double first, boolean flag, float value, long time, double second);

    void onPlaybackChange(boolean playing, float speed, double position, boolean looping, int track, String title, long duration, String source);

    void onSeekRequest(long position, String text, long duration, double rate, int count, String otherText);

    void handleCode(int code);
}
