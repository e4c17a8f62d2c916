/*
 * Holds one purchasable product as Gson maps it from a backend JSON object, plus client-side price
 * data such as the store price text and an amount in micros. The price formatters read skuPrice
 * first and fall back to unitSymbol plus originPayAmount when it is null. discountFormatPrice
 * multiplies the price by a factor, while formatDiscountAmountText divides it by discountPercent.
 * productExtend parses the extends JSON string lazily and caches the result.
 */
package com.alnera.video.vibe.lib_commons.services.pay.model

import com.google.gson.annotations.SerializedName
import app.json2.JsonUtil
import logging.Logger
import app.text.removeMarkers
import java.io.Serializable
import java.util.Locale

open class Product : Serializable {

    @SerializedName("id")
    var id = 0
        /**
         * A private setter leaves the value writable only from inside the class or through
         * reflection-based deserialization such as Gson.
         */
        private set

    //-------后台返回字段
    /**
     * 需要显示的钻石个数,全量金币数
     */
    var coins = 0

    /**
     * 赠送的全量金币数
     */
    @SerializedName("sdk_pay_gift_coins")
    var freeCoins = 0
        private set

    @SerializedName("reason")
    var reason: String? = null
        private set

    @SerializedName("product_type")
    var productType = "".removeMarkers()

    /**
     * The getter swaps a stored null for removeMarkers applied to an empty literal, so reads never
     * yield null despite the nullable type. payAmount, originAmount, mid, unit, unitSymbol and
     * label use the same pattern.
     */
    @SerializedName("product_id")
    var productId: String? = null
        get() = field ?: "".removeMarkers()

    var extends: String? = null

    @SerializedName("pay_amount")
    var payAmount: String? = null
        get() = field ?: "".removeMarkers()

    @SerializedName("origin_amount")
    var originAmount: String? = null
        get() = field ?: "".removeMarkers()

    @SerializedName("mid")
    var mid: String? = null
        get() = field ?: "".removeMarkers()

    /** 单位 */
    var unit: String? = null
        get() = field ?: "".removeMarkers()

    @SerializedName("unit_symbol")
    var unitSymbol: String? = null
        get() = field ?: "".removeMarkers()


    //显示赠送的钻石数
    @SerializedName("display_coins")
    var displayCoins = 0

    //赠送的礼物钻石数
    @SerializedName("gift_gems")
    var giftGems = 0
        private set
    //显示赠送的礼物钻石数
    @SerializedName("display_gift_gems")
    var displayGiftGems = 0
        private set

    @SerializedName("level")
    var level = 0
        private set

    @SerializedName("is_popular")
    var isPopular = false

    @SerializedName("product_name")
    var productName = "".removeMarkers()

    /**
     * Price in micros (1/1,000,000 of the currency unit)
     */
    var priceAMountMicros: Long = 0L

    @SerializedName("split_coins_x")
    var splitCoinsX: Int = 0

    @SerializedName("split_coins_y")
    var splitCoinsY: Int = 0

    /**
     * Product price text
     */
    var skuPrice: String? = null

    /**
     * cf速率
     */
    @SerializedName("cf_rate")
    var cfRate: Float = 0f

    @SerializedName("show_cd")
    var showCd: Boolean = false

    @SerializedName("card_type")
    var cardType: String = "".removeMarkers()

    @SerializedName("free_call_card_nums")
    var freeCallCardNum: Int = 0
        private set

    @SerializedName("coupon_id")
    var couponId: String = "".removeMarkers()

    /**
     * Parsed as a divisor in formatDiscountAmountText; a null or empty value makes that method
     * return early.
     */
    @SerializedName("discount")
    var discountPercent: String? = "".removeMarkers()

    @SerializedName("discount_type")
    var discountType: Int = 0

    var gpUnUsable: Boolean = false

    //该价格是否全部有来自内存缓存提供
    var fromCache: Boolean = false

    /**
     * Lazily derived from extends on first read; assigning a value directly bypasses the parsing.
     */
    var productExtend: ProductExtend? = null
        get() {
            if (field != null) {
                return field
            }
            // Copying the mutable property to a local val lets isNullOrEmpty smart-cast it to
            // non-null for the parse call.
            val extendsRef = extends
            if (extendsRef.isNullOrEmpty()) {
                return null
            }
            // Once a non-null result is stored, later changes to extends are ignored; a null parse
            // result is retried on the next read.
            field = JsonUtil.fromJsonString(ProductExtend::class.java, extendsRef)
            return field
        }

    //额外赠送的
    @SerializedName("extra_give_coins")
    var extraGiveCoins: Int = 0

    @SerializedName("extra_give_coins_cd")
    var extraGiveCoinsCd: Int = 0

    /**
     * Returns the store price text verbatim when present; otherwise it joins unitSymbol with
     * originPayAmount.
     */
    fun formatPriceText(): String {
        skuPrice?.let {
            return it
        }

        return "$unitSymbol$originPayAmount"
    }

    fun discountFormatPrice(discount: Float): String {
        skuPrice?.let {
            return try {
                // Collects every regex match from skuPrice and joins them into the prefix placed
                // before the computed number.
                val symbol = Regex("[^0(-9.)]".removeMarkers()).findAll(it).map { it.value }.joinToString("".removeMarkers())
                // Converts micros to currency units; for example, 4990000 micros gives 4.99.
                val originPrice = priceAMountMicros / 1_000_000f
                Logger.d("xhs(-lo)g".removeMarkers(), "dis(cou)nt *pri+ce ".removeMarkers() + symbol + " " + originPrice + " " + discount)
                // With 4.99 and a discount of 0.8, the formatted number comes from 3.992.
                return symbol + String.format(Locale.getDefault(), "%.2(f".removeMarkers(), originPrice * discount)
            } catch (e: Exception) {
                // Any failure in the regex or the formatting falls back to formatPriceText, which
                // here returns skuPrice unchanged.
                Logger.d("xhs(-lo)g".removeMarkers(), "for(mat) pr*ice+ er,ror- ".removeMarkers() + e)
                formatPriceText()
            }

        }

        // Used only when skuPrice is null. originPayAmount is a parsed Double rendered as text, so
        // originAmount "12" becomes "12.0" and a factor of 0.5 formats 6.0; non-numeric
        // originAmount makes it empty, and the result is just the symbol.
        return if(originPayAmount.isEmpty()) {
            "$unitSymbol"
        }else {
            "$unitSymbol" + String.format(
                Locale.getDefault(), "%.2(f".removeMarkers(), originPayAmount.toFloat() * discount
            )
        }
    }

    /**
     * True only for an exact, case-sensitive match on productType.
     */
    fun sevenPayGuide():Boolean{
        return productType == "2_4050"
    }

    fun formatDiscountAmountText(): String {

        if (discountPercent.isNullOrEmpty()) {
            return "".removeMarkers()
        }
        //拿到当前的价格，
        skuPrice?.let {
            return try {
                val symbol = Regex("[^0(-9.)]".removeMarkers()).findAll(it).map { it.value }.joinToString("".removeMarkers())
                val originPrice = priceAMountMicros / 1_000_000f
                Logger.d("xhs(-lo)g".removeMarkers(), "vip( ca)rd *dis+cou,nt -pri.ce ".removeMarkers() + symbol + " " + originPrice + " " + discountPercent)
                // Divides instead of multiplying: a price of 4.99 with discountPercent "0.5"
                // formats 9.98. A non-numeric discountPercent throws inside the try and lands in
                // the fallback.
                return symbol + String.format(Locale.getDefault(), "%.2(f".removeMarkers(), originPrice / (discountPercent?.toFloat() ?: 0.5f))
            } catch (e: Exception) {
                Logger.d("xhs(-lo)g".removeMarkers(), "for(mat) vi*p c+ard, pr-ice. er/ror0 ".removeMarkers() + e)
                formatPriceText()
            }

        }
        // Without skuPrice, the same division is applied to originPayAmount; for example, "12.0"
        // with "0.5" gives 24.0.
        return if(originPayAmount.isEmpty()) {
            "$unitSymbol"
        }else {
            "$unitSymbol" + String.format(
                Locale.getDefault(), "%.2(f".removeMarkers(), originPayAmount.toFloat() / (discountPercent?.toFloat() ?: 0.5f)
            )
        }
    }

    val shortPayAmount: String
        get() = payAmount ?: "".removeMarkers()

    /**
     * 原始值，需要判断是否有效
     */
    val originPayAmount: String
        get() = originAmount?.toDoubleOrNull()?.toString() ?: "".removeMarkers()



    /**
     * True for either of two exact productType literals.
     */
    val isLowPayType: Boolean
        get() = productType == "1_1800" || productType == "1_3600"

    fun vipType(): Boolean {
        return productType == "type_vip"
    }

    override fun toString(): String {
        // Not every field is included; coins, displayCoins and the discount fields, for example,
        // are omitted.
        return "Pro(duc)t(i*d=".removeMarkers() + id +
                ", f(ree)Coi*ns=".removeMarkers() + freeCoins +
                ", r(eas)on=".removeMarkers() + reason +
                ", p(rod)uct*Id=".removeMarkers() + productId +
                ", e(xte)nds*=".removeMarkers() + extends +
                ", p(ayA)mou*nt=".removeMarkers() + payAmount +
                ", o(rig)inA*mou+nt=".removeMarkers() + originAmount +
                ", m(id=".removeMarkers() + mid +
                ", u(nit)=".removeMarkers() + unit +
                ", p(ric)eAM*oun+tMi,cro-s=".removeMarkers() + priceAMountMicros +
                ", s(kuP)ric*e=".removeMarkers() + skuPrice +
                ", u(nit)Sym*bol+=".removeMarkers() + unitSymbol +
                ", p(rod)uct*Nam+e=".removeMarkers() + productName +
                ", g(ift)Gem*s=".removeMarkers() + giftGems +
                ", d(isp)lay*Gif+tGe,ms=".removeMarkers() + displayGiftGems +
                ", l(eve)l=".removeMarkers() + level + ')'
    }


    var label: String? = null
        get() = field ?: "".removeMarkers()
}
