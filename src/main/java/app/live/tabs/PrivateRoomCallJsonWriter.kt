/*
 * Writes the call info's linkId into the given JSON object under a single decoded key name.
 */
package app.live.tabs

import com.google.gson.JsonObject
import com.alnera.video.vibe.data.model.privat.PrivateRoomCallInfo
import app.text.AppHelper

class PrivateRoomCallJsonWriter(
    private val info: PrivateRoomCallInfo
) : (JsonObject) -> Unit {

    override fun invoke(writer: JsonObject) {
        writer.addProperty(AppHelper.decode("lin(k_i)d"), info.linkId)
    }
}
