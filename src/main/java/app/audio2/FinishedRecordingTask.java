/*
 * Runnable posted to the main handler after a non-discarding stop. It builds an AudioFileInfo from
 * the duration, the file's MD5 and its length, then passes it together with the file to the
 * recorder's onFinished callback.
 */
package app.audio2;

import app.garvoza.AudioFileInfo;
import kotlin.jvm.functions.Function2;
import app.lazy.MediaUtils;
import app.text.AppHelper;

import java.io.File;
import java.util.concurrent.TimeUnit;

public final class FinishedRecordingTask implements Runnable {

    public final long durationMillis;
    public final File file;
    public final AudioRecorder2 recorder;

    public FinishedRecordingTask(long duration, File file, AudioRecorder2 recorder) {
        this.durationMillis = duration;
        this.file = file;
        this.recorder = recorder;
    }

    @Override
    public final void run() {
        int duration = (int) TimeUnit.MILLISECONDS.toMillis(durationMillis);
        File file = this.file;
        // The checksum is read from the file on the thread that runs this task.
        String md5 = MediaUtils.fileMd5(file);
        if (md5 == null) {
            md5 = AppHelper.removeMarkers("");
        }
        AudioFileInfo audioFileInfo =
                new AudioFileInfo(duration, md5, "", AppHelper.removeMarkers(".aa(c"), (int) file.length());
        Function2 onFinished = recorder.onFinished;
        // With no callback registered, the computed info is dropped.
        if (onFinished != null) {
            onFinished.invoke(file, audioFileInfo);
        }
    }

}
