/*
 * Wraps an optional gift attachment with value semantics. Equality and hash follow the payload
 * alone, a null payload hashes to 0, and toString appends the payload after a fixed label.
 */
package chat.message

import app.message2.GiftMsgAttachment
import app.text.AppHelper

class CustomInfo(val payload: GiftMsgAttachment?) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CustomInfo) return false

        if (payload != other.payload) return false

        return true
    }

    override fun hashCode(): Int {
        return payload?.hashCode() ?: 0
    }

    override fun toString(): String {
        return AppHelper.removeMarkers("Rec(eiv)eGi*ftE+ven,t(g-ift.Msg/Att0ach1men2t=") + payload + ")"
    }
}
