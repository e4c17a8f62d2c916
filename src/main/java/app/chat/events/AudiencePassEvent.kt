/*
 * Event holding a user id and an audience type, whose toString starts with a decoded label, adds
 * uid through FieldFormatter2, then passes audienceType to cD5_2.zo.
 */
package app.chat.events

import androidx.compose.runtime.cD5_2
import app.socket.FieldFormatter2
import app.text.StringDecoder

data class AudiencePassEvent(val uid: String, val audienceType: String) {
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(StringDecoder.decode("Aud(itP)ass*Eve+nt(,uid-="))
        FieldFormatter2.appendField(builder, uid, ", a(udi)tTy*pe=")
        return cD5_2.zo(builder, audienceType, ')')
    }
}
