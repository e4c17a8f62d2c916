/*
 * Maps a has_round flag and an optional RewardBoxInfo round through Gson, and works out a state
 * code, two counts and a completion flag on each read without storing any of them.
 */
package app.live.model

import app.text.StringDecoder
import com.google.gson.annotations.SerializedName

class BoxRoundInfo {

    // 0 without a round, 2 when both round values are equal, otherwise 1
    val boxState: Int
        get() {
            return if (hasRound) {
                // If hasRound is true but round is null, both sides fall back to 0, so the
                // difference is 0 and the state is 2; target 5 with ac 3 gives 1.
                if ((round?.targetDuration ?: 0) - (round?.acDuration ?: 0) == 0) 2 else 1
            } else {
                0
            }
        }

    val roundCount: Int
        get() = round?.acDuration ?: 0

    val roundProgress: Int
        get() = round?.targetDuration ?: 0

    /**
     * False whenever round is null, because null never equals 1.
     */
    val isRoundComplete: Boolean
        get() = round?.boxType == 1

    @SerializedName("has_round")
    var hasRound: Boolean = false

    @SerializedName("round")
    var round: RewardBoxInfo? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BoxRoundInfo) return false

        if (hasRound != other.hasRound) return false
        if (round != other.round) return false

        return true
    }

    override fun hashCode(): Int {
        // 1231 and 1237 are the values Java's Boolean.hashCode uses for true and false.
        var result = if (hasRound) 1231 else 1237
        result = 31 * result + (round?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return buildString {
            append(StringDecoder.AppHelper.removeMarkers("Roo(mGe)mBo*xIn+fo(,has-Gem.Box/="))
                .append(hasRound)
                .append(StringDecoder.AppHelper.removeMarkers(", r(oun)dGe*mBo+x=")).append(round)
                .append(')')
        }
    }
}
