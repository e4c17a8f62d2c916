/*
 * Holds a payment configuration reply mapped by Gson, with each property bound to the JSON key in
 * its @SerializedName. Every property is nullable, so keys missing from the reply come through as
 * null.
 */
package app.pay.response

import com.base.paysdk.pay.model.KycInfo
import com.base.paysdk.pay.model.PayMethod2
import com.base.paysdk.pay.model.QuickConfig
import com.google.gson.annotations.SerializedName

/**
 * status is the only var, so it alone can be reassigned after parsing.
 */
data class PayConfigResponse(
    @SerializedName("ui_type")
    val uiType: String?,

    // 默认支付方式
    @SerializedName("default_sdk_pay_type")
    val defaultSdkPayType: String?,

    // 默认支付方式组Id
    @SerializedName("default_p_mid_group")
    val defaultPMidGroup: String?,

    // 支付方式列表
    @SerializedName("config")
    val configList: List<PayMethod2>?,

    // 扩展信息
    @SerializedName("ext_obj")
    val extObj: KycInfo?,

    @SerializedName("status")
    var status: Int?,

    // 极简支付配置
    @SerializedName("quick_config")
    val quickConfig: QuickConfig?
)
