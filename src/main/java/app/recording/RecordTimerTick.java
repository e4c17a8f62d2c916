/*
 * Ends a recording at the 60 second limit. On each tick it compares the elapsed time against the
 * chronometer base and, while the camera thread reports it is open, resets the record icons and
 * timer and posts work to the camera thread's handler.
 */
package app.recording;

import app.audio2.Logger;
import app.text.StringDecoder;
import app.ui11.DispatchRunnable;

import android.os.SystemClock;
import android.widget.Chronometer;

import camera.CameraThread;

public final class RecordTimerTick implements Chronometer.OnChronometerTickListener {

    public final RecordFragment owner;

    public RecordTimerTick(RecordFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onChronometerTick(Chronometer chronometer) {
        int i = RecordFragment.DEFAULT_FLAG;
        // stop the recording once it has run for 60 seconds
        if (SystemClock.elapsedRealtime() - chronometer.getBase() >= 60000L) {
            RecordFragment recordFragment = owner;
            CameraThread cameraThread = recordFragment.getRecorder();
            // Ticks keep arriving after the limit, so this opened check decides whether the stop
            // steps run on a given tick.
            if (cameraThread.getOpened().get()) {
                recordFragment.setRecordIcons(true);
                recordFragment.updateTimer(false);
                CameraThread recorder = recordFragment.getRecorder();
                recorder.cameraHandler.post(new DispatchRunnable(recorder, 6));
                Logger.info(
                        StringDecoder.removeMarkers("Vid(eoR)eco*rdU+plo,adF-rag.men/t"),
                        StringDecoder.removeMarkers("max( re)cor*d 6+0"));
            }
        }
    }
}
