/*
 * Describes a message's reward entry by message and user id, with receive time, specie, ref id and
 * a state defaulting to MsgRewardState.NORMAL's code.
 */
package com.alnera.video.vibe.lib_commons.model

import com.google.gson.annotations.SerializedName

/**
 * Not a data class, so equality is by identity.
 */
class MsgRewardInfo(
    @SerializedName("msg_id")
    var msgId: String = "",
    @SerializedName("uid")
    var uid: String = "",
    @SerializedName("received_time")
    var receivedTime:Long = 0,
    @SerializedName("msg_reward_state")
    var msgRewardState:Int = MsgRewardState.NORMAL.state,
    @SerializedName("specie")
    var specie:Int = 0,
    @SerializedName("ref_id")
    var refId: String = ""
)
