package com.alnera.video.vibe.live.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One reward of the live room's recharge reward (gift bag): the row RewardItemBinder binds (title,
 * description, icon) and the items RechargeRewardDialog lists from [RechargeRewardInfo.rewardItems].
 * Parcelable because it travels inside RechargeRewardInfo as the dialog's argument.
 */
@Parcelize
class RewardListInfo(
    val title: String? = null,
    val description: String? = null,
    val iconUrl: String? = null,
) : Parcelable
