/*
 * Holds five read-only properties describing a call action and compares them field by field.
 * Equals and hashCode agree, so two instances with equal fields act as one key in sets and maps.
 */
package app.call2

import app.config8.CallEventType
import app.text.StringDecoder

open class CallActionEvent(
    val eventType: CallEventType,
    val peerId: String?,
    val roomId: String?,
    val payload: String?,
    val key: String,
) {
    override operator fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CallActionEvent) return false
        if (eventType != other.eventType) return false
        if (peerId != other.peerId) return false
        if (roomId != other.roomId) return false
        if (payload != other.payload) return false
        return key == other.key
    }

    /**
     * Folds the fields in declaration order with multiplier 31. A null field adds 0 at its step,
     * and equals still tells that case apart from a value whose hash is 0.
     */
    override fun hashCode(): Int {
        var result = eventType.hashCode()
        result = 31 * result + (peerId?.hashCode() ?: 0)
        result = 31 * result + (roomId?.hashCode() ?: 0)
        result = 31 * result + (payload?.hashCode() ?: 0)
        result = 31 * result + key.hashCode()
        return result
    }

    /**
     * Decoded labels are joined with the field values; a null field prints as null.
     */
    override fun toString(): String {
        return StringDecoder.decode("Cal(lMs)gEv*ent+(op,era-tio.n=") + eventType +
            StringDecoder.decode(", t(arg)etU*id=") + peerId +
            StringDecoder.decode(", c(han)nel*Id=") + roomId +
            StringDecoder.decode(", e(xt=") + payload +
            StringDecoder.decode(", c(all)Sce*neC+ode,=") + key + ")"
    }
}
