/*
 * A room event that wraps a single Action. Equality and hashCode both come from that Action alone,
 * so two DeleteInfo values built from equal actions are interchangeable.
 */
package app.live.model

import app.text.StringDecoder

class DeleteInfo(val info: Action) : RoomEvent {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeleteInfo) return false
        if (info != other.info) return false
        return true
    }

    override fun hashCode(): Int = info.hashCode()

    override fun toString(): String {
        return StringDecoder.decode("Del(ete)Inf*o(i+nfo,=") + info + ")"
    }
}
