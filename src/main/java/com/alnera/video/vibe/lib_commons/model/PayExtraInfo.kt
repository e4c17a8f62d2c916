/*
 * Carries the options of one payment flow as a Parcelable bundle that can be handed between
 * screens. Most fields default to false, zero or empty, but directPayAct and showRetainDialog
 * default to true. directPay takes its default from the stored user config, and falls back to
 * false when that config or its clientPayConfig is null.
 */
package com.alnera.video.vibe.lib_commons.model

import android.os.Parcelable
import com.alnera.video.vibe.repository.repo.coupon.CouponInfo
import kotlinx.parcelize.Parcelize
import app.audio2.UserConfigStore

/**
 * Parcelize writes and reads every constructor property, so a restored instance keeps the
 * parcelled directPay value rather than re-reading the config.
 */
@Parcelize
data class PayExtraInfo(
    var isPayFromMeetMatchFinish: Boolean = false,

    var callTagId: String = "",

    var price: Int = 0,

    var windowType: Int = 0,

    var directPayAct: Boolean = true,

    var directPay: Boolean = UserConfigStore.getUserConfig()?.clientPayConfig?.directPay ?: false,

    var callChannelId: String = "",

    var showSevenPayGuide: Boolean = false,

    var banSevenPay: Boolean = false,

    val isFreeImExhaust: Boolean = false,

    /**
     *  是否需要支付中打断事件
     */
    var needPayInterruptEvent: Boolean = false,

    var couponInfo: CouponInfo? = null,

    var directPayLinkId: String = "",

    var showMonthlyPayGuide: Boolean = false,

    var cardType: String = "",

    var jumpFrom: String = "",
    var isVipCardRecharge: Boolean = false,
    var ext: String = "",
    /** Whether the pay page may offer its retain dialog; the coupon list turns it off. */
    var showRetainDialog: Boolean = true
) : Parcelable
