/*
 * Holds one gift broadcast that Gson fills from snake_case JSON keys: a single sender, a list of
 * target users, two background URLs, the room key, the gift and its count. getItems turns the one
 * broadcast into one GiftBroadcastItem per target user and copies every shared field into each
 * item, so later code can handle each recipient on its own. toString builds the text form by
 * appending each field in turn, directly or through helper formatters.
 */
package app.live.model

import com.alnera.video.vibe.lib_commons.model.GiftInfo as FunGamePlayType
import app.crash.launch.ListFieldFormatter
import app.socket.FieldFormatter2
import app.text.AppHelper
import app.format.IntFormatter
import com.google.gson.annotations.SerializedName

data class GiftBroadcast(
        /**
         * 发送用户信息
         */
        @field:SerializedName("send_user")
        val sendUser: UserInfo2? = null,

        /**
         * 目标用户列表
         */
        @field:SerializedName("target_users")
        val targetUsers: List<UserInfo2>? = null,

        /**
         * 背景url
         */
        @field:SerializedName("background_url")
        val backgroundUrl: String? = null,

        @field:SerializedName("background_ani_url")
        val backgroundAniUrl: String? = null,

        @field:SerializedName("live_info")
        val liveInfo: LiveRoomKey? = null,

        @field:SerializedName("gift_info")
        val giftInfo: FunGamePlayType? = null,

        @field:SerializedName("gift_cnt")
        val giftCount: Int = 0,
) {

    /**
     * 按目标用户拆分，每个目标用户生成一条
     */
    fun getItems(): List<GiftBroadcastItem> {
        // A null target list gives an empty list, not null, and an empty list also gives an empty
        // list. For example, three targets give three items in target order, and all three share
        // the same sender, gift and giftCount.
        return targetUsers?.map {
            GiftBroadcastItem(sendUser, it, backgroundUrl,
                    backgroundAniUrl, liveInfo, giftInfo, giftCount)
        } ?: emptyList()
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append(AppHelper.decode("Gif(tFl)oat*Ban+ner,Inf-o(s.end/Use0r="))
        builder.append(sendUser)
        builder.append(AppHelper.decode(", t(arg)etU*ser+s="))
        ListFieldFormatter.appendList(builder, targetUsers, ", b(ack)gro*und+Url,=")
        FieldFormatter2.appendField(builder, backgroundUrl, ", b(ack)gro*und+Ani,mUr-l=")
        FieldFormatter2.appendField(builder, backgroundAniUrl, ", l(ive)Inf*o=")
        return IntFormatter.finishWithInt(builder.append(liveInfo).append(AppHelper.decode(", g(ift)Inf*o=")).append(giftInfo)
                .append(AppHelper.decode(", g(ift)Cou*nt=")), giftCount, ')')
    }

}
