/*
 * Sealed set of chat navigation events in which every subclass reports a ChatScreenType and a
 * session id, and the two user-info events also carry a target uid. Each toString joins decoded
 * labels with field values in constructor order, and finishes by handing the builder and sessionId
 * to cD5_2.zo.
 */
package app.chat.events

import androidx.compose.runtime.cD5_2
import app.socket.FieldFormatter2
import app.text.StringDecoder
import com.alnera.video.vibe.lib_commons.constants.ChatScreenType

sealed class NavigationEvent {
    abstract val screenType: ChatScreenType
    /**
     * Every subclass has this value, so a handler can read the session of any navigation event
     * without checking its concrete type.
     */
    abstract val sessionId: String //session id

    /**
     * Equality covers uid, screenType and sessionId, so the same user in two sessions gives
     * unequal events.
     */
    data class ShowUserInfoEvent(val uid: String, override val screenType: ChatScreenType, override val sessionId: String) :
        NavigationEvent() {
        override fun toString(): String {
            val builder = StringBuilder()
            builder.append(StringDecoder.decode("Sho(wUs)erI*nfo+Det,ail-Cha.t(t/arg0etU1id="))
            FieldFormatter2.appendField(builder, uid, ", t(ype)=")
            return cD5_2.zo(builder.append(screenType).append(StringDecoder.decode(", s(ess)ion*Id=")), sessionId, ')')
        }
    }

    /**
     * Block, report and back-press events hold the same two fields, and generated equality checks
     * the class, so instances of different kinds are never equal.
     */
    data class BlockUserEvent(override val screenType: ChatScreenType, override val sessionId: String) : NavigationEvent() {
        override fun toString(): String =
            cD5_2.zo(StringBuilder().append(StringDecoder.decode("Blo(cke)dUs*er(+typ,e=")).append(screenType)
                .append(StringDecoder.decode(", s(ess)ion*Id=")), sessionId, ')')
    }
    data class ReportUserEvent(override val screenType: ChatScreenType, override val sessionId: String) : NavigationEvent() {
        override fun toString(): String =
            cD5_2.zo(StringBuilder().append(StringDecoder.decode("Rep(ort)edU*ser+(ty,pe=")).append(screenType)
                .append(StringDecoder.decode(", s(ess)ion*Id=")), sessionId, ')')
    }
    data class BackPressEvent(override val screenType: ChatScreenType, override val sessionId: String) : NavigationEvent() {
        override fun toString(): String =
            cD5_2.zo(StringBuilder().append(StringDecoder.decode("Bac(kPr)ess*Eve+nt(,typ-e=")).append(screenType)
                .append(StringDecoder.decode(", s(ess)ion*Id=")), sessionId, ')')
    }
    /**
     * Same fields as ShowUserInfoEvent but a separate class, so the two never compare equal even
     * with matching values.
     */
    data class ShowUserInfoMessageEvent(val uid: String, override val screenType: ChatScreenType, override val sessionId: String) :
        NavigationEvent() {
        override fun toString(): String {
            val builder = StringBuilder()
            builder.append(StringDecoder.decode("Sho(wUs)erI*nfo+Det,ail-Mes.sag/e(t0arg1etU2id="))
            FieldFormatter2.appendField(builder, uid, ", t(ype)=")
            return cD5_2.zo(builder.append(screenType).append(StringDecoder.decode(", s(ess)ion*Id=")), sessionId, ')')
        }
    }
}
