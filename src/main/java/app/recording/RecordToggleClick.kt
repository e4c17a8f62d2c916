package app.recording

import android.view.View
import app.analytics2.EventRecord
import app.session2.AppUtils
import app.text.AppHelper
import app.tracking.EventReporter
import app.ui11.DispatchRunnable
import camera.RecordingExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Record button: stops an active recording or starts a new one.
 */
class RecordToggleClick(
    val fragment: RecordFragment,
) : Function1<View, Unit> {

    override fun invoke(view: View) {
        // Already recording -> stop recording (toggle off)
        val wasRecording = fragment.recorder.opened.get()
        // Icons are set before branching: the stop state if a recording was open, the record state
        // otherwise.
        fragment.setRecordIcons(wasRecording)

        if (wasRecording) {
            // Stop recording
            fragment.setRecordIcons(true)
            // Passing false stops the chronometer and stores the elapsed duration for
            // updateVideoInfo.
            fragment.updateTimer(false)
            val recorder = fragment.recorder
            // The stop is posted to the recorder's dispatcher rather than run on this thread.
            recorder.cameraHandler.post(DispatchRunnable(recorder, 6))
        } else {
            // Start recording
            val recorder = fragment.recorder
            val previewView = fragment.surfaceView!!
            val callback = StatusUpdateAction(fragment)

            val event = EventRecord(AppHelper.removeMarkers("act(ion)_re*cor+d"))
            event.put(AppHelper.removeMarkers("sub(_ac)tio*n"), AppHelper.removeMarkers("rec(ord"))
            event.put(AppHelper.removeMarkers("cid"), recorder.currentCameraId)
            event.put(AppHelper.removeMarkers("rev(ers)e"), recorder.useFrontCamera.toString())
            // The event carries the recorder's cid and lens facing, read before recording starts.
            EventReporter.report(event, false, 3)

            val dispatcher = recorder.dispatcher
            // The exception handler gets the same callback, so a failed recording can still update
            // the fragment's state; a fresh job and the camera thread's dispatcher make up the context.
            CoroutineScope(AppUtils.newEmptyHolder() + dispatcher + RecordingExceptionHandler(recorder, callback))
                .launch { recorder.record(previewView, callback) }
        }
    }
}
