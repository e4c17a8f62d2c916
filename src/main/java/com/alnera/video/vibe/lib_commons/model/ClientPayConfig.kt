/*
 * Carries payment client flags and settings that Gson deserializes from snake_case keys, each with
 * a default for a missing key. It is Serializable, so it can be passed between components.
 */
package com.alnera.video.vibe.lib_commons.model

import app.text.AppHelper
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every property except payFunctionLock is read-only once the object is built.
 */
data class ClientPayConfig(
    @SerializedName("new_interaction")
    val newInteraction: Boolean = false,
    @SerializedName("default_tab")
    val defaultTab: String = AppHelper.removeMarkers("rec(omm)end"),
    @SerializedName("half_payment")
    val halfPayment: Boolean = false,
    @SerializedName("direct_pay")
    val directPay: Boolean = false,
    @SerializedName("direct_pay_mode")
    val directPayMode: Int = 1,
    @SerializedName("show_recharge_history")
    val showRechargeHistory: Int = 0,
    @SerializedName("create_order_interval")
    val createOrderInterval: Int = 0,
    @SerializedName("is_create_order")
    val isCreateOrder: Int = 0,
    @SerializedName("pay_function_lock")
    var payFunctionLock: Boolean=false,
): Serializable {
    /**
     * Tab identifiers that callers can compare against defaultTab.
     */
    companion object{
        const val TAB_RECOMMEND = "recommend"
        const val TAB_RESELLER = "reseller"
    }
}
