/*
 * Writes three call-state flags as boolean properties onto a Gson JsonObject.
 * PrivateRoomCallHandler passes it to AppUtils.buildJsonString to build the properties for its
 * receive-tracking event.
 */
package app.call10

import com.google.gson.JsonObject
import app.text.removeMarkers as appendSafe

internal data class CallStateJsonWriter(
    val avChatActive: Boolean,
    val timeInSync: Boolean,
    val inVideoRoom: Boolean,
) : (JsonObject) -> Unit {
    override fun invoke(jsonObject: JsonObject) {
        jsonObject.addProperty("in_(cal)l".appendSafe(), avChatActive)
        jsonObject.addProperty("tim(e_i)nva*lid".appendSafe(), timeInSync)
        jsonObject.addProperty("in_(pus)hRo*om".appendSafe(), inVideoRoom)
    }
}
