/*
 * Wraps a single MediaInfo status and takes its equality and hash straight from that value, so two
 * wrappers match exactly when their statuses match.
 */
package app.model2

import app.text.AppHelper

class RewardStatus(val status: MediaInfo) {
    override fun toString() =
        AppHelper.decode("Get(Int)ima*cyI+mRe,war-dSt.atu/sRs0p(s1tat2us=") + status + ")"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RewardStatus) return false

        if (status != other.status) return false

        return true
    }

    override fun hashCode(): Int {
        return status.hashCode()
    }
}
