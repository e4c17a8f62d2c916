/*
 * Writes the call's timestamp, the current server time offset and the local clock onto a
 * JsonObject for the out-of-sync tracking event.
 */
package app.call10

import app.model.RoomCall
import app.call3.AppState
import com.google.gson.JsonObject
import app.text.removeMarkers as appendSafe

internal data class TimestampJsonWriter(
    val snapshot: RoomCall,
) : (JsonObject) -> Unit {
    override fun invoke(jsonObject: JsonObject) {
        jsonObject.addProperty("ser(ver)_ts".appendSafe(), snapshot.timeMs)
        jsonObject.addProperty("fix(_ts".appendSafe(), AppState.serverTimeOffset)
        // Local time is read when the writer is invoked, not when it is constructed.
        jsonObject.addProperty("loc(al_)ts".appendSafe(), System.currentTimeMillis())
    }
}
