package com.alnera.video.vibe.lib_commons.model

import com.google.gson.annotations.SerializedName

/**
 * @param imListMerge 是否启动消息列表合并
 * @param isShowSuperWin 是否显示超级福利
 * @param isShowGlobalRank 是否显示全站排行
 */
class ShowUseConfig(
    @SerializedName("super_win")
    val isShowSuperWin: Boolean = false,
    @SerializedName("global_rank")
    val isShowGlobalRank: Boolean = false,
    @SerializedName("im_list_merge")
    val imListMerge: Boolean = false,
    @SerializedName("show_salary_task")
    val showSalaryTask: Boolean = false,
    @SerializedName("create_chat_group")
    val createChatGroup: Boolean = false
)
