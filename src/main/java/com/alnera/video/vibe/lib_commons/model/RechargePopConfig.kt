package com.alnera.video.vibe.lib_commons.model

import com.google.gson.annotations.SerializedName

/**
 * 充值弹窗配置类，用于管理用户充值弹窗的触发条件和限制
 */
class RechargePopConfig(

    @SerializedName("trigger_times")
    val triggerTimes: Int = 0,

    /**
     * 总共的弹窗次数
     */
    @SerializedName("total_limit")
    val totalLimit: Int = 0
)
