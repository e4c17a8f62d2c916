/*
 * Handles the coupon's use control: it records the click through Analytics.logCouponPopup, closes
 * the dialog, then starts payment with this coupon under the EggCouponAct scene.
 */
package com.alnera.video.vibe.internal.dialog

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.analytics3.Analytics
import app.coroutine2.PayLauncher
import app.text.AppHelper
import app.ui6.LtrDialog
import com.alnera.video.vibe.lib_commons.model.PayExtraInfo
import com.alnera.video.vibe.lib_commons.model.pay.EventScene
import com.alnera.video.vibe.repository.repo.coupon.CouponInfo

class CouponUseClickHandler(
    private val tag: String,
    private val dialog: LtrDialog,
    private val activity: FragmentActivity,
    private val couponInfo: CouponInfo
) : (View) -> Unit {
    override fun invoke(v: View) {
        Analytics.logCouponPopup(AppHelper.sDecrypt("use"), tag)
        dialog.dismiss()
        // Dismissal comes first, so the dialog is already closing when payment opens. PayExtraInfo
        // is given only the coupon, and its other fields keep their defaults.
        PayLauncher.launchPay(
            activity,
            PayExtraInfo(couponInfo = couponInfo),
            EventScene.EggCouponAct,
            null
        )
    }
}
