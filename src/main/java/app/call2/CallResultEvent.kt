/*
 * Wraps optional call data and bases equality and hash on it alone; two events with null data are
 * equal and both hash to 0.
 */
package app.call2

import app.text.StringDecoder
import com.alnera.video.vibe.lib_commons.model.CallData

class CallResultEvent(val callData: CallData?) {

    override operator fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CallResultEvent) return false
        return callData == other.callData
    }

    override fun hashCode(): Int {
        return callData?.hashCode() ?: 0
    }

    override fun toString(): String {
        return StringDecoder.decode("Cal(lWa)itS*ucc+ess,Eve-nt(.cal/lDa0ta=") + callData + ")"
    }
}
