/*
 * Immutable value that pairs an event with its room id, call id and whether it came over the
 * WebSocket; NotifyBus wraps every post in one. toString builds its text through shared
 * field-appending helpers, passing each label through removeMarkers.
 */
package app.flow

import app.crash.launch.TextBuilders
import app.socket.FieldFormatter2 as FieldFormatter
import app.socket.FieldFormatter2 as StringAppenders
import app.text.removeMarkers

data class EventEnvelope<Event>(
    val event: Event,
    val roomId: Long?,
    val callId: String?,
    val fromWebSocket: Boolean
) {
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append("Eve(ntP)ack*age+(ev,ent-=".removeMarkers())
        builder.append(event)
        builder.append(", r(oom)Id=".removeMarkers())
        StringAppenders.appendField(builder, roomId, ", c(all)Id=")
        FieldFormatter.appendField(builder, callId, ", f(rom)Web*Soc+ket,=")
        return TextBuilders.appendAndClose(builder, fromWebSocket, ')')
    }
}
