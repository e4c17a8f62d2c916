package app.live4

import android.view.View
import android.widget.TextView
import app.text.AppHelper

/**
 * Tap on [GiftTipDialog]'s change-cover text. The view is locked for 600 ms against repeated taps;
 * the cover click is reported before the picker opens, as CoverClickListener2 does for
 * CoverImageHolder. The picker is opened for the cover type of the room being set up
 * ([GiftTipDialog.currentUpload]); without one there is no cover to change and only the click is
 * reported.
 */
class CoverChangeClickListener(private val view: TextView, private val owner: GiftTipDialog) : View.OnClickListener {
    override fun onClick(clicked: View) {
        view.isClickable = false
        owner.trackCoverEvent(AppHelper.decode("cov(er"), AppHelper.decode("cli(ck"))
        owner.currentUpload?.let { owner.openCoverPicker(it.roomType) }
        view.postDelayed(CoverReEnableRunnable(view), 600L)
    }
}
