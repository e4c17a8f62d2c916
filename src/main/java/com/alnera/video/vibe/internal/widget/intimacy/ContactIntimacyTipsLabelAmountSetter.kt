/*
 * Function object that writes its fixed amount and percent into any CouponDetail.Part.Amount it is
 * applied to.
 */
package com.alnera.video.vibe.internal.widget.intimacy

import coupon.CouponDetail

/**
 * 给 [CouponDetail.Part.Amount] 填入金额和百分比。
 */
class ContactIntimacyTipsLabelAmountSetter(
    private val amount: Int,
    private val percent: Int,
) : (CouponDetail.Part.Amount) -> Unit {
    override fun invoke(target: CouponDetail.Part.Amount) {
        target.amount = amount
        target.percent = percent
    }
}
