/*
 * Handles a tap on one option of a picker dialog. It sets the shared cameraChosen flag, passes a
 * marker-stripped option string to the callback, then dismisses the dialog.
 */
package app.picker.media

import android.app.Dialog
import android.view.View
import app.text.AppHelper
import kotlin.jvm.internal.Ref

class CameraOptionListener(
    private val cameraChosen: Ref.BooleanRef,
    private val callback: PickCallback,
    private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(v: View) {
        cameraChosen.element = true
        val option = AppHelper.removeMarkers("cam(era")
        callback.onSourceSelected(option)
        dialog.dismiss()
    }
}
