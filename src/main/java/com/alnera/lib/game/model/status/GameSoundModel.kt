package com.alnera.lib.game.model.status

/**
 * A sound a game asks the app to play: the cached local file if there is one, else the URL,
 * [times] times, with the game's extra [data].
 */
data class GameSoundModel(
    val filePath: String?,
    val soundUrl: String?,
    val times: Int,
    val data: Map<*, *>?,
)
