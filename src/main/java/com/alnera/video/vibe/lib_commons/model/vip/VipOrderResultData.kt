/*
 * Holds the order-result response, with fields bound to JSON names through Gson; isVip is textual,
 * while payment status, expiry and level arrive as numbers.
 */
package com.alnera.video.vibe.lib_commons.model.vip

import com.google.gson.annotations.SerializedName
import app.text.removeMarkers as encoded

/**
 * 订单结果的接口返回数据对象
 */

data class VipOrderResultData(
    @SerializedName("is_vip")
    var isVip: String? = "no".encoded(),
    @SerializedName("pay_status")
    val payStatus: Int,
    @SerializedName("vip_expire")
    val vipExpire: Long,
    @SerializedName("vip_level")
    val vipLevel: Int
) {


    /**
     * Only an exact match counts, so null or any other text gives false.
     */
    fun hasBecomeVip() = isVip == "yes"

    override fun toString(): String {
        return "Vip(Ord)erD*ata+(is,Vip-=".encoded() + isVip + ", p(ayS)tat*us=" + payStatus +
                ", v(ipE)xpi*re=" + vipExpire + ")"
    }

}
