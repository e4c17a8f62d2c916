/*
 * Handles clicks on the record button. With camera and audio permission it hides the panel, shows
 * the camera area and starts the preview on the fragment's surface. Without permission it opens
 * the settings dialog and logs an error.
 */
package app.recording

import android.view.View
import app.audio2.Logger
import app.text.AppHelper
import app.ui.util.ViewUtils
import com.alnera.video.vibe.internal.dialog.PermissionDialogs

class PermissionCheckClick(
    val fragment: RecordFragment,
) : Function1<View, Unit> {

    override fun invoke(view: View) {
        val recorder = fragment.recorder
        val granted = PermissionDialogs.hasCameraAndAudio()

        if (granted) {
            fragment.panelView?.let { view -> ViewUtils.hide(view) }
            fragment.placeholderView?.let { button -> ViewUtils.show(button) }

            val recorder = fragment.recorder
            // The surface must already be bound by initData, because the !! throws otherwise.
            val previewView = fragment.surfaceView!!
            recorder.startPreview(previewView)
        } else {
            val activity = fragment.requireActivity()
            // Cancelling this dialog is handled by RecordPermissionCancel.
            PermissionDialogs.showSettingsDialog(activity).setOnCancelListener(RecordPermissionCancel())
            Logger.INSTANCE.error(
                AppHelper.removeMarkers("Vid(eoR)eco*rdU+plo,adF-rag.men/t"),
                AppHelper.removeMarkers("rec(ord)Now* no+ pe,rmi-ssi.on"),
            )
        }
    }
}
