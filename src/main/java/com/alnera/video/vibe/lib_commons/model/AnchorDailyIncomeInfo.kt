package com.alnera.video.vibe.lib_commons.model

import com.google.gson.annotations.SerializedName

/**
 * Anchor daily income information
 */
data class AnchorDailyIncomeInfo(
    /** 语音coins */
    @SerializedName("audio_call_coins")
    var audioCallCoins: Int = 0,
    /** 通话质量差次数 */
    @SerializedName("bad_quality_times")
    var badQualityTimes: Int = 0,
    /** 奖励coins */
    @SerializedName("bonus_coins")
    var bonusCoins: Int = 0,
    /** 任务奖励 */
    @SerializedName("task_bonus")
    var taskBonus: Int = 0,
    /** 活动奖励 */
    @SerializedName("activity_bonus")
    var activityBonus: Int = 0,
    /** 通话时长 */
    @SerializedName("call_time")
    var callTime: Int = 0,
    /** 文本消息coins */
    @SerializedName("chat_coins")
    var chatCoins: Int = 0,
    /** coins */
    @SerializedName("coins")
    var coins: Int = 0,
    /** 主播收益日期 */
    @SerializedName("date")
    var date: String = "",
    /** 挂断次数 */
    @SerializedName("hung_up_times")
    var hungUpTimes: Int = 0,
    /** 未接听通话次数 */
    @SerializedName("missed_call_times")
    var missedCallTimes: Int = 0,
    /** 拒绝通话次数 */
    @SerializedName("rejected_call_times")
    var rejectedCallTimes: Int = 0,
    /** 视频coins */
    @SerializedName("video_call_coins")
    var videoCallCoins: Int = 0,
    /** gift */
    @SerializedName("gift")
    var gift: Int = 0,
    /** 态度差 */
    @SerializedName("bad_attitude")
    var badAttitude: Int = 0,
    /** 遮脸 */
    @SerializedName("hide_face")
    var hideFace: Int = 0,
    /** 不出声 */
    @SerializedName("no_voice")
    var noVoice: Int = 0,
    /** 不聚焦 */
    @SerializedName("not_focus")
    var noFocus: Int = 0,
    /** 切换 */
    @SerializedName("change_host")
    var changeHost: Int = 0,
    /** 分享次数 */
    @SerializedName("share_number")
    var shareNumber: Int = 0,
    /** 额外任务奖励 */
    @SerializedName("extra_task_bonus")
    var extraTaskBonus: Int = 0
)
