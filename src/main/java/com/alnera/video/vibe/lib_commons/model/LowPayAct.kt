/*
 * Holds a low-price recharge offer read from JSON through the Gson field names: call time, an
 * active flag, the allowed pay methods, the remaining seconds and the offer type. After parsing,
 * updateSec turns the remaining seconds into an expiry timestamp. toString builds its text through
 * helper calls and leaves out payMethods and the offer type.
 */
package com.alnera.video.vibe.lib_commons.model

import androidx.appcompat.app.EW
import builders.LongAppender
import app.text.AppHelper
import com.google.gson.annotations.SerializedName
import com.alnera.video.vibe.lib_commons.model.pay.PayMethod

class LowPayAct(
    @SerializedName("lpfr_act_call_time")
    var callTime: Int = 0,
    // 是否激活
    @SerializedName("lpfr_act_active")
    var actActive: Int = 0,
    // 支付选项
    @SerializedName("lpfr_allow_pay_method")
    var payMethods: List<PayMethod> = mutableListOf(),
    // 活动有效剩余时间(秒)
    // 创建当前对象时，该值是来自服务器返回的剩余时间
    // 当前对象在存续期间内需要转换该剩余时间为到期时间(毫秒)
    @SerializedName("lpfr_act_effective_sec")
    var effectiveSec: Long = 0,
    // 优惠类型
    @SerializedName("lpfr_act_type")
    var lowPriceRechargeActType: Int = 0
) {

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.removeMarkers("Low(Pay)Act*(ca+llT,ime-="))
        EW.Fv(builder, callTime, ", a(ctA)cti*ve=")
        EW.Fv(builder, actActive, ", e(ffe)cti*veS+ec=")
        return LongAppender.appendLongWithSuffix(builder, effectiveSec, ')')
    }

    /**
     * Call this once per parsed object. A second call would treat the stored millisecond timestamp
     * as seconds again. For example, 30 seconds read at 1,000,000 ms becomes 1,030,000. Zero or
     * negative values become 0.
     */
    fun updateSec() {
        effectiveSec = if (effectiveSec > 0) {
            effectiveSec * 1000 + System.currentTimeMillis()
        } else 0
    }
}
