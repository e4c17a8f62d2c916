/*
 * Callback that writes the call info's linkId into the JsonObject it is given, under a property
 * name built by AppHelper.removeMarkers.
 */
package chat

import app.text.AppHelper
import com.google.gson.JsonObject
import com.alnera.video.vibe.data.model.privat.PrivateRoomCallInfo

class CallInfoJsonSetter(private val callInfo: PrivateRoomCallInfo) : (JsonObject) -> Unit {
    override fun invoke(arg0: JsonObject) {
        arg0.addProperty(AppHelper.removeMarkers("lin(k_i)d"), callInfo.linkId)
    }
}
