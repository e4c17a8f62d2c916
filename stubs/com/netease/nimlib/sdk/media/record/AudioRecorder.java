// Stand-in for the NetEase IM SDK's com.netease.nimlib.sdk.media.record.AudioRecorder (no registry serves it); written from its callers.
package com.netease.nimlib.sdk.media.record;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;

/** Records one voice message at a time to a file in the app's cache, through android.media.MediaRecorder. */
public class AudioRecorder {
    private final Context context;
    private final RecordType recordType;
    private final int maxDurationSeconds;
    private final IAudioRecordCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder recorder;
    private File audioFile;
    private long startTime;

    public AudioRecorder(Context context, RecordType recordType, int maxDurationSeconds, IAudioRecordCallback callback) {
        this.context = context.getApplicationContext();
        this.recordType = recordType != null ? recordType : RecordType.AAC;
        this.maxDurationSeconds = maxDurationSeconds;
        this.callback = callback;
    }

    /** Starts a new recording; a recording already running is cancelled first. */
    public void startRecord() {
        if (recorder != null) {
            completeRecord(true);
        }
        callback.onRecordReady();
        File dir = new File(context.getCacheDir(), "audio");
        dir.mkdirs();
        audioFile = new File(dir, System.currentTimeMillis() + recordType.getFileSuffix());
        MediaRecorder r = new MediaRecorder();
        try {
            r.setAudioSource(MediaRecorder.AudioSource.MIC);
            if (recordType == RecordType.AMR) {
                r.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                r.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            } else {
                r.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
                r.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            }
            r.setOutputFile(audioFile.getAbsolutePath());
            r.setMaxDuration(maxDurationSeconds * 1000);
            r.setOnInfoListener((mr, what, extra) -> {
                if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
                    handler.post(() -> callback.onRecordReachedMaxTime(maxDurationSeconds));
                }
            });
            r.prepare();
            r.start();
        } catch (Exception e) {
            r.release();
            audioFile.delete();
            callback.onRecordFail();
            return;
        }
        recorder = r;
        startTime = SystemClock.elapsedRealtime();
        callback.onRecordStart(audioFile, recordType);
    }

    /** Ends the recording: cancel drops the file, else the caller gets it with its length in milliseconds. */
    public void completeRecord(boolean cancel) {
        MediaRecorder r = recorder;
        if (r == null) {
            return;
        }
        recorder = null;
        long length = SystemClock.elapsedRealtime() - startTime;
        boolean stopped = true;
        try {
            r.stop();
        } catch (RuntimeException e) {
            stopped = false;
        } finally {
            r.release();
        }
        if (cancel) {
            audioFile.delete();
            callback.onRecordCancel();
        } else if (!stopped || !audioFile.exists()) {
            audioFile.delete();
            callback.onRecordFail();
        } else {
            callback.onRecordSuccess(audioFile, length, recordType);
        }
    }

    /**
     * Ends a recording that reached its length limit: isSuccess hands the file over with duration
     * (seconds) as its length, otherwise the file is dropped as on cancel.
     */
    public void handleEndRecord(boolean isSuccess, int duration) {
        MediaRecorder r = recorder;
        if (r == null) {
            return;
        }
        recorder = null;
        try {
            r.stop();
        } catch (RuntimeException e) {
            // Already stopped by the recorder at its limit.
        } finally {
            r.release();
        }
        if (isSuccess && audioFile.exists()) {
            callback.onRecordSuccess(audioFile, duration * 1000L, recordType);
        } else {
            audioFile.delete();
            callback.onRecordCancel();
        }
    }

    /** Releases the recorder; a recording still running is cancelled. */
    public void destroyAudioRecorder() {
        completeRecord(true);
    }
}
