package com.alnera.video.vibe.live.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The live room's recharge reward (gift bag) detail that LiveApi.getLiveGiftBagDetail returns and
 * RechargeRewardPresenter hands to the reward dialog as a Parcelable argument.
 */
@Parcelize
class RechargeRewardInfo(
    val enabled: Boolean = false,
    val countdown: Int = 0,
    val consumed: Boolean = false,
    val enterable: Boolean = true,
    val isClaimed: Boolean = false,
    /** The rewards the dialog shows (RechargeRewardDialog lists at most three). */
    val rewardItems: List<RewardListInfo>? = null,
) : Parcelable {
    /** Seconds left on the reward countdown; the panel shows the entrance only while it is positive. */
    fun count(): Int = countdown

    /** Whether the reward has already been used up. */
    fun alreadyConsumed(): Boolean = consumed

    /** False makes the panel open the reward popup at once. */
    fun canEnter(): Boolean = enterable
}
