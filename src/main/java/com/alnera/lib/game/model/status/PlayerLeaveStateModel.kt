package com.alnera.lib.game.model.status

/**
 * 玩家离开状态模型
 * 用于表示玩家在游戏中的离开状态
 *
 * @param uid 用户ID
 * @param gameId 游戏ID
 * @param timestamp 时间戳
 * @param extData 扩展数据
 */
data class PlayerLeaveStateModel(
    val uid: String = "",
    val gameId: String = "",
    val timestamp: Long = 0L,
    var extData: Map<*, *>? = null
)
