package melrara

import app.socket.MessageLogFilter
import app.melrara.MelraRaStatusType as MelraRaStatus
import app.text.AppHelper
import com.alnera.video.vibe.data.model.melrara.MelraRaInfo
import formatting.LogFormatter

/**
 * melraRaInfo and updateTime are each compared in equals and hashed in hashCode, so a status change
 * with no info still takes part in equality.
 */
class MelraRaStatusChange(val melraRaInfo: MelraRaInfo?, val message: String, val updateTime: Long) {
    constructor() : this(null, AppHelper.decode(""), 0)

    /**
     * Only PROCESSING and RESULT count as in progress; a null melraRaInfo fails both checks and
     * returns false.
     */
    fun isInProgress(): Boolean {
        return melraRaInfo?.status == MelraRaStatus.PICK_ME_STATUS_PROCESSING ||
                melraRaInfo?.status == MelraRaStatus.PICK_ME_STATUS_RESULT
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.decode("Pic(kMe)Sta*tus+Cha,nge-(in.fo="))
        builder.append(melraRaInfo)
        builder.append(AppHelper.decode(", m(sg="))
        MessageLogFilter.appendValueAndLabel(builder, message, ", u(pda)teA*t=")
        return LogFormatter.finishWith(builder, updateTime, ')')
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MelraRaStatusChange) return false

        if (melraRaInfo != other.melraRaInfo) return false
        if (message != other.message) return false
        if (updateTime != other.updateTime) return false

        return true
    }

    override fun hashCode(): Int {
        // The nullable hashCode call yields 0 for a null melraRaInfo rather than throwing.
        var result = melraRaInfo.hashCode()
        result = 31 * result + message.hashCode()
        result = 31 * result + updateTime.hashCode()
        return result
    }
}
