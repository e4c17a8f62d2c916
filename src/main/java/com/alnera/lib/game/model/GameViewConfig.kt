package com.alnera.lib.game.model

/** How a game's view is shown: the background color painted behind the game. */
data class GameViewConfig(
    val backgroundColor: Int,
)
