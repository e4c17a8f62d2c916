/*
 * Carries a push action for a live room: title and content text, two image URLs, anchor and live
 * identifiers, and an extra data string, all nullable. equals and hashCode use all seven
 * properties. toString lists them in declaration order in a single builder.
 */
package app.model.action

import app.socket.MessageLogFilter
import androidx.compose.runtime.cD5_2
import app.text.StringDecoder

class LiveRoomAction(
    val title: String?,
    val content: String?,
    val endImageUrl: String?,
    val midImageUrl: String?,
    val anchorId: String?,
    val liveId: String?,
    val extraData: String?
) : PushAction() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LiveRoomAction) return false
        if (title != other.title) return false
        if (content != other.content) return false
        if (endImageUrl != other.endImageUrl) return false
        if (midImageUrl != other.midImageUrl) return false
        if (anchorId != other.anchorId) return false
        if (liveId != other.liveId) return false
        if (extraData != other.extraData) return false
        return true
    }

    /**
     * Starts from title's hash and folds in the other six with 31*result + hash, using 0 for null.
     * If only liveId is set, with hash h, the result is 31*h, because only extraData follows it.
     */
    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (content?.hashCode() ?: 0)
        result = 31 * result + (endImageUrl?.hashCode() ?: 0)
        result = 31 * result + (midImageUrl?.hashCode() ?: 0)
        result = 31 * result + (anchorId?.hashCode() ?: 0)
        result = 31 * result + (liveId?.hashCode() ?: 0)
        result = 31 * result + (extraData?.hashCode() ?: 0)
        return result
    }

    /**
     * Each label goes in with its value. The final call adds extraData and ')' and returns the
     * text.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(StringDecoder.decode("Rec(omm)end*Liv+eAc,tio-nDa.ta(/cov0erU1rl="))
        MessageLogFilter.appendValue(builder, title, ", t(itl)e=")
        MessageLogFilter.appendValue(builder, content, ", c(ont)ent*=")
        MessageLogFilter.appendValue(builder, endImageUrl, ", e(ndI)mag*eUr+l=")
        MessageLogFilter.appendValue(builder, midImageUrl, ", m(idI)mag*eUr+l=")
        MessageLogFilter.appendValue(builder, anchorId, ", a(nch)orU*id=")
        MessageLogFilter.appendValue(builder, liveId, ", l(ive)Id=")
        return cD5_2.zo(builder, extraData, ')')
    }
}
