/*
 * Stop-button handler. It queues DispatchRunnable(recorder, 6) on the camera handler, makes the
 * camera area invisible, shows the panel again and resets the record icons to their stopped look.
 */
package app.recording

import android.view.View
import app.ui.util.ViewUtils
import app.ui11.DispatchRunnable
import com.alnera.video.vibe.R

/**
 * Stop button: stops the recorder and restores the record controls.
 */
class ResetUiClick(
    val fragment: RecordFragment,
) : Function1<View, Unit> {

    override fun invoke(view: View) {
        val recorder = fragment.recorder
        // Like the other camera calls, this runs later on the camera thread, while the UI below
        // changes at once.
        recorder.cameraHandler.post(DispatchRunnable(recorder, 6))

        fragment.placeholderView?.let { view2 -> ViewUtils.makeInvisible(view2) }
        fragment.panelView?.let { view2 -> ViewUtils.show(view2) }

        fragment.setRecordIcons(true)
        val btn = fragment.recordIcon
        btn!!.setImageResource(R.mipmap.i9q)
    }
}
