package com.alnera.lib.game.model.status

/**
 * 游戏状态参数模型
 * 游戏状态事件的参数，由Gson按字段名从事件参数映射中绑定
 *
 * @param gameId 游戏ID
 * @param code 状态码
 * @param msg 状态信息
 * @param data 附加数据
 */
data class GameStatusParams(
    val gameId: String? = null,
    val code: Int = 0,
    val msg: String? = null,
    val data: Map<*, *>? = null
)
