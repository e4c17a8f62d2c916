/*
 * Holds the detail of a live room as Gson reads it from JSON: room info, owner, source user,
 * special amount info, game info and reward info, all nullable and read-only. A mutable controlled
 * flag sits outside the constructor and has no SerializedName key. It still takes part in equals,
 * hashCode and toString, so two details with the same parsed data differ when only the flag
 * differs.
 */
package app.live.model

import app.crash.launch.ListFieldFormatter
import app.text.AppHelper
import com.google.gson.annotations.SerializedName
import com.alnera.video.vibe.lib_commons.model.live.GameInfo

class LiveDetail(
        @SerializedName("live_info")
        val liveInfo: LiveInfo? = null,

        @SerializedName("owner")
        val owner: SourceUser? = null,

        @SerializedName("source_user")
        val sourceUser: SourceUser? = null,

        @SerializedName("specie_info")
        val specieInfo: SpecialAmountInfo? = null,

        @SerializedName("game_info")
        val gameInfo: GameInfo? = null,

        @SerializedName("reward_info")
        val rewardInfo: RewardInfo? = null,
    ){

        /**
         * Starts as false and can be changed after construction. Because equals and hashCode
         * include it, changing it alters the hash of an instance already stored in a hash-based
         * collection.
         */
        var controlled = false

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LiveDetail) return false

            if (liveInfo != other.liveInfo) return false
            if (owner != other.owner) return false
            if (sourceUser != other.sourceUser) return false
            if (specieInfo != other.specieInfo) return false
            if (gameInfo != other.gameInfo) return false
            if (rewardInfo != other.rewardInfo) return false
            if (controlled != other.controlled) return false

            return true
        }

        /**
         * Each step multiplies by 31 and adds the next field's hash, with null counting as 0, so
         * the order of fields matters. equals compares the same seven values, which keeps equal
         * objects producing equal hashes.
         */
        override fun hashCode(): Int {
            var result = liveInfo?.hashCode() ?: 0
            result = 31 * result + (owner?.hashCode() ?: 0)
            result = 31 * result + (sourceUser?.hashCode() ?: 0)
            result = 31 * result + (specieInfo?.hashCode() ?: 0)
            result = 31 * result + (gameInfo?.hashCode() ?: 0)
            result = 31 * result + (rewardInfo?.hashCode() ?: 0)
            result = 31 * result + controlled.hashCode()
            return result
        }

        override fun toString(): String {
            val builder = StringBuilder()
            builder.append(AppHelper.decode("Gam(eSp)eci*eIn+fo(,liv-eIn.fo="))
                    .append(liveInfo).append(AppHelper.decode(", o(wne)rIn*fo="))
                    .append(owner).append(AppHelper.decode(", s(our)ceU*ser+="))
                    .append(sourceUser).append(AppHelper.decode(", s(pec)ieI*nfo+="))
                    .append(specieInfo).append(AppHelper.decode(", g(ame)Inf*o="))
                    .append(gameInfo).append(AppHelper.decode(", r(ewa)rdI*nfo+="))
                    .append(rewardInfo).append(AppHelper.decode(", i(sCo)ntr*ibu+ted,="))
            // The controlled flag is written last, and ListFieldFormatter.finishWithBoolean is
            // passed the closing ')' character.
            return ListFieldFormatter.finishWithBoolean(builder, controlled, ')')
        }

}
