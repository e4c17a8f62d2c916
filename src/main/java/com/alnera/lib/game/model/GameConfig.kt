package com.alnera.lib.game.model

/**
 * The launch settings of a game (room id, live id, game id, host, size, …) as the controller
 * collected them. The game page reads them back through its getGameConfig bridge command.
 */
class GameConfig(val configMap: Map<String, Any?>?)
