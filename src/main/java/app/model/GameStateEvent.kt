/*
 * Describes one game event: its type, state, text, start and end times and an optional round
 * result, with defaults standing for no game.
 */
package app.model

import app.privateroom3.FunGamePlayStatus as GamePlayStatus
import app.privateroom3.FunGamePlayType as GamePlayType

data class GameStateEvent(
    val kind: GamePlayType = GamePlayType.FUN_GAME_PLAY_TYPE_NONE, // 游戏类型
    val text: String = "",
    val state: GamePlayStatus = GamePlayStatus.FUN_GAME_PLAY_STATUS_NONE, // 状态
    val startTime: Long = 0,
    val endTime: Long = 0,
    val result: RoundResult? = null
)
