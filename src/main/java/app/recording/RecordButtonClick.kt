/*
 * Handles clicks on pauseIcon, which RecordFragment.onFirstVisible binds to this class. Without
 * camera and audio permission it opens the settings dialog and logs an error. With permission it
 * queues a camera task and then restarts the preview.
 */
package app.recording

import android.view.View
import app.audio2.Logger
import app.splash2.BackgroundTask
import app.text.AppHelper
import com.alnera.video.vibe.internal.dialog.PermissionDialogs

/**
 * Camera action button: requires the permissions, then posts the camera task and restarts the preview.
 */
class RecordButtonClick(
    val fragment: RecordFragment,
) : Function1<View, Unit> {

    override fun invoke(view: View) {
        val recorder = fragment.recorder
        val granted = PermissionDialogs.hasCameraAndAudio()

        if (!granted) {
            val activity = fragment.requireActivity()
            // Cancelling the dialog is handled by VideoPermissionCancel.
            PermissionDialogs.showSettingsDialog(activity).setOnCancelListener(VideoPermissionCancel())
            Logger.INSTANCE.error(
                AppHelper.removeMarkers("Vid(eoR)eco*rdU+plo,adF-rag.men/t"),
                AppHelper.removeMarkers("rev(ers)e n*o p+erm,iss-ion"),
            )
        } else {
            val recorder = fragment.recorder
            // The task runs later on the camera thread, while startPreview below is called
            // straight away from this click.
            recorder.cameraHandler.post(BackgroundTask(recorder, 6))

            val recorder2 = fragment.recorder
            val surface = fragment.surfaceView
            // surfaceView must be bound by initData, because the !! throws when it is null.
            recorder2.startPreview(surface!!)
        }
    }
}
