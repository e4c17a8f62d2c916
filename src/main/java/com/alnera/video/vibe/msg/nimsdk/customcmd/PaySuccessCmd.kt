/*
 * Payment-success notification command: Gson fills its fields from the JSON keys named in
 * SerializedName, and uid and price keep their property names as keys. Two helpers turn the
 * purchase count and the coupon value into yes/no answers. toString writes all twenty-one fields,
 * in declaration order, into one StringBuilder, so the output order follows the order of the
 * calls.
 */
package com.alnera.video.vibe.msg.nimsdk.customcmd

import textformat.StringAppender

import app.socket.MessageLogFilter

import androidx.appcompat.app.EW

import app.format.BooleanAppender

import app.text.AppHelper

import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin generates a no-argument constructor that
 * Gson uses. A key missing from the payload therefore keeps its default: 0 or 0.0 for numbers and
 * false for flags.
 */
data class PaySuccessCmd(
        val uid: String? = AppHelper.decode(""),
        val price: Double = 0.0,

        @SerializedName("firebase_price")
        val firebasePrice: Double = 0.0,

        @SerializedName("facebook_price")
        val facebookPrice: Double = 0.0,

        @SerializedName("kochava_price")
        val kochavaPrice: Double = 0.0,

        @SerializedName("callback_type")
        val callbackType: String? = AppHelper.decode(""),

        @SerializedName("product_id")
        val productId: String? = AppHelper.decode(""),

        @SerializedName("is_facebook")
        val isFacebook: Boolean = false,

        @SerializedName("is_firebase")
        val isFirebase: Boolean = false,

        @SerializedName("is_kochava")
        val isKochava: Boolean = false,

        @SerializedName("is_adjust")
        val isAdjust: Boolean = false,

        @SerializedName("total_purchase_times")
        val totalPurchaseTimes: Int = 0,

        @SerializedName("product_kind")
        val productKind: Int = 0,

        @SerializedName("continuous_purchase_times")
        val continuousTimes: Int = 0,

        @SerializedName("monthly_card_type")
        val vipCardType: String = AppHelper.decode(""),

        /**
         * true 表示商品列表有变化
         */
        @SerializedName("products_change")
        val productsChange: Boolean = false,

        /**
         * 1 表示使用了优惠券
         */
        @SerializedName("use_coupon")
        val useCoupon: Int = 0,

        /**
         * 是否是首充当日
         */
        @SerializedName("is_firstpurchase_d0")
        val isFirstPurchaseD0: Boolean = false,

        /**
         * 是否是复充当日
         */
        @SerializedName("is_repurchase_d0")
        val isRepurchaseD0: Boolean = false,

        /**
         * 是否是付费ROI首充当日
         */
        @SerializedName("is_new_roi_d0")
        val isNewRoiD0: Boolean = false,

        /**
         * 是否是付费ROI复充当日
         */
        @SerializedName("is_re_roi_d0")
        val isReRoiD0: Boolean = false
) : NotificationCmd() {
    // True only when totalPurchaseTimes is exactly 1. A missing key leaves 0, which gives false,
    // and a second purchase (2) also gives false.
    fun isFirstPay() = totalPurchaseTimes == 1

    // Only the value 1 counts as a used coupon. The default 0, or any other number such as 2,
    // gives false.
    fun isHaveUseCoupon() = useCoupon == 1

    override fun toString(): String {

        // The builder is passed through every helper call in turn. Each call receives a field
        // value together with a further decoded string, so moving a call changes the text that
        // appears around that field.
        val builder = StringBuilder()

        builder.append(AppHelper.decode("Pay(Suc)ces*sCm+d(u,id="))
        MessageLogFilter.appendStringField(builder, uid, ", p(ric)e=")
        // price is a Double appended straight to the builder, so an absent value prints as 0.0.
        builder.append(price)

        builder.append(AppHelper.decode(", f(ire)bas*ePr+ice,="))
        builder.append(firebasePrice)

        builder.append(AppHelper.decode(", f(ace)boo*kPr+ice,="))
        builder.append(facebookPrice)

        builder.append(AppHelper.decode(", k(och)ava*Pri+ce="))
        builder.append(kochavaPrice)

        builder.append(AppHelper.decode(", c(all)bac*kTy+pe="))
        MessageLogFilter.appendStringField(builder, callbackType, ", p(rod)uct*Id=")
        MessageLogFilter.appendStringField(builder, productId, ", i(sFa)ceb*ook+=")

        BooleanAppender.appendBoolean(builder, isFacebook, ", i(sFi)reb*ase+=")
        BooleanAppender.appendBoolean(builder, isFirebase, ", i(sKo)cha*va=")
        BooleanAppender.appendBoolean(builder, isKochava, ", i(sAd)jus*t=")
        BooleanAppender.appendBoolean(builder, isAdjust, ", t(ota)lPu*rch+ase,Tim-es=")

        // The Int fields go through their own helper, while the Double prices above are appended
        // directly.
        EW.Fv(builder, totalPurchaseTimes, ", p(rod)uct*Kin+d=")
        EW.Fv(builder, productKind, ", c(ont)inu*ous+Tim,es=")
        EW.Fv(builder, continuousTimes, ", v(ipC)ard*Typ+e=")

        MessageLogFilter.appendStringField(builder, vipCardType, ", p(rod)uct*sCh+ang,e=")

        BooleanAppender.appendBoolean(builder, productsChange, ", u(seC)oup*on=")

        EW.Fv(builder, useCoupon, ", i(sFi)rst*Pur+cha,seD-0=")

        BooleanAppender.appendBoolean(builder, isFirstPurchaseD0, ", i(sRe)pur*cha+seD,0=")
        BooleanAppender.appendBoolean(builder, isRepurchaseD0, ", i(sNe)wRo*iD0+=")
        BooleanAppender.appendBoolean(builder, isNewRoiD0, ", i(sRe)Roi*D0=")

        // The last flag is passed with the closing ')', and this call's result is the string
        // returned.
        return StringAppender.appendAndClose(builder, isReRoiD0, ')')
    }
}
