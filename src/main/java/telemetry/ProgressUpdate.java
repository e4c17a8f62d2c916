package telemetry;

import app.audio2.AudioRecorder2;

import kotlin.jvm.functions.Function1;

/**
 * Posted to the main looper once a second while AudioRecorder2 records: hands the elapsed whole
 * seconds to the recorder's progress listener. With no listener set, the tick is dropped.
 */
public final class ProgressUpdate implements Runnable {

    public final AudioRecorder2 recorder;
    public final long elapsedSeconds;

    public ProgressUpdate(AudioRecorder2 recorder, long elapsedSeconds) {
        this.recorder = recorder;
        this.elapsedSeconds = elapsedSeconds;
    }

    @Override
    public final void run() {
        Function1 onProgress = recorder.onProgress;
        if (onProgress != null) {
            onProgress.invoke(elapsedSeconds);
        }
    }
}
