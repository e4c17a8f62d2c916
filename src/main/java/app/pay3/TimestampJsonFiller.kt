/*
 * Fills a JsonObject with two properties: one whose key and value both come from
 * AppHelper.removeMarkers, and the milliseconds elapsed since the view model's last create-order
 * time, as a string.
 */
package app.pay3

import app.text.AppHelper
import com.google.gson.JsonObject

class TimestampJsonFiller(private val host: PaymentDialog) : (JsonObject) -> Unit {
    override fun invoke(params: JsonObject) {
        params.addProperty(AppHelper.removeMarkers("err(or"), AppHelper.removeMarkers("not(_al)low"))
        // For example, a current time of 10000 and a stored time of 7500 give "2500"; the stored
        // second element must be a Number or the cast throws.
        val timeDiff = System.currentTimeMillis() - (host.getViewModel().lastCreateOrder.second as Number).toLong()
        params.addProperty(AppHelper.removeMarkers("ts"), timeDiff.toString())
    }
}
