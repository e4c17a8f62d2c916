/*
 * Runnable that starts a recording for an AudioRecorder2. It resolves the output file, deletes any
 * earlier file of that name, configures and starts a MediaRecorder, then publishes it and starts
 * the once-per-second tick on the main looper. A failure at any step returns the recorder to idle
 * and posts the exception to onError on the main thread.
 */
package app.audio2;

import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import app.callback3.RecordErrorHandler;
import dispatch.CallbackTaskRunnable;
import kotlin.jvm.functions.Function1;
import app.text.AppHelper;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public final class StartRecordingTask implements Runnable {
    public final AudioRecorder2 recorder;
    public final String fileName;
    /**
     * Receives the exception when starting fails, delivered through a CallbackTaskRunnable posted
     * to the main handler.
     */
    public final Function1 onError;
    public StartRecordingTask(AudioRecorder2 recorder, String fileName, RecordErrorHandler onError) {
        this.recorder = recorder;
        this.fileName = fileName;
        this.onError = onError;
    }
    @Override
    public final void run() {
        String fileName = this.fileName;
        AudioRecorder2 audioRecorder2 = this.recorder;
        AtomicBoolean isRecording = audioRecorder2.isRecording;
        MediaRecorder mediaRecorder = null;
        try {
            audioRecorder2.outputFile = AudioRecorder2.OutputFileFactory.createOutputFile(fileName);
            File file = audioRecorder2.outputFile;
            // A file left by an earlier recording with the same name is deleted before recording
            // starts.
            if (file.exists()) {
                Logger.INSTANCE.d(AppHelper.removeMarkers("Aac(Aud)ioR*eco+rde,r"), AppHelper.removeMarkers("sta(rtR)eco*rdi+ng ,del-ete"));
                File file2 = audioRecorder2.outputFile;
                if (file2 != null) {
                    file2.delete();
                }
            }
            Logger logger = Logger.INSTANCE;
            String removeMarkers = AppHelper.removeMarkers("Aac(Aud)ioR*eco+rde,r");
            StringBuilder sb = new StringBuilder();
            sb.append(AppHelper.removeMarkers("sta(rtR)eco*rdi+ng ,out-put.Fil/e="));
            File file3 = audioRecorder2.outputFile;
            logger.d(removeMarkers, sb.append(file3 != null ? file3.getAbsolutePath() : null).toString());
            // From API 31 the Context constructor is used; older releases use the no-argument
            // constructor.
            if (Build.VERSION.SDK_INT >= 31) {
                mediaRecorder = RecorderFactory.createMediaRecorder(audioRecorder2.context);
            } else {
                mediaRecorder = new MediaRecorder();
            }
            // MediaRecorder needs the source, then the output format, then the encoder and its
            // parameters, then the output file and prepare, all before start. The bit rate is
            // 128000 bps and the sampling rate is 44100 Hz.
            mediaRecorder.setAudioSource(1);
            mediaRecorder.setOutputFormat(2);
            mediaRecorder.setAudioEncoder(3);
            mediaRecorder.setAudioEncodingBitRate(128000);
            mediaRecorder.setAudioSamplingRate(44100);
            File file4 = audioRecorder2.outputFile;
            mediaRecorder.setOutputFile(file4 != null ? file4.getAbsolutePath() : null);
            mediaRecorder.prepare();
            mediaRecorder.start();
            // Published only after start succeeds, so the catch block can compare references to
            // spot a recorder that was never published.
            audioRecorder2.mediaRecorder = mediaRecorder;
            isRecording.set(true);
            audioRecorder2.startTimeMillis.set(System.currentTimeMillis());
            // Cancels a tick left over from an earlier session so that two tick loops never run at
            // once; the first new tick runs right away and reports 0 seconds.
            audioRecorder2.stopTicking();
            Handler handler = new Handler(Looper.getMainLooper());
            audioRecorder2.tickHandler = handler;
            handler.post(audioRecorder2.tickRunnable);
        } catch (Exception e) {
            isRecording.set(false);
            // Releases a recorder created here that never reached the field; a published one is
            // freed by release below.
            if (mediaRecorder != null && audioRecorder2.mediaRecorder != mediaRecorder) {
                mediaRecorder.release();
            }
            audioRecorder2.stopTicking();
            Handler mainHandler = audioRecorder2.mainHandler;
            Function1 onError = this.onError;
            mainHandler.post(new CallbackTaskRunnable(6, onError, e));
            // Also nulls mediaRecorder and stops ticking, so a later start begins from a clean
            // state.
            audioRecorder2.release();
        }
    }
}
