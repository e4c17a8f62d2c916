package app.ui11

import android.app.Activity
import android.view.View
import app.wallet.CouponViewHolder

/**
 * Click listener that performs one of several actions on its target, selected by [kind].
 */
class SwitchClickListener(@JvmField val target: Any, @JvmField val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // The screen's back button closes the screen.
            0 -> (target as Activity).finish()
            // A coupon row's info icon (CouponViewHolder) opens the coupon's detail through the
            // holder's onDetail.
            2 -> (target as CouponViewHolder).onDetail?.invoke()
            else -> throw IllegalStateException("SwitchClickListener has no action for kind $kind")
        }
    }
}
