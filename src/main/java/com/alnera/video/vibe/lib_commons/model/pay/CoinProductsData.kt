/*
 * Holds coin products and payment options read by Gson from JSON, and is Serializable so it can be
 * passed whole. getProductId picks a product by index through getProduct, and payMethod flattens
 * the nested pay methods into a single string.
 */
package com.alnera.video.vibe.lib_commons.model.pay

import com.google.gson.annotations.SerializedName
import com.alnera.video.vibe.lib_commons.services.pay.model.Product
import java.io.Serializable

data class CoinProductsData(
    @SerializedName("reason")
    val reason: String = "",
    @SerializedName("products")
    var coinProducts: List<Product> = mutableListOf(),
    @SerializedName("pay_type_detail")
    val payTypeDetail: PayTypeDetail? = null,
    @SerializedName("is_show")
    var isShow: Boolean = false,
    @SerializedName("has_first_pay_product")
    var hasFirstPayProduct: Boolean = false,
    @SerializedName("pay_type_tips")
    var payTypeTips: String = ""
) : Serializable {

    // An index past the end falls back to the first product
    private fun getProduct(index: Int): Product? = if (coinProducts.isNullOrEmpty()) {
        null
    } else {
        val listSize = coinProducts.size
        // With three products, index 5 returns the first product, while index 1 returns the
        // second.
        if (index >= listSize) {
            coinProducts[0]
        } else {
            coinProducts[index]
        }
    }

    fun getProductId(index: Int): String {
        // Returns an empty string when there are no products or the chosen product has no
        // productId.
        return getProduct(index)?.productId ?: ""
    }

    fun payMethod(): String {
        // A method with name a, type b and value c becomes a_b_c, and methods are joined by
        // commas. A missing payTypeDetail or method list gives an empty string.
        return payTypeDetail?.payMethods?.joinToString(
            separator = ",",
            transform = { "${it.name}_${it.type}_${it.value}" }) ?: ""
    }
}
