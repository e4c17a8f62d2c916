/*
 * Holds one gift event shown in a streamer room: who sent it, to whom, its combo counters and any
 * lucky or super-lucky reward results. Derived getters read comboLuckyGift and superLuckyGiftList
 * to give award coins and multipliers. They also decide whether the current user won a super-lucky
 * gift by matching targetUid against the list and against StreamerManager.uid. setSenderAvatar
 * must run after isSelf, userAvatar and realAvatar are set, since it overwrites realAvatar from
 * them. equals, hashCode and toString are written by hand over the properties, and magicAnimCount
 * and isWinningSuperLuckyGift write a log line each time they are read.
 */
package com.alnera.video.vibe.lib_commons.model.gift

import androidx.appcompat.app.EW
import app.format.BooleanAppender
import com.alnera.video.vibe.lib_commons.model.BatchGiftDetails
import com.alnera.video.vibe.lib_commons.model.GiftInfo
import com.alnera.video.vibe.lib_commons.model.LuckyGiftWon
import com.alnera.video.vibe.lib_commons.model.SuperLuckyGiftItem
import logging.LogAppender as BuilderLogHelper
import app.socket.MessageLogFilter as NullableIntAppender
import format.BuilderFinisher as ListTailFormatter
import app.socket.MessageLogFilter as ListFieldAppender
import app.user.UserManager as StreamerManager
import app.socket.MessageLogFilter as StringFieldAppender
import app.audio2.Logger
import app.audio2.UrlRewriter
import app.text.StringDecoder
import text.StringUtils

/**
 * All properties are mutable vars, and equals and hashCode read every one of them. Changing a
 * field of an instance held in a hash-based set, or used as a map key, therefore breaks its
 * lookup. Kotlin still generates copy and componentN for this data class, while the bodies below
 * replace the generated equals, hashCode and toString.
 */
data class StreamerGift(
    var giftInfo: GiftInfo? = null,
    var isSelf: Boolean = false,
    var userAvatar: String? = null,
    var userNickname: String? = null,
    var portraitFrameUrl: String? = StringDecoder.decode(""),
    var portraitFrameType: String? = StringDecoder.decode(""),
    var senderUid: String? = null,
    var senderGender: String? = null,
    var targetNickname: String? = null,
    var targetUid: String? = null,
    var comboId: String? = StringDecoder.decode(""),
    var comboTotal: Int = 0,
    var currentCombo: Int = 0,// current combo number
    var singleComboGiftTotal: Int = 1, // Single combo gift total
    var isCombing: Boolean = false,
    var index: Int = 0,
    var realAvatar: String? = null,
    var comboLuckyGift: ComboLuckyGift? = null,
    var isSendAllMic: Boolean = false,
    var isMicRoom: Boolean = false,
    var roomType: Int? = -1,
    var targetUserList: MutableList<BatchGiftDetails>? = null,
    var luckyGiftType: Int = 0,//1 is the share lucky gift
    var luckyGiftWonList: MutableList<LuckyGiftWon>? = ArrayList(),
    var superLuckyGiftList: MutableList<SuperLuckyGiftItem>? = null,
    var giftAmount: Int = 0,
    var isWinSuperLucky: Boolean = false
) {

    val magicAnimCount: Int
        //Up to 17 the total itself; above 17, 5 more for every 10 extra gifts
        get() {
            // Integer division drops the remainder of the extra gifts: 26 gives (26 - 17) / 10 =
            // 0, so no bonus is added until 27.
            val realCount = if (singleComboGiftTotal <= 17) {
                0
            } else (singleComboGiftTotal - 17) / 10
            // Worked numbers: 10 gives 10, 17 gives 17, 27 gives 17 + 1 * 5 = 22, and 40 gives 17
            // + 2 * 5 = 27.
            val dif = if (singleComboGiftTotal <= 17) singleComboGiftTotal else 17 + realCount * 5
            val tag = StringDecoder.decode("Str(eam)erG*ift")
            // Every read of this getter logs singleComboGiftTotal, realCount and dif, so reading
            // it in a loop also logs in a loop.
            BuilderLogHelper.appendAndLog(
                StringBuilder().append(StringDecoder.decode("get(Mag)icA*nim+Cou,nt -sin.gle/Com0boG1ift2Tot3al="))
                    .append(singleComboGiftTotal).append(StringDecoder.decode(" re(mai)nde*r=")).append(realCount)
                    .append(StringDecoder.decode(", r(eal)Cou*nt=")),
                dif, Logger, tag
            )
            return dif
        }

    // Coins of one gift unit; 0 without giftInfo. SvgGiftAnimator sorts its queues by it.
    val singleGiftCoin: Int
        get() = giftInfo?.coins ?: 0

    //Super Lucky BIG awards
    val bigLuckyGiftWonCoins: Int
        get() =  comboLuckyGift?.bigLuckyGiftWonCoins ?: 0

    val bigLuckyGiftWonMul: Float
        get() {
            // When the display value is positive it wins and is divided by 10000, so 25000 becomes
            // 2.5. Otherwise the raw multiplier is converted as is, and a missing comboLuckyGift
            // yields 0f.
            val showWonMul = comboLuckyGift?.bigLuckyGiftWonMulShow ?: 0
            return if (showWonMul > 0) {
                showWonMul / 10000f
            } else {
                comboLuckyGift?.bigLuckyGiftWonMul?.toFloat() ?: 0f
            }
        }

    val totalLuckyGiftWonCoins: Int
        get() =  comboLuckyGift?.totalLuckyGiftWonCoins ?: 0

    val totalLuckyGiftWonMul: Float
        get() {
            // Same rule as bigLuckyGiftWonMul, applied to the total: 15000 shown gives 1.5, while
            // a shown value of 0 or less falls back to totalLuckyGiftWonMul.
            val showWonMul = comboLuckyGift?.totalLuckyGiftWonMulShow ?: 0
            return if (showWonMul > 0) {
                showWonMul / 10000f
            } else {
                comboLuckyGift?.totalLuckyGiftWonMul?.toFloat() ?: 0f
            }
        }

    fun isShareLuckyGift(): Boolean {
        // Only the value 1 counts; the default 0 and any other value return false.
        return luckyGiftType == 1
    }

    val winningSuperLuckyGiftData: SuperLuckyGiftItem?
        get() {
            // The whole list is searched by targetUid before any targetRealUid match is tried, so
            // a targetUid match wins even if a targetRealUid match comes earlier in the list. Only
            // the first match is returned, and a null list or no match gives null.
            var item = superLuckyGiftList?.find {
                it.targetUid == targetUid
            }
            if (item != null) return item
            return superLuckyGiftList?.find {
                it.targetRealUid == targetUid
            }
        }

    val isWinningSuperLuckyGift: Boolean
        get() {
            val item = winningSuperLuckyGiftData
            val tag = StringDecoder.decode("Str(eam)erG*ift")
            val builder = StringBuilder()
            // The log line carries the found item, targetUid, isSelf and the whole list; each
            // appendField call is given a value plus the label of the value that follows it.
            builder.append(StringDecoder.decode("isW(inn)ing*Sup+erL,uck-yGi.ft /ite0m="))
            builder.append(item)
            builder.append(StringDecoder.decode(",ta(rge)tUi*d="))
            StringFieldAppender.appendField(builder, targetUid, ",is(Sel)f=")
            BooleanAppender.appendField(builder, isSelf, ",su(per)Luc*kyG+ift,Lis-t=")
            Logger.d(tag, builder.append(superLuckyGiftList).toString())
            //Whether you win the gift
            if (item != null) {
                // A found item alone is not enough: the gift's target must also be the logged-in
                // user per StreamerManager.uid, or the gift must be flagged isSelf.
                if (StreamerManager.uid == targetUid || isSelf) {
                    return true
                }
            }
            return false
        }


    /**
     * The order matters. For the user's own gift, userAvatar is copied first, so a stale
     * realAvatar is replaced before the rewrite check. For other senders an existing realAvatar is
     * kept unless it is null or one that rewriteHost would change. In those cases it is rebuilt from
     * userAvatar, not from realAvatar.
     */
    fun setSenderAvatar() {
        if (isSelf) {
            realAvatar = userAvatar
        }
        val avatar = realAvatar
        // A blank avatar, whitespace only included, is treated like null and replaced.
        if (avatar == null || avatar.isBlank() || UrlRewriter.rewriteHost(avatar) != avatar) {
            realAvatar = UrlRewriter.rewriteHost(userAvatar)
        }
    }

    override fun toString(): String {
        val builder = StringBuilder()
        // The opening literal is followed by a chain where each appender gets a value and the
        // label for the field after it; finish receives the last list and the closing parenthesis.
        builder.append(StringDecoder.decode("Str(eam)erG*ift+(gi,ftI-d='"))
        StringFieldAppender.appendField(builder, giftInfo?.giftId, "', (coi)ns=")
        NullableIntAppender.appendField(builder, giftInfo?.coins, ", s(vga)Img*='")
        StringFieldAppender.appendField(builder, giftInfo?.animationFileUrl, "', (isS)elf*=")
        BooleanAppender.appendField(builder, isSelf, ", c(omb)oId*='")
        StringFieldAppender.appendField(builder, comboId, "', (com)boN*um=")
        EW.Fv(builder, comboTotal, ", c(urr)ent*Com+bo=")
        EW.Fv(builder, currentCombo, ", i(sCo)mbi*ng=")
        BooleanAppender.appendField(builder, isCombing, " co(mbo)Luc*kyG+ift,=")
        builder.append(comboLuckyGift)
        builder.append(StringDecoder.decode("  t(arg)etU*id="))
        StringFieldAppender.appendField(builder, targetUid, " si(ngl)eCo*mbo+Gif,tTo-tal.=")
        EW.Fv(builder, singleComboGiftTotal, " ta(rge)tUs*erL+ist,=")
        ListFieldAppender.appendField(builder, targetUserList, ", s(upe)rLu*cky+Gif,tLi-st=")
        return ListTailFormatter.finish(builder, superLuckyGiftList, ')')
    }

    fun isMaleBySenderUser(): Boolean {
        // The false argument is passed through to StringUtils.stringEquals as is.
        return StringUtils.stringEquals(senderGender, StringDecoder.decode("M"), false)
    }

    fun noRewardByLucky(): Boolean {
        if (comboLuckyGift != null) {
            // Safe calls are needed because comboLuckyGift is a var and cannot be smart cast. If a
            // null is read here the comparison is false, so the method returns false. Either
            // reward flag being true also returns false, while having no comboLuckyGift at all
            // returns true.
            return if ((comboLuckyGift?.isSmallReward == false) && (comboLuckyGift?.isBigReward == false)) {
                true
            } else false
        }
        return true
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StreamerGift) return false

        // All 27 constructor properties are compared, index and realAvatar included, so two events
        // for the same gift are unequal if they differ only in index. Lists compare by content.
        if (giftInfo != other.giftInfo) return false
        if (isSelf != other.isSelf) return false
        if (userAvatar != other.userAvatar) return false
        if (userNickname != other.userNickname) return false
        if (portraitFrameUrl != other.portraitFrameUrl) return false
        if (portraitFrameType != other.portraitFrameType) return false
        if (senderUid != other.senderUid) return false
        if (senderGender != other.senderGender) return false
        if (targetNickname != other.targetNickname) return false
        if (targetUid != other.targetUid) return false
        if (comboId != other.comboId) return false
        if (comboTotal != other.comboTotal) return false
        if (currentCombo != other.currentCombo) return false
        if (singleComboGiftTotal != other.singleComboGiftTotal) return false
        if (isCombing != other.isCombing) return false
        if (index != other.index) return false
        if (realAvatar != other.realAvatar) return false
        if (comboLuckyGift != other.comboLuckyGift) return false
        if (isSendAllMic != other.isSendAllMic) return false
        if (isMicRoom != other.isMicRoom) return false
        if (roomType != other.roomType) return false
        if (targetUserList != other.targetUserList) return false
        if (luckyGiftType != other.luckyGiftType) return false
        if (luckyGiftWonList != other.luckyGiftWonList) return false
        if (superLuckyGiftList != other.superLuckyGiftList) return false
        if (giftAmount != other.giftAmount) return false
        if (isWinSuperLucky != other.isWinSuperLucky) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the same 27 properties with multiplier 31, keeping hashCode consistent with
        // equals; a null roomType hashes like 0, not like its default -1.
        var result = giftInfo?.hashCode() ?: 0
        result = 31 * result + isSelf.hashCode()
        result = 31 * result + (userAvatar?.hashCode() ?: 0)
        result = 31 * result + (userNickname?.hashCode() ?: 0)
        result = 31 * result + (portraitFrameUrl?.hashCode() ?: 0)
        result = 31 * result + (portraitFrameType?.hashCode() ?: 0)
        result = 31 * result + (senderUid?.hashCode() ?: 0)
        result = 31 * result + (senderGender?.hashCode() ?: 0)
        result = 31 * result + (targetNickname?.hashCode() ?: 0)
        result = 31 * result + (targetUid?.hashCode() ?: 0)
        result = 31 * result + (comboId?.hashCode() ?: 0)
        result = 31 * result + comboTotal
        result = 31 * result + currentCombo
        result = 31 * result + singleComboGiftTotal
        result = 31 * result + isCombing.hashCode()
        result = 31 * result + index
        result = 31 * result + (realAvatar?.hashCode() ?: 0)
        result = 31 * result + (comboLuckyGift?.hashCode() ?: 0)
        result = 31 * result + isSendAllMic.hashCode()
        result = 31 * result + isMicRoom.hashCode()
        result = 31 * result + (roomType ?: 0)
        result = 31 * result + (targetUserList?.hashCode() ?: 0)
        result = 31 * result + luckyGiftType
        result = 31 * result + (luckyGiftWonList?.hashCode() ?: 0)
        result = 31 * result + (superLuckyGiftList?.hashCode() ?: 0)
        result = 31 * result + giftAmount
        result = 31 * result + isWinSuperLucky.hashCode()
        return result
    }
}
