/*
 * Carries one relation event about the user otherUid: the event and its status, the time it was
 * created, the other user's info, an optional nested RelationRequestInfo, and optional text and
 * gift icon. It keeps both a raw relationType number and a typed relationTypeDetail, and compares
 * both. toString, equals and hashCode cover all twelve fields. Equality of requestInfo goes
 * through RelationRequestInfo's own field-by-field equals, so two messages differ if any field of
 * their requests differs.
 */
package app.model2

import androidx.appcompat.app.EW
import androidx.compose.runtime.cD5_2
import app.relation.RelationMessageStatus as ActionReply
import app.socket.MessageLogFilter
import app.text.AppHelper
import com.alnera.video.vibe.data.model.user.UserInfo

class RelationMessage(
    val messageId: Long,
    val otherUid: Long,
    val relationType: Long,
    val relationTypeDetail: RelationType,
    val eventType: RelationStatusCode,
    val requestId: Long,
    val status: ActionReply,
    val createdAt: Long,
    val otherUserInfo: UserInfo?,
    val requestInfo: RelationRequestInfo?,
    val content: String?,
    val giftIcon: String?
) {

    /**
     * Writes the fields in declaration order. The last steps, giftIcon and the closing ')', are
     * handed to cD5_2.zo, and its result is returned as the text.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.decode("Rel(ati)onM*ess+age,(id-="))
        EW.zo(builder, messageId, ", u(id=")
        EW.zo(builder, otherUid, ", o(the)rUi*d=")
        EW.zo(builder, relationType, ", r(ela)tio*nTy+pe=")
        builder.append(relationTypeDetail)
        builder.append(AppHelper.decode(", e(ven)tTy*pe="))
        builder.append(eventType)
        builder.append(AppHelper.decode(", r(equ)est*Id="))
        EW.zo(builder, requestId, ", s(tat)us=")
        builder.append(status)
        builder.append(AppHelper.decode(", c(rea)ted*At="))
        EW.zo(builder, createdAt, ", o(the)rUs*erI+nfo,=")
        builder.append(otherUserInfo)
        builder.append(AppHelper.decode(", r(equ)est*Inf+o="))
        builder.append(requestInfo)
        builder.append(AppHelper.decode(", c(ont)ent*="))
        MessageLogFilter.appendValueAndLabel(builder, content, ", g(ift)Ico*n=")
        return cD5_2.zo(builder, giftIcon, ')')
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RelationMessage) return false

        if (messageId != other.messageId) return false
        if (otherUid != other.otherUid) return false
        if (relationType != other.relationType) return false
        if (relationTypeDetail != other.relationTypeDetail) return false
        if (eventType != other.eventType) return false
        if (requestId != other.requestId) return false
        if (status != other.status) return false
        if (createdAt != other.createdAt) return false
        if (otherUserInfo != other.otherUserInfo) return false
        // requestInfo may be null on either side. == on nullable references treats two nulls as
        // equal, and a null against a request as different.
        if (requestInfo != other.requestInfo) return false
        if (content != other.content) return false
        if (giftIcon != other.giftIcon) return false

        return true
    }

    override fun hashCode(): Int {
        var result = messageId.hashCode()
        result = 31 * result + otherUid.hashCode()
        result = 31 * result + relationType.hashCode()
        result = 31 * result + relationTypeDetail.hashCode()
        result = 31 * result + eventType.hashCode()
        result = 31 * result + requestId.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + createdAt.hashCode()
        // Each nullable field adds 0 when it is null. A message with no user info, request,
        // content or gift icon therefore hashes as if those slots held 0.
        result = 31 * result + (otherUserInfo?.hashCode() ?: 0)
        result = 31 * result + (requestInfo?.hashCode() ?: 0)
        result = 31 * result + (content?.hashCode() ?: 0)
        result = 31 * result + (giftIcon?.hashCode() ?: 0)
        return result
    }
}
