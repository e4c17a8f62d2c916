package app.chatroom3;

/**
 * Stage of a PK that RoomLog reports with a room-presence event; the logged stage is the constant's name.
 */
public enum EventType {
    PK_MATCHING,
    PK_LINK_MATCHING,
    PK_START,
    PK_AGAIN_START,
    PK_GOING,
    PK_RESULT;

    public final String getName() {
        return name();
    }
}
