/*
 * Holds a push action's live identifier, reward coin string and integer score, and compares,
 * hashes and prints by those three values.
 */
package app.model.action

import app.format.TaskFailureLogger
import app.socket.MessageLogFilter
import app.text.StringDecoder

class RewardAction(
    val liveId: String?,
    val rewardCoins: String?,
    val score: Int
) : PushAction() {

    /**
     * With no arguments, both strings are null and score is -1, so hashCode gives 31*(31*0+0)+(-1)
     * = -1.
     */
    constructor() : this(null, null, -1)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RewardAction) return false
        if (liveId != other.liveId) return false
        if (rewardCoins != other.rewardCoins) return false
        if (score != other.score) return false
        return true
    }

    override fun hashCode(): Int {
        var result = liveId?.hashCode() ?: 0
        result = 31 * result + (rewardCoins?.hashCode() ?: 0)
        result = 31 * result + score
        return result
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(StringDecoder.decode("Sup(erW)inA*cti+onD,ata-(an.cho/rUi0d="))
        MessageLogFilter.appendValue(builder, liveId, ", l(ive)Id=")
        MessageLogFilter.appendValue(builder, rewardCoins, ", r(ewa)rdC*oin+s=")
        // The last helper adds score and the closing ')' and supplies the returned string.
        return TaskFailureLogger.appendAndBuild(builder, score, ')')
    }
}
