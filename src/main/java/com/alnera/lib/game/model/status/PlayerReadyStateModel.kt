package com.alnera.lib.game.model.status

/**
 * 玩家准备状态模型
 * 用于表示玩家在游戏中的准备状态
 *
 * @param uid 用户ID
 * @param gameId 游戏ID
 * @param isReady 是否准备就绪
 * @param timestamp 时间戳
 * @param extData 扩展数据
 */
data class PlayerReadyStateModel(
    val uid: String = "",
    val gameId: String = "",
    val isReady: Boolean = false,
    val timestamp: Long = 0L,
    var extData: Map<*, *>? = null
)
