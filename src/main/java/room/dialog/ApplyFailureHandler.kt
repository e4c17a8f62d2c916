/*
 * Shows a short toast for a data result, then dismisses the loading dialog if it exists.
 */
package room.dialog

import app.audio2.ToastUtils
import com.alnera.video.vibe.R

class ApplyFailureHandler(val fragment: RoomMicDialogFragment) : (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        ToastUtils.showShortToastRes(R.string.iyq)
        fragment.dialog?.dismiss()
    }
}
