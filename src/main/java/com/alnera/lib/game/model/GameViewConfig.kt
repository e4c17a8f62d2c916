package com.alnera.lib.game.model

/**
 * How a game's view is shown: the background color painted behind the game, and the size the Cocos
 * engine is started at ([viewWidth], [viewHeight], handed to the renderer's width and height by the
 * social game start, bJD case 5); 0 where the launch gives no size, as that start does
 * (GameViewConfig(0)).
 */
data class GameViewConfig(
    val backgroundColor: Int,
    val viewWidth: Int = 0,
    val viewHeight: Int = 0,
)
