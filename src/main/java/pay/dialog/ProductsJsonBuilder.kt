/*
 * Builds the product summary sent as msg with the product-loaded event: card types (added only
 * when at least one product has a non-empty cardType), the low-pay flag, and every product id,
 * with null ids becoming empty entries.
 */
package pay.dialog

import app.text.AppHelper
import com.google.gson.JsonObject
import com.alnera.video.vibe.lib_commons.model.pay.CoinProductsData

class ProductsJsonBuilder(
    private val data: CoinProductsData,
    private val lowTypePay: Boolean,
) : (JsonObject) -> Unit {
    override fun invoke(p1: JsonObject) {
        p1.apply {
            val vipCardTypes = data.coinProducts.filter { it.cardType.isNotEmpty() }
            if (vipCardTypes.isNotEmpty()) addProperty(AppHelper.removeMarkers("vip(_ca)rd_*typ+e"), vipCardTypes.joinToString(AppHelper.removeMarkers(",")) { it.cardType })
            addProperty(AppHelper.removeMarkers("has(_lo)w_t*ype"), lowTypePay.toString())
            addProperty(AppHelper.removeMarkers("pro(duc)t_l*ist"), data.coinProducts.joinToString(AppHelper.removeMarkers(",")) { it.productId.orEmpty() })
        }
    }
}
