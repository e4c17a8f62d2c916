package config

import app.tracking.DefaultAnalyticsDispatcher
import com.google.gson.JsonObject

/**
 * Tracks the private-call events; the current call's id, peer uid and role (set when the call
 * screen opens) fill in the values a track call leaves out.
 */
object TrackingDefaults {
    @JvmField
    var callId: String? = null

    @JvmField
    var peerUid: String? = null

    @JvmField
    var role: String? = null

    /**
     * Sends [eventName] with the given values; ids left out are the current call's. Null values
     * are left out of the event.
     */
    @JvmStatic
    fun track(
        eventName: String,
        reason: String? = null,
        properties: String? = null,
        room_call_id: String? = callId,
        other_uid: String? = peerUid,
        from: String? = null,
        role: String? = TrackingDefaults.role,
    ) {
        track2(eventName, reason, properties, room_call_id, other_uid, from, role)
    }

    /**
     * The Java callers' form: each bit of [mask] from bit 1 up marks the matching argument after
     * [eventName] as left out, so it takes its default as in [track].
     */
    @JvmStatic
    fun track(
        eventName: String,
        reason: String?,
        properties: String?,
        room_call_id: String?,
        other_uid: String?,
        from: String?,
        role: String?,
        mask: Int,
    ) {
        track2(
            eventName,
            if (mask and 2 != 0) null else reason,
            if (mask and 4 != 0) null else properties,
            if (mask and 8 != 0) callId else room_call_id,
            if (mask and 16 != 0) peerUid else other_uid,
            if (mask and 32 != 0) null else from,
            if (mask and 64 != 0) TrackingDefaults.role else role,
        )
    }

    /** Sends [eventName] with every value as given. */
    @JvmStatic
    fun track2(
        eventName: String,
        reason: String?,
        properties: String?,
        room_call_id: String?,
        other_uid: String?,
        from: String?,
        role: String?,
    ) {
        val params = JsonObject()
        reason?.let { params.addProperty("reason", it) }
        properties?.let { params.addProperty("ext_json", it) }
        room_call_id?.let { params.addProperty("room_call_id", it) }
        other_uid?.let { params.addProperty("other_uid", it) }
        from?.let { params.addProperty("from", it) }
        role?.let { params.addProperty("role", it) }
        DefaultAnalyticsDispatcher.track(eventName, params.toString())
    }
}
