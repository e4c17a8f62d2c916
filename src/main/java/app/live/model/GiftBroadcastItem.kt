/*
 * Holds the per-recipient form of a gift broadcast, with one target user in place of a list.
 * GiftBroadcast.getItems creates these, one per target, and copies the other fields over
 * unchanged. As a data class it gets equals, hashCode and copy from all seven constructor
 * properties. Only toString is overridden, and it appends each field directly or through helper
 * formatters.
 */
package app.live.model

import com.alnera.video.vibe.lib_commons.model.GiftInfo as FunGamePlayType
import app.socket.FieldFormatter2
import app.text.AppHelper
import app.format.IntFormatter

data class GiftBroadcastItem(
        /**
         * 发送用户信息
         */
        val sender: UserInfo2? = null,

        val target: UserInfo2? = null,

        /**
         * 背景url
         */
        val backgroundUrl: String? = null,

        val backgroundAniUrl: String? = null,

        val liveInfo: LiveRoomKey? = null,

        val giftInfo: FunGamePlayType? = null,

        val giftCount: Int = 0,
) {

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.decode("Gif(tFl)oat*Ban+ner,Dat-a(s.end/Use0r="))
        builder.append(sender)
        builder.append(AppHelper.decode(", t(arg)etU*ser+="))
        // StringBuilder.append writes "null" for a missing target, so the text still shows the
        // field.
        builder.append(target)
        builder.append(AppHelper.decode(", b(ack)gro*und+Url,="))
        FieldFormatter2.appendField(builder, backgroundUrl, ", b(ack)gro*und+Ani,mUr-l=")
        FieldFormatter2.appendField(builder, backgroundAniUrl, ", l(ive)Inf*o=")
        return IntFormatter.finishWithInt(builder.append(liveInfo).append(AppHelper.decode(", g(ift)Inf*o=")).append(giftInfo)
                .append(AppHelper.decode(", g(ift)Cou*nt=")), giftCount, ')')
    }
}
