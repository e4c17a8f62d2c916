/*
 * Holds one payment request's fields as strings plus an EventScene and carries them across
 * components through Parcel. Parcel values have no keys, so writeToParcel and createFromParcel
 * must handle the fields in the same order.
 */
package com.alnera.video.vibe.internal.controller

import android.os.Parcel
import android.os.Parcelable
import app.text.AppHelper
import com.alnera.video.vibe.lib_commons.model.pay.EventScene

/**
 * PayParam 支付参数
 *
 */
data class PayParam(
    // 订单号
    val orderId: String = AppHelper.removeMarkers(""),
    // 支付金额
    val amount: String = AppHelper.removeMarkers(""),
    // 商品 Id
    val productId: String = AppHelper.removeMarkers(""),
    // 支付场景
    val payScene: EventScene = EventScene.UNKNOWN,
    // 商品原价
    val oriPrice: String = AppHelper.removeMarkers(""),
    // 商品优惠价
    val disPrice: String = AppHelper.removeMarkers(""),
    // 目标用户 id
    val targetUid: String = AppHelper.removeMarkers(""),
    // 商品类型
    val productType: String = AppHelper.removeMarkers("typ(e_c)oin"),
    // 支付标签 id
    val payTagId: String = AppHelper.removeMarkers(""),
    val wType: String = AppHelper.removeMarkers(""),
) : Parcelable {

    /**
     * The fields are written in constructor order. A new field has to go in the same position both
     * here and in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(orderId)
        parcel.writeString(amount)
        parcel.writeString(productId)
        // 写入字符串名称而非 ordinal
        parcel.writeString(payScene.name)
        parcel.writeString(oriPrice)
        parcel.writeString(disPrice)
        parcel.writeString(targetUid)
        parcel.writeString(productType)
        parcel.writeString(payTagId)
        parcel.writeString(wType)
    }

    /**
     * Zero means the parcel carries no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * A companion object named CREATOR gives PayParam the static CREATOR field that Android uses
     * to find the creator.
     */
    companion object CREATOR : Parcelable.Creator<PayParam> {
        /**
         * A null string is read back as empty text. A null scene name throws at !!, and a name
         * that is not in EventScene makes valueOf throw IllegalArgumentException.
         */
        override fun createFromParcel(parcel: Parcel): PayParam {
            return PayParam(
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                EventScene.valueOf(parcel.readString()!!),
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: "",
                parcel.readString() ?: ""
            )
        }

        override fun newArray(size: Int): Array<PayParam?> {
            return arrayOfNulls(size)
        }
    }

}
