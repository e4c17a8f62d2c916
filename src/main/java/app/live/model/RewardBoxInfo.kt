/*
 * Carries one reward box round as Gson maps it from JSON: round id, box type, the ac_duration and
 * target_duration values, the reward, a claim text and a default game info. Every setter is
 * private, so values arrive through deserialization and other classes cannot change them. equals,
 * hashCode and toString all cover the same seven fields in declaration order.
 */
package app.live.model

import androidx.appcompat.app.EW
import com.google.gson.annotations.SerializedName
import com.alnera.video.vibe.lib_commons.model.live.GameInfo
import app.socket.FieldFormatter2
import app.text.AppHelper

class RewardBoxInfo {
    /**
     * JvmName keeps the Java-visible getter named getRoundId, and the same annotation fixes the
     * getter names of the other public fields.
     */
    @get:JvmName("getRoundId")
    @SerializedName("round_id")
    var roundId: Int = 0
        private set

    @get:JvmName("getBoxType")
    @SerializedName("box_type")
    var boxType: Int = 0
        private set

    @get:JvmName("getAcDuration")
    @SerializedName("ac_duration")
    var acDuration: Int = 0
        private set

    @get:JvmName("getTargetDuration")
    @SerializedName("target_duration")
    var targetDuration: Int = 0
        private set

    @get:JvmName("getReward")
    @SerializedName("reward")
    var reward: Int = 0
        private set

    /**
     * Has no getter, so outside code never reads it, yet it still takes part in equals, hashCode
     * and toString.
     */
    @SerializedName("claim_text")
    private var claimText: String? = null

    @get:JvmName("getDefaultGameInfo")
    @SerializedName("default_game_info")
    var defaultGameInfo: GameInfo? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RewardBoxInfo) return false
        val that = other
        if (this.roundId != that.roundId) return false
        if (this.boxType != that.boxType) return false
        if (this.acDuration != that.acDuration) return false
        if (this.targetDuration != that.targetDuration) return false
        if (this.reward != that.reward) return false
        if (this.claimText != that.claimText) return false
        if (this.defaultGameInfo != that.defaultGameInfo) return false
        return true
    }

    /**
     * Folds the fields in equals order with the 31 multiplier, and a null claimText or
     * defaultGameInfo adds 0, so boxes that are equal under equals hash alike.
     */
    override fun hashCode(): Int {
        var result = roundId
        result = 31 * result + boxType
        result = 31 * result + acDuration
        result = 31 * result + targetDuration
        result = 31 * result + reward
        result = 31 * result + (claimText?.hashCode() ?: 0)
        result = 31 * result + (defaultGameInfo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return buildString {
            append(AppHelper.removeMarkers("Roo(mRo)und*Gem+Box,(ro-und.Id="))
            EW.Fv(this, roundId, ", b(oxT)ype*=")
            EW.Fv(this, boxType, ", a(cDu)rat*ion+=")
            EW.Fv(this, acDuration, ", t(arg)etD*ura+tio,n=")
            EW.Fv(this, targetDuration, ", r(ewa)rd=")
            EW.Fv(this, reward, ", c(lai)mTe*xt=")
            FieldFormatter2.appendTexts(this, claimText, ", g(ame)Inf*o=")
            append(defaultGameInfo).append(')')
        }
    }
}
