package app.game

import app.upload2.LiveStartGameEvent

/**
 * Event-bus request to open a game: the game, its loaded config and where the request came from
 * (GameConfigHandler posts it for the banner game that needed its config first). It is the bus's
 * LiveStartGameEvent, which GameOverlayPresenter and LiveGameFragment subscribe to and open the
 * game from.
 */
typealias OpenGameEvent = LiveStartGameEvent
