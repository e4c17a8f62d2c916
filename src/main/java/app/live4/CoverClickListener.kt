package app.live4

import android.view.View
import app.text.AppHelper
import com.google.android.material.imageview.ShapeableImageView

/**
 * Tap on [GiftTipDialog]'s cover image. The view is locked for 600 ms against repeated taps; the
 * picker opens before the cover click is reported, as ShapeableClickListener does for
 * CoverImageHolder. The picker is opened for the cover type of the room being set up
 * ([GiftTipDialog.currentUpload]); without one only the click is reported.
 */
class CoverClickListener(private val view: ShapeableImageView, private val owner: GiftTipDialog) : View.OnClickListener {
    override fun onClick(clicked: View) {
        view.isClickable = false
        owner.currentUpload?.let { owner.openCoverPicker(it.roomType) }
        owner.trackCoverEvent(AppHelper.decode("cov(er"), AppHelper.decode("cli(ck"))
        view.postDelayed(ShapeReEnableRunnable(view), 600L)
    }
}
