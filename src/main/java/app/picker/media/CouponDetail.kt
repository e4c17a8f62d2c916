package app.picker.media

import android.app.Dialog
import android.view.View
import kotlin.jvm.internal.Ref

/** Gallery option of the picture source dialog: marks the choice, reports "atlas" and dismisses. */
class CouponDetail(
    private val cameraChosen: Ref.BooleanRef,
    private val callback: PickCallback,
    private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Set before dismiss(), as CameraOptionListener does, so the dismiss listener sees a choice.
        cameraChosen.element = true
        callback.onSourceSelected("atlas")
        dialog.dismiss()
    }
}
