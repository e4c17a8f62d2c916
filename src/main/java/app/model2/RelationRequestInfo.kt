/*
 * Describes a relation request from one user to another: who sent it, whom it targets, its kind
 * and status, when it was created and processed, an extra number, and both users' info.
 * RelationMessage holds one of these as requestInfo, so its fields feed that class's equality and
 * hash. toString, equals and hashCode read all thirteen fields in declaration order. Every field
 * is a val, so a request never changes after it is built.
 */
package app.model2

import androidx.appcompat.app.EW
import app.relation.RelationRequestStatus as GameLobbyList
import app.relation.RelationRequestType as ConnectionRegistry
import app.socket.MessageLogFilter
import app.text.AppHelper
import com.alnera.video.vibe.data.model.user.UserInfo

/**
 * The sender appears as two String fields, fromUid and fromUserId, while toUid is a Long. Both
 * strings are compared with exact String equality, so case and whitespace count.
 */
class RelationRequestInfo(
    val requestToken: Long, val fromUid: String,
    val toUid: Long, val relationType: Long, val eventType: RelationType,
    val requestType: ConnectionRegistry, val status: GameLobbyList,
    val processedAt: Long, val createdAt: Long, val extra: Long,
    val fromUserId: String, val fromUserInfo: UserInfo?,
    val toUserInfo: UserInfo?
) {
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.decode("Rel(ati)onR*equ+est,Inf-o(i.d="))
        EW.zo(builder, requestToken, ", r(equ)est*Tok+en=")
        MessageLogFilter.appendValueAndLabel(builder, fromUid, ", f(rom)Uid*=")
        EW.zo(builder, toUid, ", t(oUi)d=")
        EW.zo(builder, relationType, ", r(ela)tio*nTy+pe=")
        builder.append(eventType)
        builder.append(AppHelper.decode(", r(equ)est*Typ+e="))
        builder.append(requestType)
        builder.append(AppHelper.decode(", s(tat)us="))
        builder.append(status)
        builder.append(AppHelper.decode(", e(xpi)reA*t="))
        EW.zo(builder, processedAt, ", p(roc)ess*edA+t=")
        EW.zo(builder, createdAt, ", c(rea)ted*At=")
        EW.zo(builder, extra, ", e(xtr)a=")
        MessageLogFilter.appendValueAndLabel(builder, fromUserId, ", f(rom)Use*rIn+fo=")
        // StringBuilder appends a null fromUserInfo or toUserInfo as the text null, so a request
        // without user info still prints.
        return builder.append(fromUserInfo).append(AppHelper.decode(", t(oUs)erI*nfo+="))
            .append(toUserInfo).append(')').toString()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RelationRequestInfo) return false

        if (requestToken != other.requestToken) return false
        if (fromUid != other.fromUid) return false
        if (toUid != other.toUid) return false
        if (relationType != other.relationType) return false
        if (eventType != other.eventType) return false
        if (requestType != other.requestType) return false
        if (status != other.status) return false
        if (processedAt != other.processedAt) return false
        if (createdAt != other.createdAt) return false
        if (extra != other.extra) return false
        if (fromUserId != other.fromUserId) return false
        if (fromUserInfo != other.fromUserInfo) return false
        if (toUserInfo != other.toUserInfo) return false

        return true
    }

    override fun hashCode(): Int {
        var result = requestToken.hashCode()
        // fromUid and fromUserId are non-null String types. Their hashCode is called directly with
        // no null fallback, unlike fromUserInfo and toUserInfo below.
        result = 31 * result + fromUid.hashCode()
        result = 31 * result + toUid.hashCode()
        result = 31 * result + relationType.hashCode()
        result = 31 * result + eventType.hashCode()
        result = 31 * result + requestType.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + processedAt.hashCode()
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + extra.hashCode()
        result = 31 * result + fromUserId.hashCode()
        result = 31 * result + (fromUserInfo?.hashCode() ?: 0)
        result = 31 * result + (toUserInfo?.hashCode() ?: 0)
        return result
    }
}
