/*
 * Models a live event as either a full item record or an empty marker, so callers can branch
 * exhaustively over the two cases with when.
 */
package app.live.model

import app.format.BooleanAppender as BooleanFieldFormatter
import app.format.IntFormatter
import app.socket.FieldFormatter2
import app.text.StringDecoder

sealed class LiveEvent {

    /**
     * As a data class it gets equals and hashCode over all seven properties. Only toString is
     * written by hand, feeding each property and the label for the next one into a single builder.
     */
    data class Data(
        val id: String,
        val imageUrl: String,
        val detailUrl: String,
        val animUrl: String,
        val isLock: Boolean,
        val isWearing: Boolean,
        val requireLevel: Int,
    ): LiveEvent() {

        override fun toString(): String {
            val builder = StringBuilder()
            builder.append(StringDecoder.decode("Dat(a(i)d="))
            FieldFormatter2.appendString(builder, id, ", i(mag)eUr*l=")
            FieldFormatter2.appendString(builder, imageUrl, ", d(eta)ilU*rl=")
            FieldFormatter2.appendString(builder, detailUrl, ", a(nim)Url*=")
            FieldFormatter2.appendString(builder, animUrl, ", i(sLo)ck=")
            BooleanFieldFormatter.appendBoolean(builder, isLock, ", i(sWe)ari*ng=")
            BooleanFieldFormatter.appendBoolean(builder, isWearing, ", r(equ)ire*Lev+el=")
            return IntFormatter.closeWithInt(builder, requireLevel, ')')
        }
    }

    object Empty: LiveEvent()

}
