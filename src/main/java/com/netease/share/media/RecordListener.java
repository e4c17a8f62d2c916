package com.netease.share.media;

/**
 * Told on the main thread how a recording of AudioRecorder2 ended (AudioRecorder2.setListener):
 * onEnd with the written file and the recorded time when it stopped normally or reached its
 * length limit, onFailed when it stopped abnormally.
 */
public interface RecordListener {

    void onFailed();

    void onEnd(String filePath, int duration);
}
