/*
 * Pairs an optional RewardItem from app.reward with a received flag.
 */
package app.room.model

import app.reward.RewardItem
import app.text.AppHelper

data class TaskReward(

    val reward:RewardItem?,

    val received:Boolean,

) {

    /**
     * By default there is no reward and received is false, so toString prints the reward as null.
     */
    @Suppress("unused")
    constructor() : this(
        reward = null,
        received = false,
    )

    override fun toString(): String =
        AppHelper.removeMarkers("New(Use)rPa*rty+Roo,mTa-skR.ewa/rd(0rew1ard2=") + reward +
            AppHelper.removeMarkers(", a(fte)rRe*cha+rge,=") + received + ')'
}
