package app.gameevent

/**
 * Event-bus event: the live room's game is to be closed and its container hidden.
 */
class LiveCloseGameEvent
