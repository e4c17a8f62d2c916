/*
 * Holds the shared state of one recording session, which StartRecordingTask and StopRecordingTask
 * mutate while a tick runnable on the main looper reports elapsed seconds and stops the session
 * once the configured limit is reached. isRecording and startTimeMillis are atomics because the
 * stop task runs on this class's executor while the tick reads them on the main thread.
 * stopTicking ends the tick loop and release also frees the MediaRecorder. OutputFileFactory
 * decides where the recorded file is written.
 */
package app.audio2;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import app.garvoza.AudioFileInfo;
import app.core2.CoreApplication;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import telemetry.ProgressUpdate;
import app.text.AppHelper;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public final class AudioRecorder2 {
    public final Context context;
    public final ExecutorService executor;
    /**
     * Becomes true only after MediaRecorder.start succeeds and is cleared on stop or on a failed
     * start; while it is false the tick and StopRecordingTask do nothing.
     */
    public final AtomicBoolean isRecording;
    public final Handler mainHandler;
    public final int maxDurationSeconds;
    /**
     * Published by StartRecordingTask after a successful start; release frees it and nulls the
     * field.
     */
    public MediaRecorder mediaRecorder;
    public File outputFile;
    public final AtomicLong startTimeMillis;
    /**
     * Non-null only while ticking; the tick reschedules itself through this handler, so nulling it
     * ends the loop.
     */
    public Handler tickHandler;
    public final Runnable tickRunnable;
    /**
     * Invoked by FinishedRecordingTask with the recorded file and its metadata; when null, the
     * result is dropped.
     */
    public Function2<? super File, ? super AudioFileInfo, Unit> onFinished;
    public Function1<? super Long, Unit> onProgress;
    public Function1<? super Exception, Unit> onError;

    public AudioRecorder2(Context context, int maxDurationSeconds) {
        this.context = context;
        this.maxDurationSeconds = maxDurationSeconds;
        this.isRecording = new AtomicBoolean(false);
        // A single thread means tasks submitted here run one at a time, in submission order.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        this.executor = executorService;
        Handler handler = new Handler(Looper.getMainLooper());
        this.mainHandler = handler;
        this.startTimeMillis = new AtomicLong(0L);
        this.tickRunnable = new Runnable() {
            @Override
            public final void run() {
                AudioRecorder2 recorder = AudioRecorder2.this;
                if (!recorder.isRecording.get()) {
                    return;
                }
                // Elapsed time is floored to whole seconds, so 2999 ms reports 2.
                long elapsed = System.currentTimeMillis() - recorder.startTimeMillis.get();
                long elapsedSeconds = TimeUnit.MILLISECONDS.toSeconds(elapsed);
                recorder.mainHandler.post(new ProgressUpdate(recorder, elapsedSeconds));
                long maxSeconds = recorder.maxDurationSeconds;
                // A limit below one second never stops the recording automatically.
                if (1L <= maxSeconds && maxSeconds <= elapsedSeconds) {
                    // With a limit of 60, the first tick that sees 60 elapsed seconds hands a
                    // non-discarding stop to the executor and does not reschedule itself.
                    StopRecordingTask stopTask = new StopRecordingTask(recorder, false);
                    recorder.executor.execute(stopTask);
                } else {
                    Handler tickHandler = recorder.tickHandler;
                    if (tickHandler != null) {
                        // Reschedules about once per second; if stopTicking has already cleared
                        // tickHandler, the loop ends here.
                        tickHandler.postDelayed(this, 1000L);
                    }
                }
            }
        };
    }

    /**
     * Removes any pending tick and drops the handler, so a tick that is already running cannot
     * post itself again.
     */
    public final void stopTicking() {
        Handler handler = this.tickHandler;
        if (handler != null) {
            handler.removeCallbacks(this.tickRunnable);
        }
        this.tickHandler = null;
    }

    /**
     * Exceptions are only printed, and the finally block nulls mediaRecorder even when release
     * throws, so a second call does not touch the old recorder.
     */
    public final void release() {
        try {
            Logger.INSTANCE.d(AppHelper.removeMarkers("Aac(Aud)ioR*eco+rde,r"), AppHelper.removeMarkers("rel(eas)eMe*dia+Rec,ord-er"));
            stopTicking();
            MediaRecorder mediaRecorder = this.mediaRecorder;
            if (mediaRecorder != null) {
                mediaRecorder.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.mediaRecorder = null;
        }
    }

    public static final class OutputFileFactory {

        /**
         * Prefers the app's external files directory and falls back to the internal one, creates a
         * subdirectory under it if it is missing, and names the file fileName plus a
         * marker-stripped suffix.
         */
        public static File createOutputFile(String fileName) {
            Context context = CoreApplication.appInstance;
            if (context == null) {
                context = null;
            }
            File filesDir = context.getExternalFilesDir(null);
            if (filesDir == null) {
                Context context2 = CoreApplication.appInstance;
                filesDir = (context2 == null ? null : context2).getFilesDir();
            }
            File it = null;
            if (filesDir != null) {
                File dir = new File(filesDir, AppHelper.removeMarkers("rec(ord"));
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                it = dir;
            }
            return new File(it, fileName.concat(AppHelper.removeMarkers(".aa(c")));
        }
    }
}
