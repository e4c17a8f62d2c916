/*
 * Carries a user's uid, nickname, avatar URL and avatar frame as read from JSON. GiftBroadcast and
 * GiftBroadcastItem use this type for their sender and target users. Equality and hashing cover
 * all four values, so two instances compare equal only when their BagResItem values are equal as
 * well.
 */
package app.live.model

import app.socket.FieldFormatter2
import app.text.AppHelper
import com.google.gson.annotations.SerializedName
import com.alnera.video.vibe.lib_commons.model.bag.BagResItem

class UserInfo2 (
    /**
     * 用户id
     */
    @field:SerializedName("uid")
    val uid: String? = null,

    /**
     * 用户昵称name
     */
    @field:SerializedName("nickname")
    val nickname: String? = null,

    /**
     * 用户头像avatar_url
     */
    @field:SerializedName("avatar_url")
    val avatarUrl: String? = null,

    /**
     * 用户头像框bag.BagResItem
     */
    @field:SerializedName("avatar_frame")
    val avatarFrame: BagResItem? = null,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserInfo2) return false

        if (uid != other.uid) return false
        if (nickname != other.nickname) return false
        if (avatarUrl != other.avatarUrl) return false
        if (avatarFrame != other.avatarFrame) return false

        return true
    }

    override fun hashCode(): Int {
        var result = uid?.hashCode() ?: 0
        result = 31 * result + (nickname?.hashCode() ?: 0)
        result = 31 * result + (avatarUrl?.hashCode() ?: 0)
        result = 31 * result + (avatarFrame?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.decode("Gif(tFl)oat*Ban+ner,Use-rDa.ta(/uid0="))
        FieldFormatter2.appendField(builder, uid, ", n(ick)nam*e=")
        FieldFormatter2.appendField(builder, nickname, ", a(vat)ar=")
        FieldFormatter2.appendField(builder, avatarUrl, ", a(vat)arF*ram+e=")
        // StringBuilder.append writes "null" for a missing avatar frame, and the closing
        // parenthesis then ends the text.
        return builder.append(avatarFrame).append(')').toString()
    }

}
