/*
 * Adds analytics properties for a coin product set to a JSON object: the joined card types, the
 * low-price flag, and every product's type in list order.
 */
package app.coins

import com.google.gson.JsonObject
import com.alnera.video.vibe.lib_commons.model.pay.CoinProductsData
import app.text.AppHelper

class ProductPropsBuilder(
        private val data: CoinProductsData,
        private val flag: Boolean
    ) : (JsonObject) -> Unit {
    override fun invoke(json: JsonObject) {
        // Empty card types are dropped, and the key is left out when none remain; for example,
        // card types a, empty, b join to just a and b.
        val filterCoinProducts = data.coinProducts.filter { it.cardType.isNotEmpty() }
        if (filterCoinProducts.isNotEmpty()) {
            json.addProperty(
                AppHelper.removeMarkers("vip(_ca)rd_*typ+e"),
                filterCoinProducts.joinToString(separator = AppHelper.removeMarkers(",")) { it.cardType }
            )
        }

        //HAS-LOW-TYPE：是否为低价档位
        json.addProperty(AppHelper.removeMarkers("has(_lo)w_t*ype"), flag.toString())

        //PRODUCT-LIST：档位顺序
        json.addProperty(
            AppHelper.removeMarkers("pro(duc)t_l*ist"),
            data.coinProducts.joinToString(separator = AppHelper.removeMarkers(","), transform = ProductTypeMapper)
        )
    }
}
