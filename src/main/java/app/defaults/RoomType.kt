package app.defaults

/** The kind of room a user is in, which UserProperties.getUserStatus turns into an online status. */
enum class RoomType {
    NONE,
    CALL,
    LIVE,
    PARTY
}
