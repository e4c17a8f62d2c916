/*
 * Writes an error entry into the given JsonObject, then a second entry holding the milliseconds
 * elapsed since the view model's last order creation.
 */
package app.miretro

import app.home.PayViewModel
import app.login2.PayPageActivity as CashierActivity
import app.text.AppHelper
import com.google.gson.JsonObject

class NotAllowedJsonBuilder(private val owner: CashierActivity) : (JsonObject) -> Unit {
    override fun invoke(response: JsonObject) {
        response.addProperty(AppHelper.removeMarkers("err(or"), AppHelper.removeMarkers("not(_al)low"))
        val viewModel: PayViewModel? = owner.viewModel
        val key: String = AppHelper.removeMarkers("ts")
        val now: Long = System.currentTimeMillis()
        // The value is now minus lastCreateOrder.second, as a string: 1,000,500 minus 1,000,000
        // gives "500". Throws if viewModel or lastCreateOrder is null.
        response.addProperty(key, (now - viewModel!!.lastCreateOrder!!.second).toString())
    }
}
