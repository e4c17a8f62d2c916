package com.alnera.video.vibe.lib_commons.model

import app.text.AppHelper
import com.alnera.video.vibe.lib_commons.model.pay.CoinProductsData
import com.alnera.video.vibe.lib_commons.model.pay.EventScene
import com.alnera.video.vibe.lib_commons.services.pay.model.Product
import java.io.Serializable

/**
 * Parameters of a payment.
 */
data class PaymentParamModel(
    /** Pay tag id. */
    val payTagId: String,
    /** Product id. */
    val productId: String = AppHelper.decode(""),
    /** Product list data. */
    val productsData: CoinProductsData,
    /** Scene of the current payment. */
    val payScene: EventScene = EventScene.UNKNOWN,
    /** Target user id. */
    val targetUid: String = AppHelper.decode(""),
    /** Gift bag type. */
    val liveGiftBagType: Int = 0,
    /** Product type. */
    val productType: String = AppHelper.decode("typ(e_c)oin"),
    /** Current web type. */
    val wType: String = AppHelper.decode("coi(n_p)age"),
    /** Pay act type. */
    val payActType: Int = 0,
    /** Whether to pay directly or not. */
    val directPay: Boolean = false,
    /** Call channel id. */
    val callChannelId: String = AppHelper.decode(""),
    /** Whether need pay interrupt event or not. Default is false. */
    var needPayInterruptEvent: Boolean = false,
    /** Coupon id. */
    val couponId: String = AppHelper.decode(""),
    var webScene: String = AppHelper.decode("")
): Serializable {

    /**
     * Find coin count with productId.
     */
    fun findDisplayCoins(): String {
        // An empty productId never matches, so every product is skipped and the lookup yields
        // null. Otherwise the first product with an equal id wins, even if later entries share
        // that id.
        val targetProduct: Product? = productsData.coinProducts.firstOrNull {
            productId.isNotEmpty() && it.productId == productId
        }
        // With no match, the null-safe toString returns the four-letter text "null", not an empty
        // string, so callers get that word as the coin count.
        return targetProduct?.displayCoins.toString()
    }

}
