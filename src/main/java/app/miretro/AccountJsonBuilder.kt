/*
 * Writes two properties into the given JsonObject: a fixed error entry and an account entry.
 */
package app.miretro

import app.text.AppHelper
import com.google.gson.JsonObject
import kotlin.jvm.internal.Ref

class AccountJsonBuilder(private val owner: Ref.ObjectRef<String>) : (JsonObject) -> Unit {
    override fun invoke(response: JsonObject) {
        response.addProperty(AppHelper.removeMarkers("err(or"), AppHelper.removeMarkers("int(err)upt*ed"))
        // Reads the Ref's element at call time, so the latest value is written.
        response.addProperty(AppHelper.removeMarkers("acc(oun)t"), owner.element)
    }
}
