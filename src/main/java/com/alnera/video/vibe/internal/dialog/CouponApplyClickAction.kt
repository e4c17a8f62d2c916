/*
 * Click action for a golden-egg coupon control. It reports the click through
 * Analytics.logGoldenEggPopup with this tag, then passes the animation view, views, coupon,
 * activity and tag to GoldenEggCouponDialog.startCouponAnimation, which does the rest.
 */
package com.alnera.video.vibe.internal.dialog

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.airbnb.lottie.LottieAnimationView
import app.analytics3.Analytics
import app.text.AppHelper
import com.alnera.video.vibe.repository.repo.coupon.CouponInfo

class CouponApplyClickAction(
    private val activity: FragmentActivity,
    private val animationView: LottieAnimationView,
    private val views: GoldenEggCouponDialog.GoldenEggViews,
    private val couponInfo: CouponInfo,
    private val tag: String
) : (View) -> Unit {
    override fun invoke(v: View) {
        Analytics.logGoldenEggPopup(AppHelper.sDecrypt("cli(ck"), tag)
        GoldenEggCouponDialog.startCouponAnimation(animationView, views, couponInfo, activity, tag)
    }
}
