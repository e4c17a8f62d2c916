/*
 * Handles a coupon-obtained message; a message without coupon details does nothing. With details,
 * it emits a shared signal, shows the golden-egg dialog without a continuation, and then reloads
 * the coupon list in the background.
 */
package com.alnera.video.vibe.internal.dialog

import androidx.fragment.app.FragmentActivity
import app.currency.request.CouponMapper
import app.events3.LiveEventHub
import app.privateroom3.CouponDetailMessage as CouponObtainMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GoldenEggResultHandler(
    private val activity: FragmentActivity
) : (CouponObtainMessage, Boolean) -> Unit {
    override fun invoke(
        message: CouponObtainMessage,
        forceShow: Boolean
    ) {
        val couponDetail = message.coupon_detail

        if (couponDetail != null) {
            val mapItemInfo = CouponMapper.toCouponInfo(couponDetail)
            LiveEventHub.sharedSignal.emitSafely(Unit)
            GoldenEggCouponDialog.showGoldenEggCoupon(activity, null, mapItemInfo)

            // With a null activity and a false flag, checkAndShowCoupon never shows a dialog. This
            // call only refreshes the cached coupon list.
            CoroutineScope(Dispatchers.IO).launch {
                GoldenEggCouponDialog.checkAndShowCoupon(null, false)
            }
        }
    }
}
