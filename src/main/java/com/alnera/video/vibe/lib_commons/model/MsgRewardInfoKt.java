/*
 * Name of the message reward info table.
 */
package com.alnera.video.vibe.lib_commons.model;

public final class MsgRewardInfoKt {

    public static final String TABLE_MSG_REWARD_INFO = "msg_reward_info";
}
