package com.alnera.video.vibe.lib_commons.model

/**
 * Reward states of a message, each with the int code that MsgRewardInfo.msgRewardState holds.
 */
enum class MsgRewardState(val state: Int) {
    NORMAL(0)
}
