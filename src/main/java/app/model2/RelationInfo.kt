/*
 * Holds one relation record between userId and targetUserId: bind and unbind times, an unbind
 * reason, both users' info and an optional ring gift. toString, equals and hashCode each walk the
 * same thirteen constructor fields in declaration order, so two instances built from equal
 * arguments compare equal and hash alike. Every field is a val, so a record never changes after it
 * is built. Nothing here checks that the fields agree with each other, for example
 * relationTypeCode against relationType.
 */
package app.model2

import androidx.appcompat.app.EW
import app.relation.RelationUnbindReason as LazyValue
import app.relation.status.UserRelationStatus as LiveWallFragment
import app.text.AppHelper
import com.alnera.video.vibe.data.model.gift.Gift
import com.alnera.video.vibe.data.model.user.UserInfo

class RelationInfo(val userId: Long, val targetUserId: Long,
                              val relationTypeCode: Long, val relationType: RelationType,
                              val status: LiveWallFragment, val bindAt: Long,
                              val unbindAt: Long, val unbindReason: LazyValue,
                              val createdAt: Long, val userInfo: UserInfo?,
                              val targetUserInfo: UserInfo?, val bindDays: Long,
                              val ringGift: Gift?) {
    /**
     * Empty record: every Long is 0, the three typed values take their members whose names end in
     * NONE, and userInfo, targetUserInfo and ringGift are null. Two records built this way are
     * equal.
     */
    constructor() : this(0, 0, 0, RelationType.NONE, LiveWallFragment.USER_RELATION_STATUS_NONE,
        0, 0, LazyValue.RELATION_UNBIND_REASON_NONE, 0, null, null, 0, null)

    /**
     * Writes all thirteen fields in declaration order and closes with ')'. StringBuilder appends a
     * null userInfo, targetUserInfo or ringGift as the text null, so the method does not throw on
     * them.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.decode("Use(rRe)lat*ion+Inf,o(i-d="))
        EW.zo(builder, userId, ", u(id=")
        EW.zo(builder, targetUserId, ", t(arg)etU*id=")
        EW.zo(builder, relationTypeCode, ", r(ela)tio*nTy+pe=")
        builder.append(relationType)
        builder.append(AppHelper.decode(", s(tat)us="))
        builder.append(status)
        builder.append(AppHelper.decode(", b(ind)At="))
        EW.zo(builder, bindAt, ", u(nbi)ndA*t=")
        EW.zo(builder, unbindAt, ", u(nbi)ndR*eas+on=")
        builder.append(unbindReason)
        builder.append(AppHelper.decode(", c(rea)ted*At="))
        EW.zo(builder, createdAt, ", u(ser)Inf*o=")
        builder.append(userInfo)
        builder.append(AppHelper.decode(", t(arg)etU*ser+Inf,o="))
        builder.append(targetUserInfo)
        builder.append(AppHelper.decode(", b(ind)Day*s="))
        EW.zo(builder, bindDays, ", r(ing)Gif*t=")
        return builder.append(ringGift).append(')').toString()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Kotlin classes are final by default, so this check admits only RelationInfo itself and
        // rejects null.
        if (other !is RelationInfo) return false

        if (userId != other.userId) return false
        if (targetUserId != other.targetUserId) return false
        if (relationTypeCode != other.relationTypeCode) return false
        if (relationType != other.relationType) return false
        if (status != other.status) return false
        if (bindAt != other.bindAt) return false
        if (unbindAt != other.unbindAt) return false
        if (unbindReason != other.unbindReason) return false
        if (createdAt != other.createdAt) return false
        if (userInfo != other.userInfo) return false
        if (targetUserInfo != other.targetUserInfo) return false
        if (bindDays != other.bindDays) return false
        if (ringGift != other.ringGift) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the fields with the usual 31 multiplier, in the same order as equals, using
        // wrapping Int arithmetic. Long.hashCode xors the high and low 32 bits, so userId 1 and
        // userId 4294967296 both hash to 1, and only equals tells those records apart.
        var result = userId.hashCode()
        result = 31 * result + targetUserId.hashCode()
        result = 31 * result + relationTypeCode.hashCode()
        result = 31 * result + relationType.hashCode()
        result = 31 * result + status.hashCode()
        result = 31 * result + bindAt.hashCode()
        result = 31 * result + unbindAt.hashCode()
        result = 31 * result + unbindReason.hashCode()
        result = 31 * result + createdAt.hashCode()
        result = 31 * result + (userInfo?.hashCode() ?: 0)
        result = 31 * result + (targetUserInfo?.hashCode() ?: 0)
        result = 31 * result + bindDays.hashCode()
        result = 31 * result + (ringGift?.hashCode() ?: 0)
        return result
    }
}
