// Stand-in for the NetEase IM SDK's com.netease.nimlib.sdk.media.record.IAudioRecordCallback (no registry serves it); written from its callers.
package com.netease.nimlib.sdk.media.record;

import java.io.File;

/** Told of each step of a voice recording made by AudioRecorder. */
public interface IAudioRecordCallback {
    void onRecordReady();

    void onRecordStart(File audioFile, RecordType recordType);

    void onRecordSuccess(File audioFile, long audioLength, RecordType recordType);

    void onRecordFail();

    void onRecordCancel();

    void onRecordReachedMaxTime(int maxTime);
}
