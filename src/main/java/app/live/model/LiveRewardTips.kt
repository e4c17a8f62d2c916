/*
 * Describes a reward result for one live room as read by Gson: the sender uid, the coin amount, a
 * hint message and a list of winning anchors. isWinner checks that list against the signed-in
 * user's uid from UserManager, so its answer depends on session state at call time and not on this
 * object alone. Equality and hashing cover all five serialized fields.
 */
package app.live.model

import app.text.StringDecoder
import com.google.gson.annotations.SerializedName
import app.user.SessionHolder.UserManager

class LiveRewardTips {
    @SerializedName("live_id")
    private val liveId: String? = null

    @SerializedName("uid")
    private val uid: String? = null

    @SerializedName("coins")
    private val coins: Long = 0

    @SerializedName("won_hint_msg")
    private val wonHintMsg: String? = null

    @SerializedName("won_hints")
    private val wonHints: List<AnchorTip>? = null

    fun getCoins(): Long {
        return coins
    }

    fun getWonHintMsg(): String? {
        return wonHintMsg
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LiveRewardTips) return false

        if (liveId != other.liveId) return false
        if (uid != other.uid) return false
        if (coins != other.coins) return false
        if (wonHintMsg != other.wonHintMsg) return false
        if (wonHints != other.wonHints) return false

        return true
    }

    override fun hashCode(): Int {
        var result = liveId?.hashCode() ?: 0
        result = 31 * result + (uid?.hashCode() ?: 0)
        result = 31 * result + coins.hashCode()
        result = 31 * result + (wonHintMsg?.hashCode() ?: 0)
        result = 31 * result + (wonHints?.hashCode() ?: 0)
        return result
    }

    fun isWinner(): Boolean {
        // A null or empty winner list returns false without touching UserManager.
        if (this.wonHints.isNullOrEmpty()) return false
        val selfUid = UserManager.instance.getUid()
        // Scans the winners in order and stops at the first anchorUid equal to the session uid.
        // With winners a and b and a session uid of b, the result is true.
        return this.wonHints.find { it.anchorUid == selfUid } != null
    }

    fun getLiveId(): String? {
        return liveId
    }

    fun getUid(): String? {
        return uid
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append(StringDecoder.decode("Mic(Rew)ard*Tip+s(l,ive-Id="))
        sb.append(liveId)
        sb.append(StringDecoder.decode(", u(id="))
        sb.append(uid)
        sb.append(StringDecoder.decode(", c(oin)s="))
        sb.append(coins)
        sb.append(StringDecoder.decode(", h(int)Msg*="))
        sb.append(wonHintMsg)
        sb.append(StringDecoder.decode(", a(nch)orT*ips+Lis,t="))
        sb.append(wonHints)
        sb.append(')')
        return sb.toString()
    }
}
