/*
 * Fills a Gson JsonObject with two string properties: one whose key and value both come from
 * AppHelper.removeMarkers, and one holding the account string read from the shared reference.
 */
package app.pay3

import app.text.AppHelper
import com.google.gson.JsonObject
import kotlin.jvm.internal.Ref

class AccountJsonFiller(private val accountRef: Ref.ObjectRef<String>) : (JsonObject) -> Unit {
    override fun invoke(params: JsonObject) {
        params.addProperty(AppHelper.removeMarkers("err(or"), AppHelper.removeMarkers("int(err)upt*ed"))
        // The reference is read when invoke runs, not at construction, so any value assigned to it
        // before the call is the one sent.
        params.addProperty(AppHelper.removeMarkers("acc(oun)t"), accountRef.element)
    }
}
