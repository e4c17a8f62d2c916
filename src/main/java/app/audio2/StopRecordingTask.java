/*
 * Runnable that stops an active recording. It either hands the result to FinishedRecordingTask on
 * the main thread or, when discard is true, drops it. Errors are logged and, unless discarding,
 * posted as a DispatchTaskRunnable. The finally block releases the recorder even when nothing was
 * recording.
 */
package app.audio2;

import android.media.MediaRecorder;
import android.os.Handler;

import app.dispatch.DispatchTaskRunnable;
import app.text.AppHelper;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public final class StopRecordingTask implements Runnable {

    public final AudioRecorder2 recorder;
    public final boolean discard;

    public StopRecordingTask(AudioRecorder2 recorder, boolean discard) {
        this.recorder = recorder;
        this.discard = discard;
    }

    @Override
    public final void run() {
        boolean discard = this.discard;
        AudioRecorder2 audioRecorder2 = this.recorder;
        Handler mainHandler = audioRecorder2.mainHandler;
        AtomicBoolean isRecording = audioRecorder2.isRecording;
        try {
            // When nothing is recording, only the release in finally runs, so repeated stops have
            // no further effect.
            if (isRecording.get()) {
                Logger.INSTANCE.d(AppHelper.removeMarkers("Aac(Aud)ioR*eco+rde,r"), AppHelper.removeMarkers("sto(pRe)cor*din+g i,sRe-lea.se=") + discard);
                // Measured before stop and reset run, so their time is not counted; a start at
                // 10000 ms and a stop at 25500 ms gives 15500.
                long duration = System.currentTimeMillis() - audioRecorder2.startTimeMillis.get();
                MediaRecorder mediaRecorder = audioRecorder2.mediaRecorder;
                if (mediaRecorder != null) {
                    mediaRecorder.stop();
                    // reset returns the recorder to its initial state before release frees it in
                    // finally.
                    mediaRecorder.reset();
                }
                isRecording.set(false);
                audioRecorder2.stopTicking();
                if (!discard) {
                    File file = audioRecorder2.outputFile;
                    if (file != null) {
                        mainHandler.post(new FinishedRecordingTask(duration, file, audioRecorder2));
                    } else {
                        // A missing output file is reported as a FileNotFoundException instead of
                        // a finished result.
                        mainHandler.post(new DispatchTaskRunnable(6, audioRecorder2, new java.io.FileNotFoundException()));
                    }
                }
            }
        } catch (Exception e) {
            Logger.INSTANCE.e(AppHelper.removeMarkers("Aac(Aud)ioR*eco+rde,r"), AppHelper.removeMarkers("sto(pRe)cor*din+g e,rro-r: ") + e);
            if (!discard) {
                mainHandler.post(new DispatchTaskRunnable(6, audioRecorder2, e));
            }
        } finally {
            audioRecorder2.release();
        }
    }

}
