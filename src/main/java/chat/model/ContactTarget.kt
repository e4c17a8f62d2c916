/*
 * Models what a contact row points at: no known target, a single user with profile, intimacy and
 * presence details, or a team. Because the interface is sealed, a when over the three kinds can be
 * exhaustive. UserContact and TeamContact each carry one mutable flag declared outside the
 * constructor, so equals, hashCode and copy ignore that flag. UserBasicInfo.toUserContact builds a
 * UserContact from a profile object, and each toString override lists the constructor fields in
 * declaration order.
 */
package chat.model

import androidx.appcompat.app.EW
import closers.BooleanCloser
import com.alnera.video.vibe.lib_commons.model.user.IntimacyStatus
import com.alnera.video.vibe.lib_commons.model.user.UserBasicInfo
import app.text.StringDecoder as StringCipher
import app.format.BooleanAppender
import textformat.StringAppender
import builders.LongAppender
import app.config8.OnlineStatus

sealed interface ContactTarget {

    /**
     * This is a singleton, so ContactItem can test for it with ==.
     */
    object UnknownContact : ContactTarget

    data class UserContact(
        val isUser: Boolean,
        val level: Int,
        val nickname: String?,
        val avatarUrl: String?,
        val specFollowStatus: String?,
        val isTrader: Boolean,
        val isDeleted: Boolean,
        val userOnlineState: OnlineStatus,
        val intimacyIcon: String?,
        val intimacyStatus: IntimacyStatus,
        val intimacyImRewardCd: Long?,
        val utype: String?,
        val isFeedBackUser: Boolean,
        val namedStatus: Int,
        val premiumStyleProtrude: Boolean
    ) : ContactTarget {
        /**
         * This flag is set after construction and is not part of equality. Two contacts that
         * differ only here compare equal, and copy resets it to false.
         */
        var isBlocked: Boolean = false

        /**
         * Writes every constructor field but leaves out isBlocked. Each helper call appends a
         * value and then the label of the next field.
         */
        override fun toString(): String {
            val builder = StringBuilder()
            builder.append(StringCipher.decode("Use(r(i)sUs*er="))
            BooleanAppender.appendBoolean(builder, isUser, ", l(eve)l=")
            EW.Fv(builder, level, ", n(ick)nam*e=")
            StringAppender.appendString(builder, nickname, ", a(vat)arU*rl=")
            StringAppender.appendString(builder, avatarUrl, ", s(pec)Fol*low+Sta,tus-=")
            StringAppender.appendString(builder, specFollowStatus, ", i(sTr)ade*r=")
            BooleanAppender.appendBoolean(builder, isTrader, ", i(sDe)let*ed=")
            BooleanAppender.appendBoolean(builder, isDeleted, ", u(ser)Onl*ine+Sta,tus-=")
            builder.append(userOnlineState)
            builder.append(StringCipher.decode(", i(nti)mac*yIc+onU,rl="))
            StringAppender.appendString(builder, intimacyIcon, ", i(nti)mac*ySt+atu,s=")
            builder.append(intimacyStatus)
            builder.append(StringCipher.decode(", i(nti)mac*yIm+Rew,ard-Cd="))
            LongAppender.appendLong(builder, intimacyImRewardCd, ", u(typ)e=")
            StringAppender.appendString(builder, utype, ", i(sFe)edB*ack+Use,r=")
            BooleanAppender.appendBoolean(builder, isFeedBackUser, ", n(ame)dSt*atu+s=")
            EW.Fv(builder, namedStatus, ", p(rem)ium*Sty+leP,rot-rud.e=")
            return BooleanCloser.close(builder, premiumStyleProtrude, ')')
        }

        companion object {
            /**
             * This extension is declared inside the companion, so callers need it in scope to use
             * it on a UserBasicInfo. If intimacyRelationInfo is missing, the icon is null and the
             * status falls back to IntimacyStatus.NORMAL, so intimacyStatus is never null.
             */
            fun UserBasicInfo.toUserContact(): UserContact {
                return UserContact(
                    this.isUser,
                    this.getLevel(),
                    this.nickname,
                    this.getDisplayAvatarUrl(),
                    this.specFollowStatus,
                    this.isTrader,
                    this.isDeleted(),
                    this.getUserOnlineState(),
                    this.intimacyRelationInfo?.icon,
                    this.intimacyRelationInfo?.intimacyStatus ?: IntimacyStatus.NORMAL,
                    this.intimacyImRewardCd,
                    this.utype,
                    isFeedBackUser,
                    this.namedStatus,
                    this.premiumStyleProtrude
                )
            }
        }
    }

    data class TeamContact(
        val memberCount: Int,
        val teamName: String,
        val showNickName: String?,
        val showNicknamePrefix: Boolean
    ) : ContactTarget {
        /**
         * ContactItem.isDisabled reads this flag. Like isBlocked, equals ignores it and copy does
         * not keep it.
         */
        var isMuted: Boolean = false

        /**
         * This constructor sets the member count to zero, with no nickname and no prefix. The team
         * name comes from the decoder call.
         */
        constructor() : this(0, StringCipher.decode(""), null, false)

        /**
         * isMuted is left out of the text, the same way isBlocked is left out of the user form.
         */
        override fun toString(): String {
            val builder = StringBuilder()
            builder.append(StringCipher.decode("Tea(m(t)eam*Cou+nt="))
            EW.Fv(builder, memberCount, ", t(eam)Nam*e=")
            StringAppender.appendString(builder, teamName, ", f(rom)Nic*kNa+me=")
            StringAppender.appendString(builder, showNickName, ", s(how)Nic*kNa+meP,re=")
            return BooleanCloser.close(builder, showNicknamePrefix, ')')
        }
    }
}
