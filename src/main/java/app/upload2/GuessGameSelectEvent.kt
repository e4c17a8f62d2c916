package app.upload2

/**
 * Event-bus news that a question of the private room's guess game was selected; it carries no
 * data (PrivateRoomCallDialog schedules its waiting view on it).
 */
class GuessGameSelectEvent
